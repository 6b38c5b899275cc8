/*
 * Binds the six views of one schedule entry into an ItemHolder. The constructor looks up each id
 * in the inflated entry view and stores it in the holder's field. unbind nulls those fields and
 * the target, so a second unbind throws.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class ScheduleAdapter$ItemHolder_ViewBinding<T extends ScheduleAdapter.ItemHolder> implements Unbinder {
    protected T target;

    public ScheduleAdapter$ItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Both lookups throw when the id is absent or the view is of another type, naming the
        // field, so a broken layout fails at bind time rather than at first use.
        target.viewMark = Utils.findRequiredView(source, R.id.view_mark, "field 'viewMark'");
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtConflictMark = Utils.findRequiredViewAsType(source, R.id.txt_conflict_mark, "field 'txtConflictMark'", TextView.class);
        target.txtDes = Utils.findRequiredViewAsType(source, R.id.txt_des, "field 'txtDes'", TextView.class);
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because target is cleared at the end, a repeated unbind always lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewMark = null;
        target.txtTime = null;
        target.txtTitle = null;
        target.txtConflictMark = null;
        target.txtDes = null;
        target.viewDivider = null;

        this.target = null;
    }
}
