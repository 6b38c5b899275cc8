package com.belrebex.component.util.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar days and display texts of times, in the device's time zone.
 */
public class CalendarUtils {

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    public static Calendar newCalendar() {
        return Calendar.getInstance();
    }

    /** Sets the calendar to the start (0:00) of its day. */
    public static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static Calendar getTodayStart() {
        Calendar calendar = Calendar.getInstance();
        clearTime(calendar);
        return calendar;
    }

    /** The start of the calendar's day, in milliseconds. */
    public static long getDayStartMillis(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        clearTime(day);
        return day.getTimeInMillis();
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** A "yyyy-MM-dd" text as the start of that day; -1 when it does not parse. */
    public static long parseDate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(text).getTime();
        } catch (java.text.ParseException | NullPointerException e) {
            return -1;
        }
    }

    /** "MM-dd HH:mm" within this year, else "yyyy-MM-dd HH:mm". */
    public static String formatTime(long millis) {
        return format(isThisYear(millis) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", millis);
    }

    /** "HH:mm" today, "MM-dd" this year, else "yyyy-MM-dd". */
    public static String formatDisplayTime(long millis) {
        long todayStart = getTodayStart().getTimeInMillis();
        if (millis >= todayStart && millis < todayStart + 24 * 3600 * 1000L) {
            return format("HH:mm", millis);
        }
        return format(isThisYear(millis) ? "MM-dd" : "yyyy-MM-dd", millis);
    }

    private static boolean isThisYear(long millis) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR) == year;
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
