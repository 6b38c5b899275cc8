package com.solnedex.workbench.ui.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The timed task of an open single chat: runTask schedules a repeating alarm for the chat's
 * partner, cancelTask (at logout) stops it. The first commit gives the task itself no body.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String EXTRA_RECIPIENT = "recipient";

    private static Context appContext;
    private static PendingIntent task;

    public static void runTask(Context context, String recipient) {
        cancelTask();
        appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, AlarmReceiver.class).putExtra(EXTRA_RECIPIENT, recipient);
        task = PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, task);
    }

    public static void cancelTask() {
        if (task != null) {
            ((AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE)).cancel(task);
            task = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
