/*
 * Finds the see-history layout in the header's item view and stores it in the holder, failing if
 * it is missing or not a LinearLayout; unbind clears the field and then the target.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class RemindListAdapter$HeaderSeeHistoryViewHolder_ViewBinding<T extends RemindListAdapter.HeaderSeeHistoryViewHolder> implements Unbinder {
    protected T target;

    public RemindListAdapter$HeaderSeeHistoryViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.seeHistoryLayout = Utils.findRequiredViewAsType(source, R.id.see_history_layout, "field 'seeHistoryLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.seeHistoryLayout = null;

        this.target = null;
    }
}
