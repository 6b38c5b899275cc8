/*
 * Subclass of ItemPopMenuView that inflates the row layout into itself and assigns the icon and
 * label fields. Each constructor registers the view with its own notifier; inflation in
 * onFinishInflate then notifies it, which runs onViewChanged to look up the children. The build
 * factories construct an instance and call onFinishInflate directly so the fields are ready on
 * return.
 */
package com.melmemex.tt.widget.popupWindow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.tt.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemPopMenuView_
    extends ItemPopMenuView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so the layout is added once, whether onFinishInflate comes from build or
     * from the framework after XML inflation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemPopMenuView_(Context context) {
        super(context);
        init_();
    }

    public ItemPopMenuView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ItemPopMenuView_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ItemPopMenuView build(Context context) {
        ItemPopMenuView_ instance = new ItemPopMenuView_(context);
        // Without this call a view made in code would never inflate its layout, leaving menuIcon
        // and menuText null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.i_pop_menu, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this view's notifier as the current one so the registration lands
        // on it, then restores the previous notifier so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ItemPopMenuView build(Context context, AttributeSet attrs) {
        ItemPopMenuView_ instance = new ItemPopMenuView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ItemPopMenuView build(Context context, AttributeSet attrs, int defStyle) {
        ItemPopMenuView_ instance = new ItemPopMenuView_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after the layout is inflated into this view, pointing the inherited fields at the
        // new children.
        menuIcon = ((ImageView) hasViews.findViewById(R.id.i_pop_menu_icon));
        menuText = ((TextView) hasViews.findViewById(R.id.i_pop_menu_text));
    }

}
