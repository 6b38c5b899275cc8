/*
 * Settings screen for call reminders and for an SMS sent when refusing a call, with a reminder
 * toggle, an SMS toggle and the SMS text field. The SMS toggle is enabled only while the reminder
 * toggle is on, and the text field is editable only while both are on. initData reloads all three
 * from Config on every onStart and when the confirm dialog is cancelled. Confirming submit saves
 * them through Config and then re-initialises it. dispatchTouchEvent hides the keyboard when a
 * touch lands outside the focused EditText.
 */
package com.solnedex.workbench.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.melmemex.tt.tools.DialogUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.Config;

public class CallRemindActivity extends Activity {

	private ToggleButton tg_call_remind;
	private ToggleButton tg_msg_refuse;
	private EditText smsContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_remind_activity);

		// Records an analytics event each time the screen is created.
		UMengUtlis.umengEvent(this,"more_callremind");

		initView();
		// The listeners are attached before onStart's initData, so its setChecked calls also fire
		// them whenever they change a toggle's state.
		initGroupRadio();
	}

	@Override
	protected void onStart() {
		super.onStart();
		initData();
	}

	private void initData() {

		if (Config.getDbIsremind()) {
			tg_call_remind.setChecked(true);
		} else {
			tg_call_remind.setChecked(false);
		}
		if (Config.isSms) {
			tg_msg_refuse.setChecked(true);
		} else {
			tg_msg_refuse.setChecked(false);
		}
		// With reminders off, the SMS toggle is forced off and disabled and the text is locked,
		// whatever Config.isSms holds.
		if(!tg_call_remind.isChecked()){
			smsContent.setEnabled(false);
			tg_msg_refuse.setChecked(false);
			tg_msg_refuse.setEnabled(false);
		}else{
			tg_msg_refuse.setEnabled(true);
			if(tg_msg_refuse.isChecked()==true){
				smsContent.setEnabled(true);
			}else{
				smsContent.setEnabled(false);
			}
		}
		// This repeats the final text state: editable only when both toggles are on, so reminder
		// off with SMS on still ends up disabled, because the SMS toggle was just unchecked.
		if(tg_msg_refuse.isChecked()==true){
			if(tg_call_remind.isChecked()){
				smsContent.setEnabled(true);
			}
		}else{
			smsContent.setEnabled(false);
		}

		// A null saved text shows a single space, and the cursor then goes to the end; for example
		// "busy" puts the cursor at position 4.
		if (Config.smsContent != null) {
			smsContent.setText(""+Config.smsContent);
		} else {
			smsContent.setText(" ");
		}
		smsContent.setSelection(smsContent.getText().toString().length());
	}

	private void initView() {
		smsContent = (EditText) findViewById(R.id.et_remind_info);
		tg_call_remind = (ToggleButton) findViewById(R.id.tg_call_remind);
		tg_msg_refuse = (ToggleButton) findViewById(R.id.tg_msg_refuse);
	}

	public void initGroupRadio() {
		tg_call_remind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
									  boolean isChecked) {

				// Same rule as initData: turning reminders off also clears and disables the SMS
				// toggle and locks the text field.
				if (isChecked==false) {
					smsContent.setEnabled(false);
					tg_msg_refuse.setChecked(false);
					tg_msg_refuse.setEnabled(false);
				} else {
					tg_msg_refuse.setEnabled(true);
					if(tg_msg_refuse.isChecked()==true){
						smsContent.setEnabled(true);
					}else{
						smsContent.setEnabled(false);
					}
				}
			}
		});

		tg_msg_refuse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
									  boolean isChecked) {
				if (isChecked==true) {
					// The text becomes editable only if reminders are also on.
					if(tg_call_remind.isChecked()){
						smsContent.setEnabled(true);
					}
				} else {
					smsContent.setEnabled(false);
				}
			}
		});
	}

	public void submit(View v) {

		createDialog();

	}

	public void createDialog() {
		DialogUtils.confirmDialog(this, "温馨提示", "确定修改?",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try{
							// Saving is refused when the SMS toggle is on and the text is blank
							// after trimming; for example, "  " trims to "" and triggers the
							// prompt.
							if(tg_msg_refuse.isChecked()&&((smsContent.getText().toString())==null||"".equals(smsContent.getText().toString().trim()))){
								Toast.makeText(getApplicationContext(), "请输入提醒短信内容", Toast.LENGTH_SHORT).show();
								return;
							}
							// All three values are saved together; on any exception the failure
							// toast is shown and initConfig is skipped.
							Config.saveDbSmsContent(smsContent.getText()
									.toString());
							Config.saveDbIsremind(tg_call_remind.isChecked());
							Config.saveDbIsSms(tg_msg_refuse.isChecked());
						}catch(Exception e){
							e.printStackTrace();
							UMengUtlis.reportError(getApplicationContext(), e);
							Toast.makeText(getApplicationContext(), "保存失败", Toast.LENGTH_SHORT).show();
							return;
						}
						Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
						// Re-initialises Config from this context after the new values are saved.
						Config.initConfig(CallRemindActivity.this);
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Cancelling discards the edits by reloading the stored state into the
						// controls.
						initData();
					}
				});
	}

	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}

	public void doBack(View view){
		finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On a press, the keyboard is hidden when the focused view is an EditText and the touch
		// falls outside it; the event still goes on to normal dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				v.clearFocus();
				InputMethodManager imm =  (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Compares the touch point with the focused view's window location and size, and returns true
	 * only for an EditText touched outside its bounds. The comparisons are strict, so a touch
	 * exactly on an edge counts as outside. For example, an EditText at (20,100) sized 300×50
	 * returns false for a touch at (50,120) and true for one at (50,200).
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}
}
