/*
 * Lets the user set two switches: pulling SMS (stored under "isSend") and a no-hint option (stored
 * under "nohint"). Both are kept as "yes"/"no" strings in the "setting" preferences. On creation,
 * the switch states are restored from preferences, the pull switch is locked, and the server is
 * asked whether this user may use pulling; the response code then unlocks the switch or keeps it
 * off. Checked-change listeners write preferences at once and keep the switches linked: turning
 * pulling on also turns no-hint on, and no-hint stays on while pulling is on. submit asks for
 * confirmation and then either saves both states and finishes, or reruns initRadio.
 */
package com.solnedex.workbench.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.MainBusinessManager;
import com.solnedex.workbench.net.responseModel.VersionCheckModel;
import com.solnedex.workbenck.data.net.request.NetRequest.NetRequestCallBack;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

/**
 * 短信拉取设置
 */
public class PullSmsActivity extends Activity implements OnClickListener, NetRequestCallBack {
	/**
	 * The two toggles: SMS pulling and the no-hint option.
	 */
	ToggleButton tg_msg_off_line, tg_screen_toast;
	/**
	 * onResponse matches this code to recognise the reply to the permission request.
	 */
	public static final int REQUEST_CODE_PULL_SMS = 0;
	/** 用于记录是否已获得操作权限 */
	private boolean isGetAuthority = false;
	/** 是否已打开操作权限 */
	private boolean isOpenAuthority = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pullsms_activity);
		// initView runs before the permission request, so the switches are bound whenever
		// onResponse arrives.
		initView();
		// 获取短信拉取设置权限
		MainBusinessManager.getPullSms(REQUEST_CODE_PULL_SMS, CacheData.user.JTID + "", TokenResponseEntity.getUserName(),
				this);
	}

	public void submit(View v) {
		// Nothing is saved here; the confirm dialog decides whether the current switch states are
		// written.
		createDialog(this);
	}

	@Override
	public void onResponse(int requestCode, int responseCode, String result) {
		switch (requestCode) {
		case REQUEST_CODE_PULL_SMS:
			switch (responseCode) {
			case 2451: // 无短信拉取权限
				// The switch stays locked, isSend is forced to "no" and the server's message is
				// shown.
				tg_msg_off_line.setEnabled(false);
				PreferenceUtils.setPreference(getApplicationContext(), "isSend", "no",
						"setting");
				ToastUtils.showCenter(this, result);
				break;
			case 2452: // 有短信拉取权限
				ToastUtils.showCenter(this, result);
				// The flag lets later initRadio calls stop forcing the switch off. The switch is
				// set back to the state read from preferences in initView, and isSend is written
				// to match. Calling setChecked also fires the checked-change listener.
				isGetAuthority = true;
				tg_msg_off_line.setEnabled(true);
				tg_msg_off_line.setChecked(isOpenAuthority);
				if (isOpenAuthority) {
					PreferenceUtils.setPreference(getApplicationContext(), "isSend", "yes",
							"setting");
				} else {
					PreferenceUtils.setPreference(getApplicationContext(), "isSend", "no",
							"setting");
				}
				break;
			case 2457:
				try {
					VersionCheckModel model = JSON.parseObject(result, VersionCheckModel.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	public void initView() {
		findViewById(R.id.smslist).setOnClickListener(this);// 已拉取短信列表

		tg_msg_off_line = (ToggleButton) findViewById(R.id.tg_msg_off_line);
		tg_screen_toast = (ToggleButton) findViewById(R.id.tg_screen_toast);
		// Any stored value other than "no" counts as on.
		if (PreferenceUtils.getPreference(this, "isSend", "setting")
				.equals("no")) {
			isOpenAuthority = false;
			tg_msg_off_line.setChecked(false);
		} else {
			isOpenAuthority = true;
			tg_msg_off_line.setChecked(true);
		}

		tg_msg_off_line.setOnClickListener(this);
		// The pull switch stays disabled until a 2452 response enables it.
		tg_msg_off_line.setEnabled(false);
		tg_screen_toast.setOnClickListener(this);
		// The listeners are attached before initRadio, so each setChecked call in initRadio fires
		// them and writes preferences.
		initListeners();

		initRadio();

	}

	/** 设置监听事件 */
	public void initListeners() {
		tg_msg_off_line.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning pulling on also forces no-hint to "yes", in the preferences and on its
				// switch.
				if (isChecked) {
					PreferenceUtils.setPreference(getApplicationContext(), "isSend", "yes",
							"setting");
					tg_msg_off_line.setChecked(true);
					PreferenceUtils.setPreference(getApplicationContext(), "nohint", "yes",
							"setting");
					tg_screen_toast.setChecked(true);
				} else {
					PreferenceUtils.setPreference(getApplicationContext(), "isSend", "no",
							"setting");
					tg_msg_off_line.setChecked(false);
				}
			}
		});

		tg_screen_toast.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// While pulling is on, no-hint is held at "yes": an attempt to uncheck it is
				// reverted by setChecked(true), which fires this listener once more and then
				// settles.
				if (tg_msg_off_line.isChecked()) {
					PreferenceUtils.setPreference(getApplicationContext(), "nohint", "yes",
							"setting");
					tg_screen_toast.setChecked(true);
				} else {
					if (isChecked) {
						PreferenceUtils.setPreference(getApplicationContext(), "nohint", "yes",
								"setting");
						tg_screen_toast.setChecked(true);
					} else {
						PreferenceUtils.setPreference(getApplicationContext(), "nohint", "no",
								"setting");
						tg_screen_toast.setChecked(false);
					}
				}
			}
		});

	}

	/** 初始化若干开关的状态 */
	public void initRadio() {
		// 初始化在线拉取功能开关的状态
		if (PreferenceUtils.getPreference(this, "isSend", "setting")
				.equals("no")) {
			tg_msg_off_line.setChecked(false);
		} else {
			tg_msg_off_line.setChecked(true);
			// With pulling on, no-hint is written as "yes" before it is read below, so its switch
			// comes up checked.
			PreferenceUtils.setPreference(getApplicationContext(), "nohint", "yes",
					"setting");
		}
		// 初始化免打扰功能开关的状态
		if (PreferenceUtils.getPreference(this, "nohint", "setting").equals("yes")) {
			tg_screen_toast.setChecked(true);
		} else {
			tg_screen_toast.setChecked(false);
		}
		// Until a 2452 response arrives, the switch is forced off. This setChecked(false) fires
		// the listener, which writes isSend "no"; the stored value is then put back from
		// isOpenAuthority, which still holds the state read in initView.
		if (!isGetAuthority) {// 未获得操作权限
			tg_msg_off_line.setChecked(false);// 关闭短信拉取开关
			PreferenceUtils.setPreference(getApplicationContext(), "isSend",
					isOpenAuthority ? "yes" : "no", "setting");
			tg_msg_off_line.setEnabled(false);// 设置短信拉取开关不可触碰
		}
	}

	/** 跳转到短信列表 */
	@Override
	public void onClick(View v) {
		// Only the list entry is handled here; clicks on the two toggles also arrive but fall
		// through.
		switch (v.getId()) {

		case R.id.smslist:
			// 显示已拉取短信列表,跳转页面
			Intent intent = new Intent(this, PullSmsContentActivity.class);
			startActivity(intent);
			// The screen finishes after opening the list, so going back from the list does not
			// return here.
			this.finish();
			break;

		}

	}

	@Override
	public void onBackPressed() {
		// 此处重写该方法,实现功能和返回按钮相同
		super.onBackPressed();
	}

	/***
	 * 推出Activity时确认
	 */
	public void createDialog(Context context) {
		// Confirming writes the switch states as shown and finishes. Cancelling reruns initRadio,
		// which sets the switches again from the stored preferences.
		DialogUtils.confirmDialog(context, "确定改变?", "", new OnClickListener() {
			public void onClick(View v) {
				if (tg_msg_off_line.isChecked())
					PreferenceUtils.setPreference(getApplicationContext(), "isSend", "yes",
							"setting");
				else
					PreferenceUtils.setPreference(getApplicationContext(), "isSend", "no",
							"setting");
				if (tg_screen_toast.isChecked())
					PreferenceUtils.setPreference(getApplicationContext(), "nohint", "yes",
							"setting");
				else
					PreferenceUtils.setPreference(getApplicationContext(), "nohint", "no",
							"setting");
				ToastUtils.showCenter(PullSmsActivity.this, "设置成功");
				finish();

			}
		}, new OnClickListener() {
			@Override
			public void onClick(View v) {
				initRadio();
			}
		});
	}

	public void doBack(View v) {
		this.finish();
	}
}
