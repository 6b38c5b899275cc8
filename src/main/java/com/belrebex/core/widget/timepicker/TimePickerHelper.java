package com.belrebex.core.widget.timepicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The labels of CustomTimePicker's wheels: dates as "MM月dd日" (month 0-based in code), hours
 * "00"-"23", minutes "00"-"59".
 */
class TimePickerHelper {

    /** Every date of the year, from 1 January to 31 December. */
    static List<String> getDateList(int year) {
        List<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        while (calendar.get(Calendar.YEAR) == year) {
            list.add(formatDate(calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    static String formatDate(int month, int day) {
        return String.format(Locale.US, "%02d月%02d日", month + 1, day);
    }

    /** The month (0-based) and the day of a date label. */
    static int[] parseDate(String text) {
        int monthEnd = text.indexOf('月');
        int month = Integer.parseInt(text.substring(0, monthEnd)) - 1;
        int day = Integer.parseInt(text.substring(monthEnd + 1, text.indexOf('日')));
        return new int[]{month, day};
    }

    static List<String> getHourList() {
        return numbers(24);
    }

    static List<String> getMinuteList() {
        return numbers(60);
    }

    static String formatHour(int hour) {
        return String.format(Locale.US, "%02d", hour);
    }

    static String formatMinute(int minute) {
        return String.format(Locale.US, "%02d", minute);
    }

    private static List<String> numbers(int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(String.format(Locale.US, "%02d", i));
        }
        return list;
    }
}
