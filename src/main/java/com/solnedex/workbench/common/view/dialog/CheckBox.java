package com.solnedex.workbench.common.view.dialog;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The check box of the dialogs' content layouts.
 */
public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
