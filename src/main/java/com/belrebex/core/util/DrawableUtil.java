package com.belrebex.core.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

/**
 * Rounded, outlined backgrounds built in code, one look per state.
 */
public class DrawableUtil {

    /**
     * A background that is normalFill/normalStroke, and selectedFill/selectedStroke when selected.
     * Sizes are in dp; a dash of -1 draws a solid outline.
     */
    public static StateListDrawable createSelector(Context context, int radiusDp, int strokeDp, int dashDp, int gapDp,
                                                   int normalFill, int normalStroke, int selectedFill, int selectedStroke) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected},
                create(context, radiusDp, strokeDp, dashDp, gapDp, selectedFill, selectedStroke));
        drawable.addState(new int[]{}, create(context, radiusDp, strokeDp, dashDp, gapDp, normalFill, normalStroke));
        return drawable;
    }

    /** Like createSelector, for the enabled and disabled states. */
    public static StateListDrawable createBackground(Context context, int radiusDp, int strokeDp, int dashDp, int gapDp,
                                                     int enabledFill, int enabledStroke, int disabledFill, int disabledStroke) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_enabled},
                create(context, radiusDp, strokeDp, dashDp, gapDp, disabledFill, disabledStroke));
        drawable.addState(new int[]{}, create(context, radiusDp, strokeDp, dashDp, gapDp, enabledFill, enabledStroke));
        return drawable;
    }

    private static GradientDrawable create(Context context, int radiusDp, int strokeDp, int dashDp, int gapDp,
                                           int fillRes, int strokeRes) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radiusDp * density);
        drawable.setColor(ContextCompat.getColor(context, fillRes));
        drawable.setStroke((int) (strokeDp * density), ContextCompat.getColor(context, strokeRes),
                Math.max(dashDp, 0) * density, Math.max(gapDp, 0) * density);
        return drawable;
    }
}
