package com.belrebex.component.util;

import android.os.Looper;

import com.belrebex.component.HandlerHolder;

/**
 * Runs work on the main thread: at once when already there, else posted.
 */
public class ThreadHelper {

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HandlerHolder.getInstance().getMainHandler().post(runnable);
        }
    }
}
