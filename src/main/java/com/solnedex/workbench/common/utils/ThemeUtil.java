package com.solnedex.workbench.common.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Sizes of the screen's theme.
 */
public class ThemeUtil {

    public static int dpToPx(Context context, int dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
