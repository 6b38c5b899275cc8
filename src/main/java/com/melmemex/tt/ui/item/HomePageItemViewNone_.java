/*
 * Subclass that inflates i_home_page_none into itself and assigns the header, container and
 * content fields. Each constructor registers this view with its own notifier through init_, and
 * this must happen before onFinishInflate. The first onFinishInflate call inflates the layout and
 * fires the notifier, and onViewChanged then finds each view by id. The static build methods
 * construct the view and call onFinishInflate right away.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.tt.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomePageItemViewNone_
        extends HomePageItemViewNone
        implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being added twice when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier that delivers this view to its own onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomePageItemViewNone_(Context context) {
        super(context);
        init_();
    }

    public HomePageItemViewNone_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomePageItemViewNone_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calling onFinishInflate directly makes the returned view ready to bind, since building a
     * view in code does not trigger that callback.
     */
    public static HomePageItemViewNone build(Context context) {
        HomePageItemViewNone_ instance = new HomePageItemViewNone_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children under this view. The lookups in onViewChanged depend on
            // this having run first.
            inflate(getContext(), R.layout.i_home_page_none, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's callback runs on each call, inside or outside the guard.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier long enough to register the listener, then puts the
        // earlier one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HomePageItemViewNone build(Context context, AttributeSet attrs) {
        HomePageItemViewNone_ instance = new HomePageItemViewNone_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomePageItemViewNone build(Context context, AttributeSet attrs, int defStyle) {
        HomePageItemViewNone_ instance = new HomePageItemViewNone_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null, and a view of another type fails the cast.
        i_home_page_layout = (RelativeLayout) hasViews.findViewById(R.id.i_home_page_layout);
        i_home_page_time_date = (RelativeLayout) hasViews.findViewById(R.id.i_home_page_time_date);
        i_home_page_time = (TextView) hasViews.findViewById(R.id.i_home_page_time);
        i_home_page_none = (RelativeLayout) hasViews.findViewById(R.id.i_home_page_none);
        i_home_page_none_content = (TextView) hasViews.findViewById(R.id.i_home_page_none_content);
        // bottomTop is a plain View, so it needs no cast.
        bottomTop=hasViews.findViewById(R.id.bottomTop);
    }
}
