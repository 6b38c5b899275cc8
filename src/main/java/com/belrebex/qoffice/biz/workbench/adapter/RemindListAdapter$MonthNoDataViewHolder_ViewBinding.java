/*
 * Finds the time label in the month row's item view and assigns it to the holder, failing if it is
 * absent; unbind later drops that field and the target.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.base.R;

public class RemindListAdapter$MonthNoDataViewHolder_ViewBinding<T extends RemindListAdapter.MonthNoDataViewHolder> implements Unbinder {
    protected T target;

    public RemindListAdapter$MonthNoDataViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding is one-shot; calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.timeTv = null;

        this.target = null;
    }
}
