package com.mobile.voip.sdk.mediaengine;

import android.content.Context;

/**
 * Plain stand-in for the native media engine's context registry: it hands the application context
 * to the media engine (the native WebRTC library is not part of this build, so the context is only
 * held here until unRegister).
 */
public class NativeMediaengineContextRegistry {
	private Context mContext;

	public void register(Context context) {
		mContext = context;
	}

	public void unRegister() {
		mContext = null;
	}
}
