package com.belrebex.core.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.belrebex.uban.AppConfig;

/**
 * The app's notifications, all in one channel.
 */
public class NotificationUtil {
    private static final String CHANNEL = "messages";

    public static NotificationManager getManager() {
        NotificationManager manager = (NotificationManager) AppConfig.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, AppConfig.appContext.getString(com.belrebex.uban.R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        return manager;
    }

    /**
     * A notification that opens the given intent; keep leaves it in place when it is opened,
     * otherwise opening it removes it.
     */
    public static Notification build(PendingIntent intent, int icon, Bitmap largeIcon, String ticker, String title, String content, boolean keep) {
        getManager();
        return new NotificationCompat.Builder(AppConfig.appContext, CHANNEL)
                .setSmallIcon(icon)
                .setLargeIcon(largeIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(!keep)
                .setWhen(System.currentTimeMillis())
                .build();
    }

    public static void show(int id, Notification notification) {
        getManager().notify(id, notification);
    }
}
