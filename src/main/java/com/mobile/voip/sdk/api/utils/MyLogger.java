package com.mobile.voip.sdk.api.utils;

import android.util.Log;

import com.mobile.voip.sdk.config.VoIpConfig;

/**
 * SDK 日志，VoIpConfig.LOG_OUT 为 true 时输出到 logcat，TAG 为类名
 */
public class MyLogger {
	private final String mTag;

	private MyLogger(String tag) {
		mTag = tag;
	}

	public static MyLogger getLogger(String tag) {
		return new MyLogger(tag);
	}

	public void d(String msg) {
		if (VoIpConfig.LOG_OUT) Log.d(mTag, msg);
	}

	public void i(String msg) {
		if (VoIpConfig.LOG_OUT) Log.i(mTag, msg);
	}

	public void w(String msg) {
		if (VoIpConfig.LOG_OUT) Log.w(mTag, msg);
	}

	public void e(String msg) {
		if (VoIpConfig.LOG_OUT) Log.e(mTag, msg);
	}
}
