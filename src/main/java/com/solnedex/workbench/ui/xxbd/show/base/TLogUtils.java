/*
 * Passes messages to Log.d only while the static flag D, initially false, is true.
 */
package com.solnedex.workbench.ui.xxbd.show.base;

import android.util.Log;

public class TLogUtils {
    public static boolean D = false;

    public static void d(String tag, String message) {
        if (D)
            Log.d(tag, message);
    }
}
