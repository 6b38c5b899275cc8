package com.melmemex.tt.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A list row whose last child is a menu behind the row's right edge: open slides the row left to
 * show it, close slides it back.
 */
public class SwipeView extends RelativeLayout {

    public SwipeView(Context context) {
        super(context);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void open() {
        scrollTo(menuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    public boolean isOpen() {
        return getScrollX() != 0;
    }

    private int menuWidth() {
        if (getChildCount() < 2) return 0;
        View menu = getChildAt(getChildCount() - 1);
        return menu.getWidth();
    }
}
