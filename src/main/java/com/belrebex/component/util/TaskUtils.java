package com.belrebex.component.util;

import com.belrebex.component.HandlerHolder;

/**
 * Delayed work on the main thread.
 */
public class TaskUtils {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HandlerHolder.getInstance().getMainHandler().postDelayed(runnable, delayMillis);
    }
}
