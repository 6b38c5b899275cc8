/*
 * Subclass that inflates i_home_page_one into itself and fills the parent's fields for the header,
 * container, image and content. The constructors register this view on a private notifier through
 * init_. The first onFinishInflate call inflates the layout and fires that notifier, and
 * onViewChanged resolves each field by id. The build methods run the constructor and then
 * onFinishInflate, so the returned view is ready for bind.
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

public final class HomePageItemViewOne_
        extends HomePageItemViewOne
        implements HasViews, OnViewChangedListener {

    /**
     * Guards inflation so later onFinishInflate calls do not add the layout a second time.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Private to this instance, so notifyViewChanged reaches only this view's listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomePageItemViewOne_(Context context) {
        super(context);
        init_();
    }

    public HomePageItemViewOne_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomePageItemViewOne_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Code-built views get no framework onFinishInflate, so the call here inflates the layout and
     * fills the fields before bind.
     */
    public static HomePageItemViewOne build(Context context) {
        HomePageItemViewOne_ instance = new HomePageItemViewOne_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates the layout with this view as its parent. onViewChanged's lookups depend on
            // this.
            inflate(getContext(), R.layout.i_home_page_one, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs whether or not the guard skipped inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this instance's notifier is
        // swapped in and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HomePageItemViewOne build(Context context, AttributeSet attrs) {
        HomePageItemViewOne_ instance = new HomePageItemViewOne_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomePageItemViewOne build(Context context, AttributeSet attrs, int defStyle) {
        HomePageItemViewOne_ instance = new HomePageItemViewOne_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and a mismatched view type throws on the cast.
        i_home_page_layout = (RelativeLayout) hasViews.findViewById(R.id.i_home_page_layout);
        i_home_page_time_date = (RelativeLayout) hasViews.findViewById(R.id.i_home_page_time_date);
        i_home_page_time = (TextView) hasViews.findViewById(R.id.i_home_page_time);
        i_home_page_one = (RelativeLayout) hasViews.findViewById(R.id.i_home_page_one);
        i_home_page_one_image = (ImageView) hasViews.findViewById(R.id.i_home_page_one_image);
        i_home_page_one_content = (TextView) hasViews.findViewById(R.id.i_home_page_one_content);
        // bottomTop is stored as a plain View without a cast.
        bottomTop=hasViews.findViewById(R.id.bottomTop);
    }
}
