/*
 * Creates CommentDetailView instances that inflate i_comment_detail into themselves and then
 * assign the six view fields used by bind. The constructors register each instance with its own
 * notifier. onFinishInflate inflates once and fires the notifier, which runs onViewChanged. Code
 * that creates the view directly uses build so the fields are set before bind.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.R;
import com.melmemex.tt.widget.textView.ExpandableTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentDetailView_
        extends CommentDetailView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being added twice when onFinishInflate is called by build and again by
     * the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CommentDetailView_(Context context) {
        super(context);
        init_();
    }

    public CommentDetailView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CommentDetailView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate right away, because a view created in code gets no such call from an
     * inflater.
     */
    public static CommentDetailView build(Context context) {
        CommentDetailView_ instance = new CommentDetailView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.i_comment_detail, this);
            // Fired only after inflation, so each findViewById in onViewChanged can find its
            // child.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is saved and restored so this registration does not change any
        // other view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CommentDetailView build(Context context, AttributeSet attrs) {
        CommentDetailView_ instance = new CommentDetailView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CommentDetailView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CommentDetailView_ instance = new CommentDetailView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Assigns all six fields, including department and time, which bind writes to.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        i_comment_layout = ((RelativeLayout) hasViews.findViewById(R.id.i_comment_layout));
        avatar = ((SimpleDraweeView) hasViews.findViewById(R.id.avatar));
        nick = ((TextView) hasViews.findViewById(R.id.nick));
        department = ((TextView) hasViews.findViewById(R.id.department));
        time = ((TextView) hasViews.findViewById(R.id.time));
        content = ((ExpandableTextView) hasViews.findViewById(R.id.content));
    }

}
