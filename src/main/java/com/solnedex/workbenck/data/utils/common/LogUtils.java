package com.solnedex.workbenck.data.utils.common;

import android.util.Log;

/**
 * 日志工具：单参数时以默认 TAG 输出
 */
public class LogUtils {
    private static final String TAG = "workbench";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
