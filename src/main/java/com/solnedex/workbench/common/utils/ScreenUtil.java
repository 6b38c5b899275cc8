package com.solnedex.workbench.common.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtil {

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
