package com.mobile.voip.sdk.callback;

/**
 * 会议状态查询回调接口
 */
public interface VoIpConferenceCallBack {

	public void onResult(String result);
}
