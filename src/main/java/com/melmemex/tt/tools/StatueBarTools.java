package com.melmemex.tt.tools;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

/**
 * Status bar colouring.
 */
public class StatueBarTools {

    public static void setStatueBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * A colour drawable gives its colour to the bar; any other drawable leaves the bar transparent.
     */
    public static void setStatueBarDrawable(Activity activity, Drawable drawable) {
        setStatueBarColor(activity, drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : Color.TRANSPARENT);
    }
}
