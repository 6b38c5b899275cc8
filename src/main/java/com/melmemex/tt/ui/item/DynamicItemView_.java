/*
 * Concrete subclass that inflates the i_dynamic layout into DynamicItemView and fills its view
 * fields through the AndroidAnnotations OnViewChangedNotifier. Each constructor registers this
 * instance as a listener on its own notifier. onFinishInflate then inflates the layout once and
 * notifies, and that calls onViewChanged to look up every child view and attach the avatar and
 * nickname click listeners. The build factories call onFinishInflate themselves, so views created
 * in code have their fields set before bind is used.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.R;
import com.melmemex.tt.widget.recyclerView.FrescoRecyclerView;
import com.melmemex.tt.widget.textView.ExpandableTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DynamicItemView_ extends DynamicItemView
        implements HasViews, OnViewChangedListener {
    /**
     * This guards against inflating twice, because onFinishInflate can run both from build and
     * from the framework when the view comes from XML.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DynamicItemView_(Context context) {
        super(context);
        init_();
    }

    public DynamicItemView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public DynamicItemView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The result is typed as the base class, but the fields are already populated because
     * onFinishInflate has run.
     */
    public static DynamicItemView build(Context context) {
        DynamicItemView_ instance = new DynamicItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public static DynamicItemView build(Context context, AttributeSet attrs) {
        DynamicItemView_ instance = new DynamicItemView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static DynamicItemView build(Context context, AttributeSet attrs,
                                        int defStyle) {
        DynamicItemView_ instance = new DynamicItemView_(context, attrs,
                defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this card.
            inflate(getContext(), R.layout.i_dynamic, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate runs on every call, including repeats that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // The static register call targets whichever notifier is current. Swapping in this
        // instance's notifier and then restoring the previous one ties the listener to this view
        // only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the inflated layout lacks that id, and listeners are attached
        // only to views that were found.
        i_dynamic_avatar = (SimpleDraweeView) hasViews.findViewById(R.id.i_dynamic_avatar);
        i_dynamic_nick = (TextView) hasViews.findViewById(R.id.i_dynamic_nick);
        i_dynamic_create_time = (TextView) hasViews.findViewById(R.id.i_dynamic_create_time);
        i_dynamic_delete = (TextView) hasViews.findViewById(R.id.i_dynamic_delete);
        i_dynamic_content = (ExpandableTextView) hasViews.findViewById(R.id.i_dynamic_content);
        i_dynamic_album_recycler = (FrescoRecyclerView) hasViews.findViewById(R.id.i_dynamic_album_recycler);
        i_dynamic_like_count = (TextView) hasViews.findViewById(R.id.i_dynamic_like_count);
        i_dynamic_comment_count = (TextView) hasViews.findViewById(R.id.i_dynamic_comment_count);
        i_dynamic_liker = (TextView) hasViews.findViewById(R.id.i_dynamic_liker);
        i_dynamic_critics_recycler = (FrescoRecyclerView) hasViews.findViewById(R.id.i_dynamic_critics_recycler);
        i_dynamic_line = hasViews.findViewById(R.id.i_dynamic_line);
        i_dynamic_department = (TextView) hasViews.findViewById(R.id.i_dynamic_department);

        if (this.i_dynamic_avatar != null) {
            // The avatar and nickname both forward to clickEvents, which then checks the view id
            // itself.
            this.i_dynamic_avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DynamicItemView_.this.clickEvents(view);
                }
            });
        }
        if (this.i_dynamic_nick != null) {
            this.i_dynamic_nick.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DynamicItemView_.this.clickEvents(view);
                }
            });
        }
    }

}
