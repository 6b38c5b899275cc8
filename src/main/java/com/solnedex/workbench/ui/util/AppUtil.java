package com.solnedex.workbench.ui.util;

import android.app.ActivityManager;
import android.content.Context;

public class AppUtil {

    /** Whether a task of this program is open (its screens run). */
    public static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return !manager.getAppTasks().isEmpty();
    }
}
