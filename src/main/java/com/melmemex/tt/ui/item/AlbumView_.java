/*
 * Creates AlbumView instances that inflate i_album into themselves and then look up the
 * i_album_pic field. Each constructor registers the instance with its own notifier.
 * onFinishInflate inflates once and fires that notifier, which calls onViewChanged. Callers that
 * create the view in code use build so that the field is assigned before bind.
 */
package com.melmemex.tt.ui.item;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlbumView_
        extends AlbumView
        implements HasViews, OnViewChangedListener{

    /**
     * Set on the first onFinishInflate so a second call does not add the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AlbumView_(Context context) {
        super(context);
        init_();
    }

    public AlbumView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AlbumView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Runs onFinishInflate at once, since no inflater will call it for a view created in code.
     */
    public static AlbumView build(Context context) {
        AlbumView_ instance = new AlbumView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.i_album, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration goes to whichever notifier is current, which is why this instance's
        // notifier is swapped in briefly first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static AlbumView build(Context context, AttributeSet attrs) {
        AlbumView_ instance = new AlbumView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static AlbumView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AlbumView_ instance = new AlbumView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Called once the layout is inflated; it assigns i_album_pic from the inflated children.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        i_album_pic = ((SimpleDraweeView) hasViews.findViewById(R.id.i_album_pic));
    }

}
