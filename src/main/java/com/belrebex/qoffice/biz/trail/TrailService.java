package com.belrebex.qoffice.biz.trail;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.belrebex.core.eventbus.EventTrailRecord;

import de.greenrobot.event.EventBus;

/**
 * Runs while the user's trail is being recorded; the work tab shows a notice as long as it runs.
 */
public class TrailService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, TrailService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, TrailService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().post(new EventTrailRecord());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new EventTrailRecord());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
