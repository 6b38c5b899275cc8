package com.solnedex.workbench.ui.util;

import java.util.Calendar;

/**
 * Time-of-day helpers.
 */
public class TimeUtils {

    /**
     * Daytime, 6:00 to 17:59, picks the light variant of an animation.
     */
    public static boolean isLightTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18;
    }
}
