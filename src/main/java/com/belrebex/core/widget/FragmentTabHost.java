package com.belrebex.core.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's fragment tab host: the support library's, under the app's name.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
