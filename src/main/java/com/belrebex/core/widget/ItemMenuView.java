package com.belrebex.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A settings row: its title (the android:text of the layout's first child) and a value at the end. */
public class ItemMenuView extends LinearLayout {

    private final TextView valueView;

    public ItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        valueView = new TextView(context);
        addView(valueView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        removeView(valueView);
        addView(valueView);
    }

    /** Shows the value; showArrow marks the row as one that opens more. */
    public void setValue(String value, boolean showArrow) {
        valueView.setText(showArrow ? value + " ›" : value);
    }

    public String getValue() {
        return valueView.getText().toString();
    }
}
