/*
 * Confirms a single exchange of credits for traffic and submits it. showActivity passes the
 * traffic amount and the credit cost as string extras, and initDatas reads them to show the rule
 * and keep the cost in mCredit. Tapping the charge button takes the phone from either the edit
 * field or the logged-in user name, sends the exchange through the ActivityManager singleton, and
 * disables the button. The SCORES_EXCHANGE event then enables the button again and shows a toast
 * that depends on the result code.
 */
package com.solnedex.workbench.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.event.base.IEventType;
import com.solnedex.workbench.event.sign.SigninEvent;
import com.solnedex.workbench.sign.base.BaseEventActivity;
import com.solnedex.workbench.sign.manager.ActivityManager;
import com.solnedex.workbench.ui.util.ToastUtil;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

public class SignedExchangeStepActivity extends BaseEventActivity implements View.OnClickListener {

	/**
	 * Extra keys shared by showActivity, which writes them, and initDatas, which reads them back.
	 */
	private static String EXCHANGE_FEE = "exchange_fee";
	private static String EXCHANGE_CREDIT = "exchange_credit";

	private TextView tv_rule;
	private TextView tv_charge;
	private RadioButton rb_curr_phone;
	private RadioButton rb_other_phone;
	private EditText et_other_phone;
	/**
	 * Credit cost kept as text; the charge button parses it with Integer.valueOf, so it must hold
	 * a decimal integer string.
	 */
	private String mCredit;

	/**
	 * 展示Activtiy
	 */
	public static void showActivity(Context mContext,String fee,String credit) {
		final Intent intent = new Intent(mContext, SignedExchangeStepActivity.class);
		intent.putExtra(EXCHANGE_FEE, fee);
		intent.putExtra(EXCHANGE_CREDIT, credit);
		mContext.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_singed_exchange_step);
		initView();
		// initDatas runs after initView because it writes into tv_rule, which initView looks up.
		initDatas();
	}

	@Override
	public void onEventMainThread(IEventType eventType) {
		if (eventType instanceof SigninEvent) {
			final SigninEvent event = (SigninEvent) eventType;
			if (SigninEvent.EventType.SCORES_EXCHANGE == event.getEvent()) {
				// The button is enabled again for every result code, so the user can retry after a
				// failure.
				findViewById(R.id.tv_charge).setEnabled(true);
				// Code 0 is success, 2 means too few credits, and 1 shows the server's message or
				// a connection-failure text; any other code only enables the button again.
				if (event.getEventResult() == 0) {
					ToastUtil.showToast(SignedExchangeStepActivity.this, getString(R.string.scores_exchange_success));
				} else if(event.getEventResult() == 2){
					ToastUtil.showToast(SignedExchangeStepActivity.this, "剩余积分不足");
				} else if(event.getEventResult() == 1) {
					// For result 1, getMsg is cast to String and shown when it is not empty.
					if (!TextUtils.isEmpty((String) event.getMsg())) {
						Toast.makeText(SignedExchangeStepActivity.this, (String) event.getMsg(), Toast.LENGTH_SHORT).show();
					} else {
						ToastUtil.showToast(SignedExchangeStepActivity.this, "服务器连接失败");
					}
				}
			}
		}
	}

	private void initDatas() {
		String fee = getIntent().getStringExtra(EXCHANGE_FEE);
		mCredit = getIntent().getStringExtra(EXCHANGE_CREDIT);
		// For example, credit "500" and fee "100" give "500积分兑换100M流量"; a missing extra would
		// print as "null".
		tv_rule.setText(mCredit + "积分兑换" + fee+ "M流量");
	}

	/**
	 * 初始化View
	 */
	@Override
	protected void initView() {
		super.initView();

		tvTitle.setText("充值");
		tvLeftText.setText("");
		tvRight.setVisibility(View.INVISIBLE);
		tvRight.setEnabled(false);
		tv_rule = (TextView) findViewById(R.id.tv_rule);
		rb_curr_phone = (RadioButton) findViewById(R.id.rb_curr_phone);
		rb_other_phone = (RadioButton) findViewById(R.id.rb_other_phone);
		et_other_phone = (EditText) findViewById(R.id.et_other_phone);
		// The current user's number is the default, so the field for another number starts hidden.
		rb_curr_phone.setChecked(true);
		et_other_phone.setVisibility(View.INVISIBLE);
		rb_curr_phone.setOnClickListener(this);
		rb_other_phone.setOnClickListener(this);
		findViewById(R.id.tv_charge).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			// The two radio buttons are handled here by hand, and each click sets both of them so
			// that only one stays checked.
			case R.id.rb_curr_phone:
				rb_curr_phone.setChecked(true);
				rb_other_phone.setChecked(false);
				et_other_phone.setVisibility(View.INVISIBLE);
				break;
			case R.id.rb_other_phone:
				rb_curr_phone.setChecked(false);
				rb_other_phone.setChecked(true);
				et_other_phone.setVisibility(View.VISIBLE);
				break;
			case R.id.tv_charge:
				String phone;
				if(rb_other_phone.isChecked()){
					// The typed number is sent as entered, without any check here.
					phone = et_other_phone.getText().toString();
				} else {
					phone = TokenResponseEntity.getUserName();
					if(TextUtils.isEmpty(phone)) {
					}
				}
				ActivityManager.getInstance().exchange(Integer.valueOf(mCredit), phone);
				// Disabled right after sending, so repeated taps cannot submit again before the
				// event reply enables it.
				findViewById(R.id.tv_charge).setEnabled(false);
				break;
		}
	}
}
