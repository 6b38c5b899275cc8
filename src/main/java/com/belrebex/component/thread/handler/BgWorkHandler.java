package com.belrebex.component.thread.handler;

import com.belrebex.component.HandlerHolder;

/**
 * Runs short jobs one after another on the shared background thread.
 */
public class BgWorkHandler {

    public static void post(Runnable runnable) {
        HandlerHolder.getInstance().getHandler().post(runnable);
    }
}
