/*
 * Schedules the next mail poll. On the RECEIVER_POLL_SERVICE broadcast it sets a one-shot
 * RTC_WAKEUP alarm that starts MailPollService with START_SERVICE 15 minutes later (1000 * 60 * 15
 * = 900000 ms). Other actions pass the wake lock id through unchanged.
 */
package com.solnedex.workbench.ui.mail;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * 接收重启邮件轮询服务的广播,并定时再次启动该服务.
 */
public class MailPullReceiver extends CoreReceiver {

    public static final String RECEIVER_POLL_SERVICE = "com.solnedex.workbench." +
            "receiver_restart_pollservice";

    @Override
    public Integer receive(Context context, Intent intent, Integer tmpWakeLockId) {
        if (RECEIVER_POLL_SERVICE.equals(intent.getAction())) {
            tmpWakeLockId = null;
            Intent pollIntent = new Intent(context, MailPollService.class);
            pollIntent.setAction(MailPollService.START_SERVICE);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so a repeated
            // broadcast replaces the pending alarm instead of adding a second one.
            PendingIntent pi = PendingIntent.getService(context, 0, pollIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, System
                    .currentTimeMillis() + 1000 * 60 * 15, pi);
        }
        return tmpWakeLockId;
    }

}
