// Plain stand-in for the Umeng share SDK's logger (a reporting SDK, not rebuilt): writes to android.util.Log.
package com.umeng.socialize.utils;

public class Log {
    private static final String TAG = "Umeng";

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }
}
