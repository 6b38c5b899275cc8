/*
 * Connects ActivityViewHolder's title and date fields to their views in the item layout, and
 * clears them again on unbind.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class ActivityViewHolder_ViewBinding implements Unbinder {
    private ActivityViewHolder target;

    public ActivityViewHolder_ViewBinding(ActivityViewHolder target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'tvTitle'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_activity_date, "field 'tvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityViewHolder target = this.target;
        // unbind may run only once: a second call finds target already null and throws, since the
        // fields were cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDate = null;
    }
}
