/*
 * Builds a ConversationViewNew from R.layout.i_conversation_new and assigns its eight child view
 * fields. Each of the three constructors registers the instance with its own notifier.
 * onFinishInflate inflates the layout into the view once and fires that notifier, which calls
 * onViewChanged to look up the children. The three build overloads match the constructors and call
 * onFinishInflate themselves for views created in code.
 */
package com.solnedex.workbench.ui.littlec.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.littlec.view.TextViewSnippet;

import org.androidannotations.api.view.HasViews;

public final class ConversationViewNew_
    extends ConversationViewNew
    implements HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a second call (from build and then the framework)
     * neither inflates the layout again nor rebinds the fields.
     */
    private boolean alreadyInflated_ = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = ((org.androidannotations.api.view.OnViewChangedNotifier) new org.androidannotations.api.view.OnViewChangedNotifier());

    public ConversationViewNew_(Context context) {
        super(context);
        init_();
    }

    public ConversationViewNew_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ConversationViewNew build(Context context) {
        ConversationViewNew_ instance = new ConversationViewNew_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as root adds the layout's views as children of this view, so the
            // lookups in onViewChanged search inside it.
            inflate(getContext(), R.layout.i_conversation_new, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier, registers the view on it, then puts the previous notifier
     * back.
     */
    private void init_() {
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public ConversationViewNew_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ConversationViewNew build(Context context, AttributeSet attrs) {
        ConversationViewNew_ instance = new ConversationViewNew_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ConversationViewNew build(Context context, AttributeSet attrs, int defStyle) {
        ConversationViewNew_ instance = new ConversationViewNew_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The types here must match the layout: nick_tv and note_tv are TextViewSnippet, frontView
        // is a RelativeLayout and backView is a LinearLayout. A mismatch throws
        // ClassCastException.
        conversation_layout = ((RelativeLayout) hasViews.findViewById(R.id.conversation_layout));
        portrait_iv = ((ImageView) hasViews.findViewById(R.id.portrait_iv));
        unread_count_tv = ((TextView) hasViews.findViewById(R.id.unread_count_tv));
        date_time_tv = ((TextView) hasViews.findViewById(R.id.date_time_tv));
        nick_tv = ((TextViewSnippet) hasViews.findViewById(R.id.nick_tv));
        note_tv = ((TextViewSnippet) hasViews.findViewById(R.id.note_tv));
        frontView = ((RelativeLayout) hasViews.findViewById(R.id.frontView));
        backView = ((LinearLayout) hasViews.findViewById(R.id.backView));
    }

}
