// Plain stand-in for the Bugly crash-report SDK (a reporting service, not rebuilt): it keeps the
// user id that W sets and reports nothing.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {

    private static String userId;

    public static void setUserId(String id) {
        userId = id;
        Log.i("CrashReport", "user " + id);
    }

    public static String getUserId() {
        return userId;
    }
}
