package com.solnedex.workbench.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One-line notice bar: shows its messages one after another, each scrolling across the screen's
 * width; getIMsg gives the message shown now.
 */
public class MarqueeText extends TextView {

    /** Time each message is shown, per screen width of text. */
    private static final long SHOW_TIME = 6000;

    private final List<String> messages = new ArrayList<>();
    private int index;
    private int screenWidth;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (messages.isEmpty()) {
                return;
            }
            index = (index + 1) % messages.size();
            show();
        }
    };

    public MarqueeText(Context context) {
        super(context);
        setUp();
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    private void setUp() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(1);
    }

    public void init(WindowManager windowManager, List<String> notices) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        messages.clear();
        messages.addAll(notices);
        index = 0;
    }

    public void startScroll() {
        removeCallbacks(next);
        if (!messages.isEmpty()) {
            show();
        }
    }

    public void stopScroll() {
        removeCallbacks(next);
    }

    private void show() {
        String msg = messages.get(index);
        setText(msg);
        setSelected(true);
        float textWidth = getPaint().measureText(msg);
        long time = SHOW_TIME * (long) Math.max(1, Math.ceil(textWidth / Math.max(1, screenWidth)));
        removeCallbacks(next);
        postDelayed(next, time);
    }

    /** The message shown now, or null. */
    public String getIMsg() {
        return messages.isEmpty() ? null : messages.get(index);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
