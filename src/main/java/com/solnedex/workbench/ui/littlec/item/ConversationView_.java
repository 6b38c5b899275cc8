/*
 * Builds a ConversationView from R.layout.i_conversation and assigns its eleven child view fields
 * once inflation is done. The constructors register the instance with its own notifier.
 * onFinishInflate inflates once and fires that notifier, and onViewChanged performs the lookups.
 * The two build methods call onFinishInflate directly for views made in code.
 */
package com.solnedex.workbench.ui.littlec.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmemex.tt.widget.scroll.SwipeView;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.littlec.view.AlwaysMarqueeTextView;

import org.androidannotations.api.view.HasViews;

public final class ConversationView_
    extends ConversationView
    implements HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Stops a repeat onFinishInflate from adding a second copy of the layout.
     */
    private boolean alreadyInflated_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = ((org.androidannotations.api.view.OnViewChangedNotifier) new org.androidannotations.api.view.OnViewChangedNotifier());

    public ConversationView_(Context context) {
        super(context);
        init_();
    }

    public static ConversationView build(Context context) {
        ConversationView_ instance = new ConversationView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.i_conversation, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, after the fields were assigned on the first one.
        super.onFinishInflate();
    }

    /**
     * The temporary swap makes the registration land on this instance's notifier and leaves the
     * previously current notifier in place afterwards.
     */
    private void init_() {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public ConversationView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ConversationView build(Context context, AttributeSet attrs) {
        ConversationView_ instance = new ConversationView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Here conversation_layout is a SwipeView, nick_tv and note_tv are AlwaysMarqueeTextView,
        // and top, unread and delete are plain TextViews. Each cast must match the layout's view
        // type or it throws ClassCastException.
        conversation_layout = ((SwipeView) hasViews.findViewById(R.id.conversation_layout));
        portrait_iv = ((ImageView) hasViews.findViewById(R.id.portrait_iv));
        unread_count_tv = ((TextView) hasViews.findViewById(R.id.unread_count_tv));
        public_account_new_msg = ((ImageView) hasViews.findViewById(R.id.public_account_new_msg));
        date_time_tv = ((TextView) hasViews.findViewById(R.id.date_time_tv));
        nick_tv = ((AlwaysMarqueeTextView) hasViews.findViewById(R.id.nick_tv));
        note_tv = ((AlwaysMarqueeTextView) hasViews.findViewById(R.id.note_tv));
        frontView = ((RelativeLayout) hasViews.findViewById(R.id.frontView));
        top = ((TextView) hasViews.findViewById(R.id.top));
        unread = ((TextView) hasViews.findViewById(R.id.unread));
        delete = ((TextView) hasViews.findViewById(R.id.delete));
    }

}
