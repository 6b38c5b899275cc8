/*
 * Creates AlbumPickView instances that inflate i_image_pick into themselves and look up their
 * image and delete-button fields. Each constructor registers the instance with its own change
 * notifier. Inflating then fires that notifier, which calls onViewChanged to assign the fields.
 * Views created in code must go through build, which calls onFinishInflate directly.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlbumPickView_
        extends AlbumPickView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate is called both by build and
     * by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AlbumPickView_(Context context) {
        super(context);
        init_();
    }

    public AlbumPickView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AlbumPickView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view made with new gets no onFinishInflate call from an inflater, so this factory calls it
     * to fill image and imageDel.
     */
    public static AlbumPickView build(Context context) {
        AlbumPickView_ instance = new AlbumPickView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.i_image_pick, this);
            // Notifies listeners after the child views exist, so onViewChanged can find them.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just long enough to register the listener, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AlbumPickView build(Context context, AttributeSet attrs) {
        AlbumPickView_ instance = new AlbumPickView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AlbumPickView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AlbumPickView_ instance = new AlbumPickView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        image = ((SimpleDraweeView) hasViews.findViewById(R.id.image));
        imageDel = ((ImageView) hasViews.findViewById(R.id.imageDel));
    }

}
