package com.mobile.voip.sdk.callback;

/**
 * 即时会议回调接口
 */
public interface VoIpInstantConferenceCallBack {

    /**
     * 创建成功回调
     * @param accessCode 接入码
     * @param conferenceId 会议id
     */
	public void onSuccess(int conferenceId, String accessCode);

	/**
	 * 创建失败回调
	 * @param error 创建失败原因
	 */
	public void onError(String error);
}
