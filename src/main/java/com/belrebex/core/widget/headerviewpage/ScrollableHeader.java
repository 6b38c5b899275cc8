package com.belrebex.core.widget.headerviewpage;

/**
 * A page under a collapsing header: whether its content can still scroll up at a touch, and how
 * tall the scrolling part is.
 */
public interface ScrollableHeader {

    boolean canScrollUp(int touchY);

    int getScrollableHeight();
}
