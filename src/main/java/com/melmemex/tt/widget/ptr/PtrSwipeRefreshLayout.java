/*
 * Adapts the support library swipe-refresh layout to the Pullable checks and answers both
 * directions from its refreshing flag alone: pull-down is allowed only while refreshing, pull-up
 * only while not, so the two answers are always opposite.
 */
package com.melmemex.tt.widget.ptr;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.melmemex.tt.widget.ptr.interfaces.Pullable;

public class PtrSwipeRefreshLayout extends SwipeRefreshLayout implements Pullable {
    public PtrSwipeRefreshLayout(Context context) {
        super(context);
    }

    public PtrSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return isRefreshing();
    }

    @Override
    public boolean canPullUp() {
        return !isRefreshing();
    }
}
