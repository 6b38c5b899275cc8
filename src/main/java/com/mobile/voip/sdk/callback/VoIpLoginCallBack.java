package com.mobile.voip.sdk.callback;

/**
 * 登录回调接口
 */
public interface VoIpLoginCallBack {

	public void onLoginSuccess();

	/**
	 * @param code 51 初始化失败，52 注册失败（账号或密码），53 服务器错误，54 网络异常，55 登录超时
	 */
	public void onLoginFailed(int code);
}
