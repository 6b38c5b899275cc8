/*
 * Inflates the i_notify layout into this NotifyView once and assigns the eight annotated view
 * fields from it. Each constructor registers the view with its own notifier. onFinishInflate
 * inflates the layout and fires the notifier, which leads to onViewChanged. The build factories
 * call onFinishInflate right after construction, so NotifyView.bind can be used on the returned
 * view straight away.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotifyView_
        extends NotifyView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against double inflation when onFinishInflate runs more than once, such as from build
     * and again from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NotifyView_(Context context) {
        super(context);
        init_();
    }

    public NotifyView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NotifyView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Use these factories rather than the bare constructors for views made in code. A bare
     * constructor alone leaves every view field null until onFinishInflate runs.
     */
    public static NotifyView build(Context context) {
        NotifyView_ instance = new NotifyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.i_notify, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration targets the static current notifier, so this instance's notifier is made
        // current for the call and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static NotifyView build(Context context, AttributeSet attrs) {
        NotifyView_ instance = new NotifyView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NotifyView build(Context context, AttributeSet attrs, int defStyleAttr) {
        NotifyView_ instance = new NotifyView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id must exist in i_notify with a matching view type; otherwise the field is null or
        // the cast fails.
        i_notify_layout = (LinearLayout) hasViews.findViewById(R.id.i_notify_layout);
        i_notify_n_head = (SimpleDraweeView) hasViews.findViewById(R.id.i_notify_n_head);
        i_notify_n_nick = (TextView) hasViews.findViewById(R.id.i_notify_n_nick);
        i_notify_n_org_name = (TextView) hasViews.findViewById(R.id.i_notify_n_org_name);
        i_notify_n_create_time = (TextView) hasViews.findViewById(R.id.i_notify_n_create_time);
        i_notify_n_content = (TextView) hasViews.findViewById(R.id.i_notify_n_content);
        i_notify_ned_img = (ImageView) hasViews.findViewById(R.id.i_notify_ned_img);
        i_notify_ned_content = (TextView) hasViews.findViewById(R.id.i_notify_ned_content);
    }
}
