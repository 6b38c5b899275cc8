package com.solnedex.workbench.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that the daemon keeps running beside the caller display, so that the process stays
 * alive to show incoming callers.
 */
public class MyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
