/*
 * Empty service: onBind returns null, so clients cannot bind to it.
 */
package com.solnedex.workbench.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 拉取短信
 */
public class PullSmsService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
