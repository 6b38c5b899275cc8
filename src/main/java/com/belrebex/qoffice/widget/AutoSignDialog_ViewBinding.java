/*
 * Connects AutoSignDialog's view fields and click handler to views under a given root view, and
 * reverses this in unbind. The constructor fills mTvTips and mFiIcon and wires ll_container to
 * goDetail. unbind clears the fields and listener and can succeed only once.
 */
package com.belrebex.qoffice.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.base.R;
import com.belrebex.core.widget.fonticon.FontIcon;

public class AutoSignDialog_ViewBinding<T extends AutoSignDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener from the container.
     */
    private View containerView;

    public AutoSignDialog_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is absent from source or the view has the wrong
        // type, and the message names the field or method.
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mFiIcon = Utils.findRequiredViewAsType(source, R.id.fi_icon, "field 'mFiIcon'", FontIcon.class);
        view = Utils.findRequiredView(source, R.id.ll_container, "method 'goDetail'");
        containerView = view;
        // The debouncing listener drops repeated clicks that arrive in quick succession, so
        // goDetail does not fire twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goDetail();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTips = null;
        target.mFiIcon = null;

        containerView.setOnClickListener(null);
        containerView = null;

        this.target = null;
    }
}
