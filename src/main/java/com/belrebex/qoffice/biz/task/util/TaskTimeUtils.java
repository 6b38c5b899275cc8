package com.belrebex.qoffice.biz.task.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Times and names of the task screens. */
public class TaskTimeUtils {

    /** A task's reminder as shown: how often (label) and when (value). */
    public static class RemindText {
        public final String label;
        public final String value;

        RemindText(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    private static final String[] FREQUENCIES = {"仅一次", "每天", "每周", "每月"};

    /** frequency -1 none, 0 once, 1 daily, 2 weekly, 3 monthly; time "yyyy-MM-dd HH:mm". */
    public static RemindText getRemindText(int frequency, String time) {
        if (frequency < 0 || TextUtils.isEmpty(time)) {
            return new RemindText("", "");
        }
        return new RemindText(frequency < FREQUENCIES.length ? FREQUENCIES[frequency] : "", time);
    }

    /** The name as the creator line shows it. */
    public static String formatName(String name) {
        return TaskNameFormatter.format(name);
    }

    /** A "yyyy-MM-dd HH:mm" text as a calendar; now when it does not parse. */
    public static Calendar parseDateTime(String text) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(text));
        } catch (ParseException | NullPointerException ignored) {
        }
        return c;
    }
}
