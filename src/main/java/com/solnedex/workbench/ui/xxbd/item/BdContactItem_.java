/*
 * Subclass of BdContactItem that inflates i_xxbd_contact into itself, then fills the avatar and
 * nickName fields by id lookup. Each constructor calls init_, which registers this view as a
 * listener on its own notifier. onFinishInflate inflates once and fires that notifier, which in
 * turn calls onViewChanged. The static build methods construct the view and call onFinishInflate
 * at once, so items made in code are ready for bind on return.
 */
package com.solnedex.workbench.ui.xxbd.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.workbench.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BdContactItem_ extends BdContactItem
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate runs both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();


    public static BdContactItem build(Context context) {
        BdContactItem_ instance = new BdContactItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    public BdContactItem_(Context context) {
        super(context);
        init_();
    }

    public BdContactItem_(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BdContactItem_(Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Makes this instance's notifier the current one just long enough for the static register call
     * to land on it, then restores the previous notifier so it stays current for other callers.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.i_xxbd_contact, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public static BdContactItem build(Context context,
            AttributeSet attrs) {
        BdContactItem_ instance = new BdContactItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BdContactItem build(Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        BdContactItem_ instance =
                new BdContactItem_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after inflation; the casts assume the layout's avatar and nickName ids are an
        // ImageView and a TextView.
        avatar = (ImageView) hasViews.findViewById(R.id.avatar);
        nickName = (TextView) hasViews.findViewById(R.id.nickName);
    }
}
