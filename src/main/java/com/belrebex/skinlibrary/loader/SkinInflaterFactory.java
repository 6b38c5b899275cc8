package com.belrebex.skinlibrary.loader;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.View;

import com.belrebex.skinlibrary.listener.ThemeUpdateListener;

/**
 * The inflater factory of a skinned screen. It leaves the views to the default inflater; the
 * skin reaches the screen through its status bar (see SkinManager).
 */
public class SkinInflaterFactory implements LayoutInflaterFactory {

    private ThemeUpdateListener mThemeUpdateListener;

    public void setThemeUpdateListener(ThemeUpdateListener listener) {
        mThemeUpdateListener = listener;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return null;
    }

    /** The views keep the app's own resources, so there is nothing to re-apply to them. */
    public void applySkin() {
    }

    public void clean() {
        mThemeUpdateListener = null;
    }
}
