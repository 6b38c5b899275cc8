package com.belrebex.qoffice.biz.setting;

import com.belrebex.core.utils.PreferenceUtil;

import java.util.Calendar;

/**
 * The user's do-not-disturb setting: when it is on, messages are notified only outside its hours
 * (by default 22:00 to 8:00).
 */
public class DoNotDisturbManager {
    static final String KEY_ENABLED = "dnd_enabled";
    static final String KEY_START = "dnd_start_minute";
    static final String KEY_END = "dnd_end_minute";

    public boolean isEnabled() {
        return PreferenceUtil.getUserInstance().getBoolean(KEY_ENABLED, false);
    }

    public void setEnabled(boolean enabled) {
        PreferenceUtil.getUserInstance().putBoolean(KEY_ENABLED, enabled);
    }

    /** Whether now lies outside the quiet hours (which may run over midnight). */
    public boolean isNotifyAllowed() {
        int start = PreferenceUtil.getUserInstance().getInt(KEY_START, 22 * 60);
        int end = PreferenceUtil.getUserInstance().getInt(KEY_END, 8 * 60);
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        boolean quiet = start <= end ? minute >= start && minute < end : minute >= start || minute < end;
        return !quiet;
    }
}
