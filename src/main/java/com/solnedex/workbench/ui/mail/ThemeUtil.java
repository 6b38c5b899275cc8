package com.solnedex.workbench.ui.mail;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸换算.
 */
public class ThemeUtil {
    public static int dpToPx(Context context, int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
