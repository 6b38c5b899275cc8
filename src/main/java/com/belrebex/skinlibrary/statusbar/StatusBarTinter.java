package com.belrebex.skinlibrary.statusbar;

import android.app.Activity;

/**
 * Paints an activity's status bar in one colour.
 */
public class StatusBarTinter {

    private final Activity mActivity;

    private final int mColor;

    public StatusBarTinter(Activity activity, int color) {
        mActivity = activity;
        mColor = color;
    }

    public void apply() {
        mActivity.getWindow().setStatusBarColor(mColor);
    }
}
