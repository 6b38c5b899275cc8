package com.mobile.voip.sdk.constants;

import android.content.Context;
import android.content.SharedPreferences;

import com.mobile.voip.sdk.api.VoIpManager;

/**
 * SDK 的配置存储（服务器地址、端口），保存在应用的 SharedPreferences 中
 */
public class VoIPSharedPreferences {
	private static final String NAME = "voip_sdk_config";
	private static final String KEY_PORT = "cmcc-im-service-voip-port";

	private static SharedPreferences getPreferences() {
		return VoIpManager.getInstance().getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void putString(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	public static String getString(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	public static void putPort(int port) {
		getPreferences().edit().putInt(KEY_PORT, port).commit();
	}

	public static int getPort(int defValue) {
		return getPreferences().getInt(KEY_PORT, defValue);
	}
}
