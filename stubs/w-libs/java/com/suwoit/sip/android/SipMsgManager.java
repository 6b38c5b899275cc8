// Stand-in for the native SIP stack's event dispatcher (com.suwoit.sip, not served): it holds the
// registered callbacks; without a SIP stack no conference event reaches them.
package com.suwoit.sip.android;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SipMsgManager {
	private static SipMsgManager sInstance;
	private final List<Object> mCallBacks = new CopyOnWriteArrayList<Object>();

	public static synchronized SipMsgManager getInstance() {
		if (sInstance == null) {
			sInstance = new SipMsgManager();
		}
		return sInstance;
	}

	public void addEventCallBack(Object callBack) {
		if (!mCallBacks.contains(callBack)) {
			mCallBacks.add(callBack);
		}
	}

	public void removeEventCallBack(Object callBack) {
		mCallBacks.remove(callBack);
	}

	public void destroy() {
		mCallBacks.clear();
	}
}
