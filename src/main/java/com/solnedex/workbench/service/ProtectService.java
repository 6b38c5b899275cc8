package com.solnedex.workbench.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started when the login screen is left with Back or Home: keeps the process alive (restarted by
 * the system) while the user is away.
 */
public class ProtectService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
