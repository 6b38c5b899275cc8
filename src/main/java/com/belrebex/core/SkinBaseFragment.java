/*
 * Fragment base that, when attached, keeps the host context as a theme update listener if it
 * implements that interface.
 */
package com.belrebex.core;

import android.content.Context;

import com.belrebex.skinlibrary.listener.ThemeUpdateListener;

public class SkinBaseFragment extends BaseFragment implements ThemeUpdateListener {
    private ThemeUpdateListener skinListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A context that does not implement ThemeUpdateListener throws ClassCastException,
            // which is caught so the field stays null.
            skinListener = (ThemeUpdateListener) context;
        } catch (ClassCastException e) {
            skinListener = null;
        }
    }
}
