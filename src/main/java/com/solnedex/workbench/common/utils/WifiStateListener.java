/*
 * Callback that receives the new network connection state when it changes.
 */
package com.solnedex.workbench.common.utils;

import android.net.NetworkInfo;

public interface WifiStateListener {
	public void wifiStateChange(NetworkInfo.State connected);
}
