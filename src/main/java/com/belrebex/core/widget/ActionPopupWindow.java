package com.belrebex.core.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A menu of actions shown over the screen; a tap outside closes it.
 */
public class ActionPopupWindow extends PopupWindow {

    public ActionPopupWindow(Context context, View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }
}
