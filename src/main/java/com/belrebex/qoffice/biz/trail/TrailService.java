package com.belrebex.qoffice.biz.trail;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.belrebex.core.eventbus.EventTrailRecord;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Records the user's trail, the device's position once a minute, while it runs; the work tab shows
 * a notice as long as it runs.
 */
public class TrailService extends Service {
    /** The trail of the last recording: time and position of each point, oldest first. */
    public static final List<String> POINTS = new ArrayList<>();
    private final Handler handler = new Handler();
    private final Runnable record = new Runnable() {
        @Override
        public void run() {
            TrailManager.requestLocation(TrailService.this).subscribe(location -> POINTS.add(String.format(Locale.US, "%tT  %.6f, %.6f",
                    new Date(), location.getLatitude(), location.getLongitude())), e -> {});
            handler.postDelayed(this, 60 * 1000);
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, TrailService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, TrailService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        POINTS.clear();
        handler.post(record);
        EventBus.getDefault().post(new EventTrailRecord());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(record);
        EventBus.getDefault().post(new EventTrailRecord());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
