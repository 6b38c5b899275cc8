/*
 * Inflates the contact-item layout into this view once and binds its name text view to the
 * inherited nickName field. Each constructor registers the instance with its own notifier through
 * init_. onFinishInflate inflates the layout and then fires that notifier, which calls back
 * onViewChanged to look up the view. The build factories construct the view and call
 * onFinishInflate straight away, so the returned view already has its layout.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solnedex.workbench.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SMSContactItem_ extends SMSContactItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice, since onFinishInflate runs from build and also
     * from the framework after XML inflation.
     */
    private boolean alreadyInflated_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SMSContactItem_(Context context) {
        super(context);
        alreadyInflated_ = false;
        init_();
    }

    public SMSContactItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        alreadyInflated_ = false;
        init_();
    }

    public SMSContactItem_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        alreadyInflated_ = false;
        init_();
    }

    public static SMSContactItem build(Context context) {
        SMSContactItem_ instance_ = new SMSContactItem_(context);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_sms_contact_edit, this);
            // Must come after inflate so that findViewById in onViewChanged can find tv_nick_name.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier just long enough to register the listener, then
        // restores the previous notifier so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SMSContactItem build(Context context, AttributeSet attrs) {
        SMSContactItem_ instance_ = new SMSContactItem_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    public static SMSContactItem build(Context context, AttributeSet attrs, int defStyle) {
        SMSContactItem_ instance_ = new SMSContactItem_(context, attrs, defStyle);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // nickName stays null until the layout has been inflated and this callback has run.
        nickName = (TextView) hasViews.findViewById(R.id.tv_nick_name);
    }
}
