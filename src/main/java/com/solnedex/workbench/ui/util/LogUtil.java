/*
 * Debug logging whose output depends on the private flag temp; it starts false and nothing shown
 * changes it, so neither overload writes anything.
 */
package com.solnedex.workbench.ui.util;

import android.util.Log;

public class LogUtil {
    private static String TAG = "loginservice";
    private static boolean temp = false;

    public static void d(String tag, String string) {
        if (temp) {
            Log.d(tag, string);
        }
    }

    public static void d(String string) {
        if (temp) {
            Log.d(TAG, string);
        }
    }

}
