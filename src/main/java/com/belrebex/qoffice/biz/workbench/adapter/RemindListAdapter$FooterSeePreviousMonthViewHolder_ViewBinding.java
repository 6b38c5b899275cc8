/*
 * Looks up the previous-month footer layout in the item view and stores it in the footer holder,
 * failing if it is missing or not a LinearLayout; unbind clears that field and then the target.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class RemindListAdapter$FooterSeePreviousMonthViewHolder_ViewBinding<T extends RemindListAdapter.FooterSeePreviousMonthViewHolder> implements Unbinder {
    protected T target;

    public RemindListAdapter$FooterSeePreviousMonthViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.previousMonthLayout = Utils.findRequiredViewAsType(source, R.id.previous_month_layout, "field 'previousMonthLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws once the bindings are already cleared, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.previousMonthLayout = null;

        this.target = null;
    }
}
