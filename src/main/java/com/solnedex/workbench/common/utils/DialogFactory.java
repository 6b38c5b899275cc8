package com.solnedex.workbench.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;

/**
 * The loading dialog and the loading animation of the web and sign-in screens.
 */
public class DialogFactory {

    public static Dialog getLoadingDialog(Context context, String msg) {
        return com.solnedex.workbench.ui.mail.DialogFactory.getLoadingDialog(context, msg);
    }

    /** A repeating animation over the loading frames (icon_update_0 and icon_update_1). */
    public static AnimationDrawable getAnimaDrawable() {
        AnimationDrawable drawable = new AnimationDrawable();
        drawable.addFrame(TApplication.context.getResources().getDrawable(R.drawable.icon_update_0), 150);
        drawable.addFrame(TApplication.context.getResources().getDrawable(R.drawable.icon_update_1), 150);
        drawable.setOneShot(false);
        return drawable;
    }
}
