/*
 * Subclass that inflates i_home_page_four into itself and fills the parent's view fields. Each
 * constructor registers this view as a listener on its own notifier. onFinishInflate then inflates
 * the layout once and fires that notifier, which calls onViewChanged to look up every view by id.
 * The build factories construct the view and call onFinishInflate themselves, so the fields are
 * ready before bind.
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

public final class HomePageItemViewFour_
        extends HomePageItemViewFour
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate call, so a second call from build or the framework does not
     * inflate the layout again.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Each instance has its own notifier, so only this view's listener receives its view-changed
     * event.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomePageItemViewFour_(Context context) {
        super(context);
        init_();
    }

    public HomePageItemViewFour_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomePageItemViewFour_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view made in code gets no framework onFinishInflate call, so build calls it to inflate the
     * layout and fill the fields.
     */
    public static HomePageItemViewFour build(Context context) {
        HomePageItemViewFour_ instance = new HomePageItemViewFour_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this
            // LinearLayout.
            inflate(getContext(), R.layout.i_home_page_four, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // This runs outside the guard, so the parent's onFinishInflate runs on every call.
        super.onFinishInflate();
    }

    private void init_() {
        // Briefly makes this instance's notifier the current static one so registration lands on
        // it. The previous notifier is then restored, so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HomePageItemViewFour build(Context context, AttributeSet attrs) {
        HomePageItemViewFour_ instance = new HomePageItemViewFour_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomePageItemViewFour build(Context context, AttributeSet attrs, int defStyle) {
        HomePageItemViewFour_ instance = new HomePageItemViewFour_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type. An id missing from the layout leaves that field
        // null.
        i_home_page_layout = (RelativeLayout) hasViews.findViewById(R.id.i_home_page_layout);
        i_home_page_time_date = (RelativeLayout) hasViews.findViewById(R.id.i_home_page_time_date);
        i_home_page_time = (TextView) hasViews.findViewById(R.id.i_home_page_time);
        i_home_page_four = (RelativeLayout) hasViews.findViewById(R.id.i_home_page_four);
        i_home_page_four_image_1 = (ImageView) hasViews.findViewById(R.id.i_home_page_four_image_1);
        i_home_page_four_image_2 = (ImageView) hasViews.findViewById(R.id.i_home_page_four_image_2);
        i_home_page_four_image_3 = (ImageView) hasViews.findViewById(R.id.i_home_page_four_image_3);
        i_home_page_four_image_4 = (ImageView) hasViews.findViewById(R.id.i_home_page_four_image_4);
        i_home_page_four_content = (TextView) hasViews.findViewById(R.id.i_home_page_four_content);
        i_home_page_four_img_count = (TextView) hasViews.findViewById(R.id.i_home_page_four_img_count);
        // bottomTop is stored as a plain View, so it needs no cast.
        bottomTop=hasViews.findViewById(R.id.bottomTop);
    }
}
