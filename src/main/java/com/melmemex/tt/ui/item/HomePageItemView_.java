/*
 * Subclass that makes HomePageItemView usable by inflating the i_home_page layout into itself once
 * and storing each child found by id into the inherited fields. The constructors register the
 * instance with its own OnViewChangedNotifier. onFinishInflate inflates the layout and fires that
 * notifier, which calls onViewChanged to fill the fields. The static build methods take the same
 * route for views created in code, so the fields are set before the caller receives the instance.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.widget.textView.ExpandableTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomePageItemView_
    extends HomePageItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation if onFinishInflate is called by both build and the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HomePageItemView_(Context context) {
        super(context);
        init_();
    }

    public HomePageItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public HomePageItemView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate directly, because only views inflated from XML get that callback from
     * the framework.
     */
    public static HomePageItemView build(Context context) {
        HomePageItemView_ instance = new HomePageItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.i_home_page, this);
            // Fires the notifier after inflate, so onViewChanged finds the children just added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is held in a static slot. This instance's notifier is put there
        // just long enough to register the view with it, and the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static HomePageItemView build(Context context, AttributeSet attrs) {
        HomePageItemView_ instance = new HomePageItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static HomePageItemView build(Context context, AttributeSet attrs, int defStyleAttr) {
        HomePageItemView_ instance = new HomePageItemView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the class in the layout, including ExpandableTextView and
        // RecyclerView, or it throws ClassCastException; an id missing from the layout leaves its
        // field null.
        i_home_page_create_time_date = ((TextView) hasViews.findViewById(R.id.i_home_page_create_time_date));
        i_home_page_create_time_time = ((TextView) hasViews.findViewById(R.id.i_home_page_create_time_time));
        i_home_page_right_layout = ((LinearLayout) hasViews.findViewById(R.id.i_home_page_right_layout));
        i_home_page_delete_btn = ((Button) hasViews.findViewById(R.id.i_home_page_delete_btn));
        i_home_page_content = ((ExpandableTextView) hasViews.findViewById(R.id.i_home_page_content));
        i_home_page_album_recycler = ((RecyclerView) hasViews.findViewById(R.id.i_home_page_album_recycler));
        l_home_page_left = ((RelativeLayout) hasViews.findViewById(R.id.l_home_page_left));
        i_home_page_like_count = ((TextView) hasViews.findViewById(R.id.i_home_page_like_count));
        i_home_page_comment_count = ((TextView) hasViews.findViewById(R.id.i_home_page_comment_count));
    }

}
