/*
 * Binds the day-row views of a ScheduleHolder: the today marker, the date and weekday labels, the
 * container that receives one child per schedule entry, and the empty-day label. The constructor
 * fills the holder's fields from the inflated row. unbind nulls them and the stored target, after
 * which a further unbind throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class ScheduleAdapter$ScheduleHolder_ViewBinding<T extends ScheduleAdapter.ScheduleHolder> implements Unbinder {
    protected T target;

    public ScheduleAdapter$ScheduleHolder_ViewBinding(T target, View source) {
        this.target = target;

        // viewToday is bound as a plain View, while the other four are also checked against their
        // declared widget types, and a mismatch throws.
        target.viewToday = Utils.findRequiredView(source, R.id.view_today, "field 'viewToday'");
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
        target.txtWeek = Utils.findRequiredViewAsType(source, R.id.txt_week, "field 'txtWeek'", TextView.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_schedule_container, "field 'llContainer'", LinearLayout.class);
        target.txtEmptyView = Utils.findRequiredViewAsType(source, R.id.txt_empty_view, "field 'txtEmptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewToday = null;
        target.txtDate = null;
        target.txtWeek = null;
        target.llContainer = null;
        target.txtEmptyView = null;

        this.target = null;
    }
}
