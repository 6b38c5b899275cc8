package com.solnedex.workbench.ui.xxbd.show.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the ding lists: the day of a time, its clock time (today) or day and time.
 */
public class DateUtil {

    public static String getTimeString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String getDay(long time) {
        return getTimeString(new Date(time), "yyyy-MM-dd");
    }

    public static String getTimeDT(long time) {
        return getTimeString(new Date(time), "HH:mm");
    }

    public static String getTimeTT(long time) {
        return getTimeString(new Date(time), "yyyy-MM-dd HH:mm");
    }
}
