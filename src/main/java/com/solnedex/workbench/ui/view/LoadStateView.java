package com.solnedex.workbench.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting panel of a screen: a spinning progress bar above a message.
 */
public class LoadStateView extends LinearLayout {

    private TextView msgView;

    public LoadStateView(Context context) {
        this(context, null);
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        addView(new ProgressBar(context));
        msgView = new TextView(context);
        msgView.setGravity(Gravity.CENTER);
        addView(msgView);
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
        msgView.setVisibility(VISIBLE);
    }

    /**
     * Shows the progress bar alone.
     */
    public void setNullMsg() {
        msgView.setText("");
        msgView.setVisibility(GONE);
    }
}
