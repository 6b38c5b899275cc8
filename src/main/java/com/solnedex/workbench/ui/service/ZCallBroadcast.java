/*
 * Shows a caller card overlay for incoming, outgoing or app-triggered calls whose number matches a
 * directory contact, and removes it when the phone goes idle. onReceive normalises the number into
 * a field and posts showLayerPlus on a Handler after a short delay. showLayerPlus looks the number
 * up and fills the floating view shared through TApplication. Tapping the card calls
 * onFloatViewClick, which either ends the call and sends an SMS reply or closes the card.
 */
package com.solnedex.workbench.ui.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.solnedex.workbench.ability.PhoneUtil;
import com.solnedex.workbench.ability.SmsUtil;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.data.inter.IFloatLayerClickListener;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbenck.data.common.pojo.BmmcEntity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;

@SuppressLint("NewApi")
public class ZCallBroadcast extends BroadcastReceiver implements
		IFloatLayerClickListener {
	public static final String TAG = "ZCallBroadcast";
	public static final int OUTGOING_NUM = 206;


	public static final int INCOMING_NUM = 205;

	private Context context = null;



	private String telnum;

	/**
	 * Set only in the ringing state. It decides whether a tap on the card rejects the call with an
	 * SMS.
	 */
	private boolean incomingFlag = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		this.context = context;
		Log.d(TAG, intent.getAction().toString());
		// Falls back to an extra keyed by TAG when the phone-state "incoming_number" extra is
		// empty.
		telnum = intent.getStringExtra("incoming_number");
		if (TextUtils.isEmpty(telnum)) {
			telnum = intent.getStringExtra(TAG);
		}
		// With no number nothing happens, including the idle cleanup below. Dashes are stripped,
		// so "138-0000-0000" becomes "13800000000".
		if (!TextUtils.isEmpty(telnum)) {
			 telnum = telnum.replace("-", "");// 去掉“-”
			Log.d(TAG, telnum);
			if (intent.getAction().equals("com.solnedex.workbench.service.ZCALL")) {
				// The Handler is bound to the thread running onReceive, so showLayerPlus runs
				// there once the delay elapses.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showLayerPlus(ZCallBroadcast.this.context, telnum);
					}
				}, 1000);
			} else if (intent.getAction().equals(
					"android.intent.action.NEW_OUTGOING_CALL")) {// 呼出
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showLayerPlus(ZCallBroadcast.this.context, telnum);
					}
				}, 500);

			} else {
				// 其他
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				Log.e(TAG, "tm.getCallState()" + tm.getCallState());
				switch (tm.getCallState()) {

				case TelephonyManager.CALL_STATE_IDLE:

					Log.e(TAG, "call in idle :" + telnum);
					TApplication.removeFloatLayer();
					break;
				case TelephonyManager.CALL_STATE_RINGING: // 电话进来时
					// Marks the call as incoming so that a tap on the card rejects it and replies
					// by SMS.
					incomingFlag = true;
					Log.e(TAG, "call in ringing :" + telnum);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							showLayerPlus(ZCallBroadcast.this.context, telnum);
						}
					}, 500);
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					Log.e(TAG, "call in offhook :" + telnum);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							showLayerPlus(ZCallBroadcast.this.context, telnum);
						}
					}, 500);

					break;
				default:
					break;
				}
			}
		}

	}

	private void showLayerPlus(Context context, String number) {
		// When the reminder setting is off, no lookup is made and no card is shown.
		if (!Config.getDbIsremind()) {
			return;
		}
		if (TextUtils.isEmpty(number)) {
			Log.d(TAG, "number为null");
		} else {
			try {
				Contact contact = null;
				// Numbers shorter than 10 characters go to the VPMN lookup. Longer ones pass
				// through replace86 and are tried against ZJT, OtherZJT and CJT in that order,
				// stopping at the first match.
				if (number.length() < 10) {// 小等于9做自己的人
					contact = BusinessManager.searchFromVPMN(number);
				} else {
					number = BusinessManager.replace86(number);
					contact = BusinessManager.searchFromZJT(number);
					if (contact == null) {
						contact = BusinessManager.searchFromOtherZJT(number);
						if (contact == null) {
							contact = BusinessManager.searchFromCJT(number);
						}
					}

				}
				// With no match, no card is shown.
				if (contact != null) {
					JtmcEntity jtmc = BusinessManager.getToJtmcPlus(contact.JTID);
					BmmcEntity bmmc = BusinessManager.getBmmcArrayList(contact.BMID);

					// Each lookup overwrites the previous caller's fields on the shared view.
					TApplication.floatView = TApplication.getFloatView();
					TApplication.floatView.setName(contact.XM);
					if (jtmc != null) {
						TApplication.floatView.setCompany(jtmc.JTMC);
					} else {
						TApplication.floatView.setCompany("");
					}
					TApplication.floatView.setAvatar(contact.IMG_URL,
							contact.XB);
					TApplication.floatView.setUserPosition(contact.ZW);
					TApplication.floatView.setDepartment(bmmc.BMMC);
					TApplication.floatView
							.setListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// a ringing call with the SMS reply on is rejected and answered (0); else the card closes (8)
									onFloatViewClick(ZCallBroadcast.this.context, incomingFlag && Config.isSms ? 0 : 8, null);
								}
							});
					TApplication.showFloatLayer();
				}
			} catch (Exception e) {
				Log.d(TAG, e.toString());
				TApplication.removeFloatLayer();
			}
		}
	}

	@Override
	public void onFloatViewClick(Context context, int id, Contact contact) {
		switch (id) {
		case 0:
			try {
				// If endCall throws, no SMS is sent and the error is only logged.
				PhoneUtil.endCall();
				// An empty or missing reply text is replaced by a default busy message. That
				// message is stored in Config and reused for later replies.
				if (Config.smsContent == null || Config.smsContent.equals("")) {
					Config.smsContent = "你好，我现在正忙,不方便接听你的电话，请短信联系。";
				}
				SmsUtil.sendSMS(context, telnum, Config.smsContent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 8:
			// Closes the card without touching the call.
			TApplication.removeFloatLayer();
			break;
		default:
			break;
		}
	}

}
