/*
 * Posts and clears a single chat-message notification. Every post uses id 0, so a new message
 * replaces the previous one and clean removes it. A tap opens MainActivity if a task of this app
 * is found running, or the welcome screen otherwise, and passes the extra type 2 either way.
 */
package com.solnedex.workbench.ui.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.MainActivity;
import com.solnedex.workbench.ui.WelcomeActivity_;

import java.util.List;

public class NotificationUtil {

    public static void notification(Context context, String fromNum, String msg) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent;

        if (isRun(context)) {
            intent = new Intent(context, MainActivity.class);
        } else {
            intent = new Intent(context, WelcomeActivity_.class);
        }

        intent.putExtra("type", 2);
        //创建PendingIntent
        PendingIntent.getActivity(context, 0, intent, 0);
        //创建Notification
        Notification baseNF = new Notification();
        baseNF.icon = R.drawable.add_contact_message_icon;
        baseNF.tickerText = "信息  " + msg;

        baseNF.flags |= Notification.FLAG_AUTO_CANCEL;
        baseNF.defaults = Notification.DEFAULT_SOUND;
        Notification.Builder builder = new Notification.Builder(context);
        // Request code 0 with FLAG_UPDATE_CURRENT means each new message overwrites the extras of
        // the one existing pending intent.
        PendingIntent contentIndent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        builder.setContentIntent(contentIndent)
                .setSmallIcon(R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true).setContentTitle("" + fromNum)
                .setContentText("" + msg);
        notification = builder.getNotification();
        //显示Notification
        nm.notify(0, notification);
    }

    public static void clean(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(0);
    }

    /**
     * 判断应用是否存活
     *
     * @param context
     * @return
     */
    public static boolean isRun(Context context) {
        // Looks at up to 100 running tasks and returns true only when a task's top and base
        // activities both belong to this app's package. A task this app merely joined, or one that
        // another app started, does not count.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isAppRunning = false;
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals("com.solnedex.workbench") && info.baseActivity.getPackageName().equals("com.solnedex.workbench")) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }
}
