/*
 * Subclass of ItemBanner that inflates i_banner into the banner once. The constructors run init_,
 * and the build methods construct the banner and call onFinishInflate directly, because that hook
 * only fires by itself for XML inflation. No view fields are bound after inflation, so the
 * notifier has no lookups to perform.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.util.AttributeSet;

import com.solnedex.workbench.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemBanner_
        extends ItemBanner
        implements HasViews {

    /**
     * Stops a repeated onFinishInflate from inflating i_banner a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemBanner_(Context context) {
        super(context);
        init_();
    }

    public ItemBanner_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ItemBanner_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ItemBanner build(Context context) {
        ItemBanner_ instance = new ItemBanner_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Adds the layout's children under this banner as root. Super's onFinishInflate runs
            // afterwards either way.
            inflate(getContext(), R.layout.i_banner, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier as the current one and then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);

        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ItemBanner build(Context context, AttributeSet attrs) {
        ItemBanner_ instance = new ItemBanner_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ItemBanner build(Context context, AttributeSet attrs, int defStyleAttr) {
        ItemBanner_ instance = new ItemBanner_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

}
