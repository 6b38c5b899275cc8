/*
 * Turns connectivity broadcasts into NetChangeListener callbacks. Every broadcast without an
 * available network reports false. The first broadcast with a network after that reports true once
 * and resets the attempt count of Smack's ReconnectionManager. Callers add and remove listeners,
 * and destroy clears them all.
 */
package com.solnedex.workbench.ui.littlec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.ReconnectionManager;

/**
 * 网络断掉重连接收广播
 */
public class NetStateReceiver extends BroadcastReceiver {
	/**
	 * Set when the network is lost. It starts false, so a connected broadcast before any loss
	 * notifies no one.
	 */
	private boolean mFirstInit = false;
	private int TOAST_LONG = 2000;

	private List<NetChangeListener> mListeners = new ArrayList<NetChangeListener>();

	public void setNetChangeListener(NetChangeListener netChangeListener) {
		mListeners.add(netChangeListener);
	}

	public void removeNetChangeListener(NetChangeListener netChangeListener) {
		mListeners.remove(netChangeListener);
	}

	public void destroy() {
		if (mListeners != null) {
			mListeners.clear();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Broadcasts with any other action are ignored.
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
			        .getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			if (networkInfo == null || !networkInfo.isAvailable()) {
				mFirstInit = true;
				int size = mListeners.size();
				for (int i = 0; i < size; i++) {
					NetChangeListener listener = mListeners.get(i);
					if (listener != null) {
						listener.onNetChange(false);
					}
				}

			}
			else {
				networkInfo.getTypeName();
				// Clearing the flag first means later connected broadcasts stay silent until the
				// next loss.
				if (mFirstInit) {
					mFirstInit = false;
					int size = mListeners.size();
					for (int i = 0; i < size; i++) {
						NetChangeListener listener = mListeners.get(i);
						if (listener != null) {
							listener.onNetChange(true);
						}
					}
					ReconnectionManager.resetAttempts();
				}
			}
		}
	}

}
