/*
 * Subclass of AnnouncementView that inflates R.layout.i_announcement into itself and fills the
 * parent's view fields. Each constructor calls init_, which registers this instance with its own
 * notifier. onFinishInflate then inflates once and notifies, which leads to onViewChanged looking
 * up every child by id. The build factories run a constructor and then onFinishInflate, so views
 * created in code are ready for bind; views inflated from XML get onFinishInflate from the
 * framework.
 */
package com.solnedex.workbench.ui.littlec.item;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.littlec.view.AlwaysMarqueeTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnnouncementView_ extends AnnouncementView implements HasViews, OnViewChangedListener {
    /**
     * Stops a second inflation when onFinishInflate runs twice, for example after build; the later
     * call skips inflation but still reaches super.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AnnouncementView_(Context context) {
        super(context);
        init_();
    }

    public AnnouncementView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AnnouncementView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static AnnouncementView build(Context context) {
        AnnouncementView_ instance = new AnnouncementView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Attaches the layout's children to this view as their parent, so the lookups in
            // onViewChanged can find them.
            inflate(getContext(), R.layout.i_announcement, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration below lands on it, then restores the
        // previous one so any other view being set up keeps its own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AnnouncementView build(Context context, AttributeSet attrs) {
        AnnouncementView_ instance = new AnnouncementView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AnnouncementView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AnnouncementView_ instance = new AnnouncementView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Each child is found by id and cast; a missing id leaves the field null, and a view of
     * another type throws ClassCastException.
     */
    public void onViewChanged(HasViews hasViews) {
        tv_announcement_card = ((CardView) hasViews.findViewById(R.id.tv_announcement_card));
        tv_announcement_ll = ((LinearLayout) hasViews.findViewById(R.id.tv_announcement_ll));
        tv_announcement_title = ((AlwaysMarqueeTextView) hasViews.findViewById(R.id.tv_announcement_title));
        tv_announcement_time = ((TextView) hasViews.findViewById(R.id.tv_announcement_time));
        iv_announcement_img = ((SimpleDraweeView) hasViews.findViewById(R.id.iv_announcement_img));
        tv_announcement_content = ((TextView) hasViews.findViewById(R.id.tv_announcement_content));
        tv_announcement_uname = ((TextView) hasViews.findViewById(R.id.tv_announcement_uname));
        tv_announcement_goto = ((TextView) hasViews.findViewById(R.id.tv_announcement_goto));
    }
}
