/*
 * Inflates the i_image_select layout into this view once and copies its five child views into the
 * inherited fields. Each constructor registers the view as a listener on its own notifier through
 * init_. onFinishInflate then inflates the layout and fires that notifier, which calls
 * onViewChanged to do the lookups. The build factories construct the view and call onFinishInflate
 * at once, so views made in code end up the same as views inflated from XML, where the framework
 * makes that call.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ImageSelectView_
        extends ImageSelectView
        implements HasViews, OnViewChangedListener {

    /**
     * Set before inflating, so a second onFinishInflate call, for example from build and then from
     * the framework, does not add a second copy of the layout or rebind the fields.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Each instance has its own notifier, and this view is its only registered listener, so firing
     * it binds only this view's fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ImageSelectView_(Context context) {
        super(context);
        init_();
    }

    public ImageSelectView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ImageSelectView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static ImageSelectView build(Context context) {
        ImageSelectView_ instance = new ImageSelectView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.i_image_select, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The superclass hook runs after the child fields are assigned, so code higher in the
        // hierarchy that runs there sees them set.
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current in the static slot. This view's
        // notifier is swapped in for the register call, and the previous one is restored
        // afterwards so that any outer view still being built keeps its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ImageSelectView build(Context context, AttributeSet attrs) {
        ImageSelectView_ instance = new ImageSelectView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ImageSelectView build(Context context, AttributeSet attrs, int defStyleAttr) {
        ImageSelectView_ instance = new ImageSelectView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id absent from the inflated layout, and the casts throw
        // ClassCastException if a view has a different type.
        imageLayout = (FrameLayout) hasViews.findViewById(R.id.imageLayout);
        image = (SimpleDraweeView) hasViews.findViewById(R.id.image);
        checkMark = (ImageView) hasViews.findViewById(R.id.checkMark);
        position = (TextView) hasViews.findViewById(R.id.position);
        mask = hasViews.findViewById(R.id.mask);
    }
}
