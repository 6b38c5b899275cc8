// Plain stand-in for the Umeng analytics SDK (a reporting service, not rebuilt): the calls W makes
// are only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }

    public static void reportError(Context context, String error) {
        Log.i(TAG, "error " + error);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
