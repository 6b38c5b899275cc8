package com.mobile.voip.sdk.callback;

/**
 * 预约会议回调接口
 */
public interface VoIpReservationConferenceCallBack {

	public void onSuccess(int conferenceId, String accessCode);

	public void onError(String error);
}
