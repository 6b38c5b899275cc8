package com.mobile.voip.sdk.callback;

/**
 * 呼叫回调接口
 */
public interface VoIpDialCallBack {

	public void onHandleDialSuccess();

	/**
	 * @param error 1 号码不合法，2 呼叫失败
	 */
	public void onHandleDialError(int error);
}
