/*
 * Subclass of ItemGroupSelect that inflates the row layout, finds its child views by id and
 * connects their clicks to clickEvents. Each constructor registers the instance with its own
 * OnViewChangedNotifier. onFinishInflate then inflates the layout once and notifies, which runs
 * onViewChanged to fill the view fields. The build factories call onFinishInflate themselves,
 * because a view created in code never receives that call from a layout inflater.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnedex.workbench.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemGroupSelect_ extends ItemGroupSelect implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate is called both by build and
     * again later.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemGroupSelect_(Context context) {
        super(context);
        init_();
    }

    public ItemGroupSelect_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public ItemGroupSelect_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static ItemGroupSelect build(Context context) {
        ItemGroupSelect_ instance = new ItemGroupSelect_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.i_group_select, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this instance's notifier as the current one, so the static
        // registration call attaches this listener to it. It then restores the previous notifier
        // so that other views being built are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ItemGroupSelect build(Context context, AttributeSet attrs) {
        ItemGroupSelect_ instance = new ItemGroupSelect_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static ItemGroupSelect build(Context context, AttributeSet attrs, int defStyle) {
        ItemGroupSelect_ instance = new ItemGroupSelect_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups run against the inflated children; a missing id leaves the field null, and the
        // null checks below then skip wiring that view's click.
        iv_group_layout = (RelativeLayout) hasViews.findViewById(R.id.iv_group_layout);
        iv_group_select_img = (SimpleDraweeView) hasViews.findViewById(R.id.iv_group_select_img);
        tv_group_select_name = (TextView) hasViews.findViewById(R.id.tv_group_select_name);
        cb_check = (CheckBox) hasViews.findViewById(R.id.cb_check);
        if (iv_group_layout != null) {
            // Both the row container and the check box route clicks to clickEvents, which tells
            // them apart by view id.
            iv_group_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ItemGroupSelect_.this.clickEvents(view);
                }
            });
        }
        if (cb_check != null) {
            cb_check.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ItemGroupSelect_.this.clickEvents(view);
                }
            });
        }
    }

}
