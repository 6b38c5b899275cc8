package com.belrebex.core.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The app's button.
 */
public class CustomizedButton extends AppCompatButton {

    public CustomizedButton(Context context) {
        super(context);
    }

    public CustomizedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
