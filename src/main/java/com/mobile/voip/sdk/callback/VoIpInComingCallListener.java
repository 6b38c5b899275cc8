package com.mobile.voip.sdk.callback;

/**
 * 来电监听接口
 */
public interface VoIpInComingCallListener {

	public void onInComingCall(String number, VoIP.CallType callType, int channel);
}
