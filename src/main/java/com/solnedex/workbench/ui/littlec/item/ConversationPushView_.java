/*
 * Subclass of ConversationPushView that inflates R.layout.i_conversation_push into itself and
 * fills the parent's view fields. Its two constructors register the instance with its own
 * notifier. onFinishInflate inflates once and notifies, which runs onViewChanged to look up the
 * portrait, unread count, date, nick, note and front views by id. The two build factories
 * construct an instance and call onFinishInflate directly, so the fields are set before the view
 * is returned.
 */
package com.solnedex.workbench.ui.littlec.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.littlec.view.AlwaysMarqueeTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConversationPushView_ extends ConversationPushView implements HasViews, OnViewChangedListener {
    /**
     * Guards against inflating twice, because build calls onFinishInflate itself and the framework
     * may call it again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ConversationPushView_(Context context) {
        super(context);
        init_();
    }

    public ConversationPushView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Use this instead of the constructor when creating the view in code; the bare constructor
     * leaves all view fields unset until onFinishInflate runs.
     */
    public static ConversationPushView build(Context context) {
        ConversationPushView_ instance = new ConversationPushView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.i_conversation_push, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this view's notifier current so that registering this listener ties it
        // to that notifier, then puts the earlier one back.
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    public static ConversationPushView build(Context context, AttributeSet attrs) {
        ConversationPushView_ instance = new ConversationPushView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Runs once per inflation; a missing id sets the field to null, and a child of another type
     * throws ClassCastException.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.portrait_iv = (ImageView) hasViews.findViewById(R.id.portrait_iv);
        this.unread_count_tv = (TextView) hasViews.findViewById(R.id.unread_count_tv);
        this.date_time_tv = (TextView) hasViews.findViewById(R.id.date_time_tv);
        this.nick_tv = (AlwaysMarqueeTextView) hasViews.findViewById(R.id.nick_tv);
        this.note_tv = (AlwaysMarqueeTextView) hasViews.findViewById(R.id.note_tv);
        this.frontView = (RelativeLayout) hasViews.findViewById(R.id.frontView);
    }
}
