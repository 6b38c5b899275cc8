/*
 * Formats timestamps as text. getTaskDeadTime gives a rough distance from now in years, months or
 * days, with a past or future suffix. getRelativeTimeSpanString shows a time, a month and day, or
 * a full date, depending on how far the timestamp is from now. It reuses two shared Time objects
 * under a class lock.
 */
package com.solnedex.workbench.ui.mail;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类描述：时间日期工具类
 * <p>
 */
public class DateUtils {

    /**
     * 获取多长时间以前的时间
     *
     * @param timeStamp 时间戳
     * @return
     */
    public static String getTaskDeadTime(long timeStamp) {
        boolean future = false;
        if (timeStamp > System.currentTimeMillis()) {
            future = true;
        }
        long differ = Math.abs(timeStamp - System.currentTimeMillis());
        // Months are 30 days and rounded up. A gap of 45 days gives ceil(1.5) = 2, shown as
        // months. A gap of 20 days gives 1, which falls through to the day branch as 20 days. A
        // gap of 13 months gives ceil(13/12) = 2 years. The long suffix on 1000 stops the product
        // from overflowing int.
        int month = (int) Math.ceil(1.0 * differ / (30 * 24 * 60 * 60 * 1000l));

        String value;
        if (month >= 12) {
            value = (int) Math.ceil(1.0 * month / 12) + "年" + (future ? "内" : "前");
        } else if (month > 1 && month < 12) {
            value = month + "月" + (future ? "内" : "前");
        } else {
            int day = (int) Math.ceil(1.0 * differ / (24 * 60 * 60 * 1000l));
            value = day + "天" + (future ? "内" : "前");
        }
        return value;
    }

    /**
     * 将毫秒转化为年月日
     *
     * @param millis 毫秒
     * @return 年月日
     */
    public static String getYearMonthDayHhMin(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH点mm分");
        return sdf.format(new Date(millis));
    }

    /**
     * The number of milliseconds in a second.
     */
    public static final long SECOND_IN_MILLIS = 1000;
    /**
     * The number of milliseconds in a minute.
     */
    public static final long MINUTE_IN_MILLIS = SECOND_IN_MILLIS * 60;
    /**
     * The number of milliseconds in an hour.
     */
    public static final long HOUR_IN_MILLIS = MINUTE_IN_MILLIS * 60;
    /**
     * The number of milliseconds in a day.
     */
    public static final long DAY_IN_MILLIS = HOUR_IN_MILLIS * 24;
    /**
     * The number of milliseconds in a week.
     */
    public static final long WEEK_IN_MILLIS = DAY_IN_MILLIS * 7;
    /**
     * The number of milliseconds in a month (30 days).
     */
    public static final long MONTH_IN_MILLIS = DAY_IN_MILLIS * 30;

    private static Time sNowTime = null;
    private static Time sThenTime = null;

    public static CharSequence getRelativeTimeSpanString(long time) {
        long now = System.currentTimeMillis();
        long span = Math.abs(now - time);

        String result;
        // The lock guards the two static Time objects, which are created lazily and overwritten on
        // every call.
        synchronized (DateUtils.class) {
            if (sNowTime == null) {
                sNowTime = new Time();
            }

            if (sThenTime == null) {
                sThenTime = new Time();
            }

            sNowTime.set(now);
            sThenTime.set(time);

            // Under 24 hours apart on the same weekday means the same calendar day, so only HH:mm
            // is shown. Yesterday 23:00 seen at 09:00 has a different weekday and falls to a date
            // format.
            if (span < DAY_IN_MILLIS && sNowTime.weekDay == sThenTime.weekDay) {
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                result = formatter.format(time);
            } else if (sNowTime.year != sThenTime.year) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                result = formatter.format(time);
            } else {

                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
                result = formatter.format(time);
            }
        }
        return result;
    }
}
