package com.solnedex.workbench.ui.xxbd.show.base;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on a new background thread or on the main thread.
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void newThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
