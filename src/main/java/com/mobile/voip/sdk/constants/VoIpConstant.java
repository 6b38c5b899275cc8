package com.mobile.voip.sdk.constants;

import com.suwoit.sip.android.SipJni;

/**
 * SDK 常量与通道状态
 */
public class VoIpConstant {
	public static String VOIP_PHONE_MODEL = "";

	/**
	 * 读取SIP通道的当前状态
	 */
	public static int getCurrentCallState(int channel) {
		return SipJni.getchstate(channel);
	}
}
