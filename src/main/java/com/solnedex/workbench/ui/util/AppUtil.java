package com.solnedex.workbench.ui.util;

import android.content.Context;

public class AppUtil {

    /** Whether the program is running: the check of NotificationUtil.isRun. */
    public static boolean isRunning(Context context) {
        return NotificationUtil.isRun(context);
    }
}
