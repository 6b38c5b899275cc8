package com.belrebex.component.utils;

import com.belrebex.component.util.ThreadHelper;

/** Runs code on the main (UI) thread. */
public class ThreadUtils {

    /** At once when called on the main thread, else posted to it. */
    public static void runOnUiThread(Runnable runnable) {
        ThreadHelper.runOnMainThread(runnable);
    }
}
