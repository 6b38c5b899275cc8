package com.belrebex.qoffice.biz.workbench.model;

import com.belrebex.component.util.time.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Consecutive days shown by the workbench, from the start of the first one. */
public class WorkbenchWeek {
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private final long startTime;
    private final int days;

    public WorkbenchWeek(long startTime, int days) {
        this.startTime = startTime;
        this.days = days;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getDays() {
        return days;
    }

    public Calendar getDay(int position) {
        Calendar c = CalendarUtils.newCalendar();
        c.setTimeInMillis(startTime);
        c.add(Calendar.DATE, position);
        return c;
    }

    public boolean isToday(int position) {
        return CalendarUtils.getDayStartMillis(getDay(position)) == CalendarUtils.getTodayStart().getTimeInMillis();
    }

    public String getWeek(int position) {
        return WEEK_DAYS[getDay(position).get(Calendar.DAY_OF_WEEK) - 1];
    }

    public String getDate(int position) {
        return new SimpleDateFormat("M/d", Locale.CHINA).format(getDay(position).getTime());
    }
}
