package com.belrebex.qoffice.biz.schedule;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.entity.CalendarEntity;
import com.belrebex.core.utils.NotificationUtil;

/**
 * The schedules' reminders: when the app's service starts, the next of today's schedules of the
 * logged-in user that asks for a reminder is notified.
 */
public class ScheduleManager {
    private static final ScheduleManager INSTANCE = new ScheduleManager();
    static final int NOTIFY_ID = Integer.MAX_VALUE - 6;

    public static ScheduleManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // no one logged in: no schedules
        if (DatabaseManager.getInstance().getDaoSession() == null) {
            return;
        }
        long now = CalendarUtils.now();
        long tomorrow = CalendarUtils.getTodayStart() + 24 * 3600 * 1000L;
        CalendarEntity next = null;
        for (CalendarEntity entity : DatabaseManager.getInstance().getDaoSession().getCalendarEntityDao().loadAll()) {
            if (entity.getIsWarm() && !entity.getPersonDelete() && entity.getBeginTime() > now && entity.getBeginTime() < tomorrow
                    && (next == null || entity.getBeginTime() < next.getBeginTime())) {
                next = entity;
            }
        }
        if (next != null) {
            Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            PendingIntent intent = PendingIntent.getActivity(context, 2, open == null ? new Intent() : open, PendingIntent.FLAG_IMMUTABLE);
            String title = CalendarUtils.formatTime(next.getBeginTime());
            NotificationUtil.show(NOTIFY_ID, NotificationUtil.build(intent, com.belrebex.base.R.mipmap.logo, null, title, title, next.getContent(), false));
        }
    }
}
