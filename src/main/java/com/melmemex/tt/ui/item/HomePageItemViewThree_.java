/*
 * Subclass that makes HomePageItemViewThree usable. It inflates the i_home_page_three layout into
 * itself once, then looks up each child by id and stores it in the parent's annotated fields. Each
 * constructor registers the instance with its own OnViewChangedNotifier, and onFinishInflate
 * inflates the layout and fires that notifier, which calls onViewChanged. The static build methods
 * run the same path for views created in code, so bind is only usable on an instance that came
 * from build or XML inflation.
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

public final class HomePageItemViewThree_
    extends HomePageItemViewThree
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when both build and the framework call
     * onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomePageItemViewThree_(Context context) {
        super(context);
        init_();
    }

    public HomePageItemViewThree_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomePageItemViewThree_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate by hand, because a view created in code never gets the framework's
     * inflation callback.
     */
    public static HomePageItemViewThree build(Context context) {
        HomePageItemViewThree_ instance = new HomePageItemViewThree_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.i_home_page_three, this);
            // Runs onViewChanged on this view, since init_ registered it with this notifier; the
            // children found there exist only after the inflate call above.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is a static slot. This swaps in the instance's notifier, registers
        // the view with it, and then puts the previous notifier back so other views being
        // constructed keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HomePageItemViewThree build(Context context, AttributeSet attrs) {
        HomePageItemViewThree_ instance = new HomePageItemViewThree_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomePageItemViewThree build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomePageItemViewThree_ instance = new HomePageItemViewThree_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the view class declared in the layout, or it throws
        // ClassCastException; an id missing from the layout leaves its field null.
        i_home_page_layout = ((RelativeLayout) hasViews.findViewById(R.id.i_home_page_layout));
        i_home_page_time_date = ((RelativeLayout) hasViews.findViewById(R.id.i_home_page_time_date));
        i_home_page_time = ((TextView) hasViews.findViewById(R.id.i_home_page_time));
        i_home_page_three = ((RelativeLayout) hasViews.findViewById(R.id.i_home_page_three));
        i_home_page_three_image_1 = ((ImageView) hasViews.findViewById(R.id.i_home_page_three_image_1));
        i_home_page_three_image_2 = ((ImageView) hasViews.findViewById(R.id.i_home_page_three_image_2));
        i_home_page_three_image_3 = ((ImageView) hasViews.findViewById(R.id.i_home_page_three_image_3));
        i_home_page_three_content = ((TextView) hasViews.findViewById(R.id.i_home_page_three_content));
        i_home_page_three_img_count = ((TextView) hasViews.findViewById(R.id.i_home_page_three_img_count));
        bottomTop = hasViews.findViewById(R.id.bottomTop);
    }

}
