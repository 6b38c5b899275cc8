/*
 * Backs up the phone's contacts to a server and restores them, showing the phone and cloud contact
 * counts. The phone count comes from ContactUtil.CONTACTCOUNT, and the cloud count is fetched off
 * the UI thread by GetContactSum through ServerAgent.lastBackupRecord. Backup opens a bottom sheet
 * to choose bulk or cover mode, and restore goes straight to a confirmation; both confirmations
 * are built by showSmsDialog. Confirming shows the loading view and calls
 * IndividualManager.doBackup or doRestore with loadHandler, whose messages update progress,
 * refresh the counts, show toasts and cancel the manager. The back button and onBack also cancel
 * the manager.
 */
package com.solnedex.workbench.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.ContactUtil;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.IndividualManager;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.contacts.BackupLogActivity;
import com.solnedex.workbench.network.Response;
import com.solnedex.workbench.ui.view.LoadStateView;

import org.json.JSONObject;

public class BackupActivity extends Activity implements View.OnClickListener {
	/**
	 * Progress overlay, shown when an operation is confirmed and hidden by loadHandler's finishing
	 * codes.
	 */
	private LoadStateView loading;
	/**
	 * Bottom-sheet mode chooser, created only in switchDialog; onClick dismisses it, so onClick
	 * relies on switchDialog having run first.
	 */
	private Dialog mdialog;
	private TextView t2;
	private TextView t3;
	private IndividualManager backManger;
	/**
	 * Passed as t to showSmsDialog; its confirm handler compares t with the literals 1 and 2,
	 * which match backup and restore.
	 */
	public final static int backup = 1;
	public final static int restore = 2;
	private AlertDialog dlg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_backup);
		init();
	}

	protected void init(){
		t2 = (TextView) findViewById(R.id.t2);
		t3 = (TextView) findViewById(R.id.t3);
		// Fetches the cloud count in the background; t3 is filled in GetContactSum.onPostExecute.
		new GetContactSum().execute();
		StringBuffer buf = new StringBuffer();
		buf.append("手机: <font color='#888cf0'>");
		buf.append(ContactUtil.CONTACTCOUNT);
		// Html.fromHtml renders the count in the font colour given by the tag.
		t2.setText(Html.fromHtml(buf.toString()));
		loading = (LoadStateView) findViewById(R.id.loading);
		backManger =new IndividualManager();

	}
	/**
	 * Receives the progress messages posted through the handler given to doBackup and doRestore; a
	 * null obj becomes "" so the toString calls below do not throw.
	 */
	private Handler loadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.obj == null) {
				msg.obj = "";
			}
			try {
				switch (msg.what) {
					case 1010:
						// Shows the final message, then hides the overlay and cancels the manager.
						loading.setMsg(msg.obj.toString());
						loading.setVisibility(View.GONE);
						backManger.cancel();
						break;
					case 1024:
						// Updates the progress text and refetches the cloud count while the
						// overlay stays visible.
						loading.setMsg(msg.obj.toString());
						new GetContactSum().execute();
						break;
					case 1025:
						// Refreshes the phone count from ContactUtil.CONTACTCOUNT and hides the
						// overlay.
						StringBuffer buf = new StringBuffer();
						buf.append("手机: <font color='#888cf0'>");
						buf.append(ContactUtil.CONTACTCOUNT);
						t2.setText(Html.fromHtml(buf.toString()));
						loading.setVisibility(View.GONE);
						break;
					case 1026:
						loading.setVisibility(View.GONE);
						StringBuffer buff = new StringBuffer();
						buff.append("手机: <font color='#888cf0'>");
						buff.append(ContactUtil.CONTACTCOUNT);
						t2.setText(Html.fromHtml(buff.toString()));
						loading.setVisibility(View.GONE);
						// A toast appears only when the message text is non-empty.
						if (!msg.obj.toString().equals(null) && !msg.obj.toString().equals("")){
							Toast.makeText(BackupActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
						}
						backManger.cancel();
						break;
					case 1019:
						if (!msg.obj.toString().equals(null) && !msg.obj.toString().equals("")){
							Toast.makeText(BackupActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
						}
						backManger.cancel();
						loading.setVisibility(View.GONE);
						break;
				}
			} catch (Exception e) {
				// Any exception while handling a message is logged and reported instead of
				// reaching the looper.
				e.printStackTrace();
				UMengUtlis.reportError(getApplicationContext(), e);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The dismiss runs for every option; the cancel entry matches no case, so it only closes
		// the sheet.
		mdialog.dismiss();
		switch (v.getId()) {
		
			case R.id.bulk_backup:
				// The mode string "bulk" or "cover" is passed on as the type argument of doBackup.
				showSmsDialog("云端不做删除操作，只做新增和修改操作!", "bulk", backup);
				break;
			case R.id.cover_backup:
				showSmsDialog("将覆盖云端备份数据!", "cover", backup);
				break;
		}
	}

	public void onBack(View view) {
		// Result code 300 goes back to the caller; the manager is cancelled inside a try so that a
		// failing cancel cannot break the exit.
		this.setResult(300);
		finish();
		try {
			backManger.cancel();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void onBackLog(View view) {
		Intent intent = new Intent(this, BackupLogActivity.class);
		// onActivityResult refreshes the phone count whatever code the log screen returns.
		startActivityForResult(intent, 300);
	}

	/**
	 * 备份
	 */
	public void onBackup(View view) {
		switchDialog();
	}

	/**
	 * 还原
	 */
	public void onRestore(View view) {
		// The empty type string is not used on the restore path, because doRestore takes no type.
		showSmsDialog("将服务器数据还原到手机!", "", restore);
	}

	public void switchDialog() {
		View view = View.inflate(this, R.layout.dialog_backup_select, null);
		mdialog = new Dialog(this, R.style.Theme_WorkLogDialog);
		mdialog.setContentView(view);
		Window window = mdialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_bottom_animation);
		WindowManager.LayoutParams params = window.getAttributes();
		// Full-width sheet anchored to the bottom of the screen.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		TextView bulk_backup = (TextView) view.findViewById(R.id.bulk_backup);
		TextView cover_backup = (TextView) view.findViewById(R.id.cover_backup);
		TextView cancel = (TextView) view.findViewById(R.id.cancel);

		bulk_backup.setOnClickListener(this);
		cover_backup.setOnClickListener(this);
		cancel.setOnClickListener(this);
		mdialog.setCancelable(true);
		mdialog.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		StringBuffer buf = new StringBuffer();
		buf.append("手机: <font color='#888cf0'>");
		buf.append(ContactUtil.CONTACTCOUNT);
		t2.setText(Html.fromHtml(buf.toString()));
	}

	/**
	 * Returns allCount from the last backup record when errCode is 1 and a JSON body exists. It
	 * returns a no-backup text when the body is null and a check-network text on any other code.
	 * For example, a body of {"allCount":"120"} shows "云端: 120" in t3, and a body without allCount
	 * shows an empty count.
	 */
	class GetContactSum extends AsyncTask<String,String , String>{

		@Override
		protected String doInBackground(String... params) {
			Response resp = ServerAgent.lastBackupRecord(BackupActivity.this);
			String sum = "";
			if(resp.errCode ==1){
				JSONObject jObject = resp.jObject;
				if(jObject!=null){
					sum = jObject.optString("allCount");
				} else {
					sum = "无备份";
				}
			} else{
				sum = "检查网络";
			}
			return sum;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			StringBuffer buf = new StringBuffer();
			buf.append("云端: <font color='#888cf0'>");
			buf.append(result);
			t3.setText(Html.fromHtml(buf.toString()));
		}
	}

	/**
	 * str is the message shown, type is forwarded to doBackup, and t picks backup (1) or restore
	 * (2); with any other t, confirm does nothing and the dialog stays open.
	 */
	public void showSmsDialog(String str, final String type, final int t) {
		View view = View.inflate(BackupActivity.this, R.layout.confirm_dialog_layout,
				null);
		final Dialog dialog = new Dialog(BackupActivity.this, R.style.Theme_WorkLogDialog);

		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialog_bottom_animation);
		WindowManager.LayoutParams params = window.getAttributes();
		// Centred dialog sized to its content.
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);

		TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);

		TextView tv_message = (TextView) view
				.findViewById(R.id.tv_message);
		tv_message.setText(str);

		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (t == 1) {
					// The overlay is shown before the manager starts so the progress messages have
					// a visible view to update.
					loading.setVisibility(View.VISIBLE);
					loading.setMsg("正在准备备份数据...");
					backManger.doBackup(BackupActivity.this,loadHandler,type);
					dialog.dismiss();
				} else if (t == 2) {
					loading.setVisibility(View.VISIBLE);
					loading.setMsg("正在准备恢复数据...");
					backManger.doRestore(BackupActivity.this,loadHandler);
					dialog.dismiss();
				}
			}
		});
		dialog.setCancelable(true);
		dialog.show();
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the screen without setting a result code, unlike onBack;
		// the manager is still cancelled.
		super.onBackPressed();
		try {
			backManger.cancel();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
