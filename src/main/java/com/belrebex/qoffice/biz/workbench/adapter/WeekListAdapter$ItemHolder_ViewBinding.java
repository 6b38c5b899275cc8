/*
 * Binds the five views of a WeekListAdapter.ItemHolder and releases them again. The constructor
 * looks each view up by id in the row view and stores it in the holder's field. unbind nulls those
 * fields and then the stored target, so it may be called once per binding; a second call throws.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class WeekListAdapter$ItemHolder_ViewBinding<T extends WeekListAdapter.ItemHolder> implements Unbinder {
    protected T target;

    public WeekListAdapter$ItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws, naming the field, if source lacks this id, so the
        // layout must contain all five ids.
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtConflictMark = Utils.findRequiredViewAsType(source, R.id.txt_conflict_mark, "field 'txtConflictMark'", TextView.class);
        target.txtDes = Utils.findRequiredViewAsType(source, R.id.txt_des, "field 'txtDes'", TextView.class);
        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtTime = null;
        target.txtTitle = null;
        target.txtConflictMark = null;
        target.txtDes = null;
        target.mLlRoot = null;

        this.target = null;
    }
}
