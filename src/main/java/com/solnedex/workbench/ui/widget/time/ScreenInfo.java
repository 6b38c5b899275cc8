package com.solnedex.workbench.ui.widget.time;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The size of the screen an activity shows on.
 */
public class ScreenInfo {

    private final DisplayMetrics metrics = new DisplayMetrics();

    public ScreenInfo(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public int getWidth() {
        return metrics.widthPixels;
    }

    public int getHeight() {
        return metrics.heightPixels;
    }
}
