package com.solnedex.workbench.common.utils;

/**
 * 防止重复点击.
 */
public class ViewUtil {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /** 距上次可点击的时刻不足 500 毫秒时返回 false. */
    public static synchronized boolean canClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
