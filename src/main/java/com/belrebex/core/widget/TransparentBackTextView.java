package com.belrebex.core.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A tag label: text on a light background of its own colour.
 */
public class TransparentBackTextView extends AppCompatTextView {

    public TransparentBackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
