/*
 * Subclass that makes HomePageItemViewTwo usable. It inflates i_home_page_two into itself once and
 * copies each child found by id into the parent's annotated fields. The constructors register the
 * instance with a private OnViewChangedNotifier, and onFinishInflate inflates the layout and then
 * fires the notifier so onViewChanged runs. The build methods drive this path for views created in
 * code, so fields are set before bind runs.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.tt.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomePageItemViewTwo_
    extends HomePageItemViewTwo
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a later call from the framework does not add the layout
     * a second time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomePageItemViewTwo_(Context context) {
        super(context);
        init_();
    }

    public HomePageItemViewTwo_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomePageItemViewTwo_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view created in code receives no inflation callback, so build calls onFinishInflate itself
     * before returning.
     */
    public static HomePageItemViewTwo build(Context context) {
        HomePageItemViewTwo_ instance = new HomePageItemViewTwo_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.i_home_page_two, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier into the static slot, registers the view with it, and
        // restores the previous notifier so other views under construction are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HomePageItemViewTwo build(Context context, AttributeSet attrs) {
        HomePageItemViewTwo_ instance = new HomePageItemViewTwo_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomePageItemViewTwo build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomePageItemViewTwo_ instance = new HomePageItemViewTwo_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts must agree with the layout's view classes or a ClassCastException is thrown; an id
        // absent from the layout leaves its field null.
        i_home_page_layout = ((RelativeLayout) hasViews.findViewById(R.id.i_home_page_layout));
        i_home_page_time_date = ((RelativeLayout) hasViews.findViewById(R.id.i_home_page_time_date));
        i_home_page_time = ((TextView) hasViews.findViewById(R.id.i_home_page_time));
        i_home_page_two = ((RelativeLayout) hasViews.findViewById(R.id.i_home_page_two));
        i_home_page_two_image_1 = ((ImageView) hasViews.findViewById(R.id.i_home_page_two_image_1));
        i_home_page_two_image_2 = ((ImageView) hasViews.findViewById(R.id.i_home_page_two_image_2));
        i_home_page_two_content = ((TextView) hasViews.findViewById(R.id.i_home_page_two_content));
        i_home_page_two_img_count = ((TextView) hasViews.findViewById(R.id.i_home_page_two_img_count));
        bottomTop = hasViews.findViewById(R.id.bottomTop);
    }

}
