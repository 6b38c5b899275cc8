/*
 * Binds the five header views of a WeekListAdapter.ScheduleHolder from a day row and clears them
 * on unbind. The constructor must run before unbind. Calling unbind twice throws, because the
 * first call nulls target.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class WeekListAdapter$ScheduleHolder_ViewBinding<T extends WeekListAdapter.ScheduleHolder> implements Unbinder {
    protected T target;

    public WeekListAdapter$ScheduleHolder_ViewBinding(T target, View source) {
        this.target = target;

        // viewToday is looked up without a type because the holder field is a plain View, so no
        // cast check is needed.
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
