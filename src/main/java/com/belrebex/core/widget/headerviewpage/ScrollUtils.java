package com.belrebex.core.widget.headerviewpage;

import android.view.View;

/**
 * Scroll checks for the pages under a collapsing header.
 */
public class ScrollUtils {

    /** Whether the view is not at its top yet, so a downward drag scrolls it rather than the header. */
    public static boolean canScrollUp(View view, int touchY) {
        return view != null && view.canScrollVertically(-1);
    }
}
