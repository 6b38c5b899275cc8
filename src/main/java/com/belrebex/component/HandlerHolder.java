package com.belrebex.component;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * One handler on the main thread and one on a background thread, shared by the whole app.
 */
public class HandlerHolder {

    private static volatile HandlerHolder sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Handler mHandler;

    public static HandlerHolder getInstance() {
        if (sInstance == null) {
            synchronized (HandlerHolder.class) {
                if (sInstance == null) {
                    sInstance = new HandlerHolder();
                }
            }
        }
        return sInstance;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    /** The background handler; its thread starts on first use. */
    public synchronized Handler getHandler() {
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread("bg-work");
            thread.start();
            mHandler = new Handler(thread.getLooper());
        }
        return mHandler;
    }
}
