package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent (the served SDK reports to Umeng's servers, which runs
 * and tests may not reach): it does nothing.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
