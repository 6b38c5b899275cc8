/*
 * Connects a content row holder to its item view: the constructor finds the time label, detail
 * container and divider in the source view and stores them in the holder, and unbind clears those
 * fields and the target.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class RemindListAdapter$ContentViewHolder_ViewBinding<T extends RemindListAdapter.ContentViewHolder> implements Unbinder {
    protected T target;

    public RemindListAdapter$ContentViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.dataLayout = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.data_layout, "field 'dataLayout'", LinearLayout.class);
        target.mDivider = Utils.findRequiredView(source, com.belrebex.uban.R.id.view_divider, "field 'mDivider'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice fails here instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.timeTv = null;
        target.dataLayout = null;
        target.mDivider = null;

        this.target = null;
    }
}
