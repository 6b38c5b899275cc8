package com.belrebex.component.util.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time conversions in the device's time zone.
 */
public class CalendarUtils {

    /** The time of a date and clock time (month 0-based), to the minute. */
    public static long getTimestamp(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    /** "HH:mm". */
    public static String formatTime(long millis) {
        return format("HH:mm", millis);
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** "yyyy年M月". */
    public static String formatMonth(long millis) {
        return format("yyyy年M月", millis);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /** The start (0:00) of today. */
    public static long getTodayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** The time as the server writes it: "yyyy-MM-dd HH:mm:ss". */
    public static String toTimeString(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /** A "yyyy-MM-dd HH:mm" text as a time; -1 when it does not parse. */
    public static long parseDateTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(text).getTime();
        } catch (java.text.ParseException | NullPointerException e) {
            return -1;
        }
    }

    /** A "yyyy-MM-dd HH:mm" text as a time; -1 when it does not parse. */
    public static long parseMillis(String text) {
        return parseDateTime(text);
    }

    /** A "yyyy-MM-dd HH:mm" text as a time; -1 when it does not parse. */
    public static long toMillis(String text) {
        return parseDateTime(text);
    }

    public static long toMillis(java.util.Calendar calendar) {
        return calendar.getTimeInMillis();
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
