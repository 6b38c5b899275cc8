package com.solnedex.workbench.ui.xxbd.show.base;

/**
 * Runs work off the calling thread.
 */
public class ThreadUtils {

    public static void newThread(Runnable runnable) {
        new Thread(runnable).start();
    }
}
