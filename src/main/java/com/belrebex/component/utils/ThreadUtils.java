package com.belrebex.component.utils;

import android.os.Looper;

import com.belrebex.component.ComponentContext;

/** Runs code on the main (UI) thread. */
public class ThreadUtils {

    /** At once when called on the main thread, else posted to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            ComponentContext.getInstance().getMainHandler().post(runnable);
        }
    }
}
