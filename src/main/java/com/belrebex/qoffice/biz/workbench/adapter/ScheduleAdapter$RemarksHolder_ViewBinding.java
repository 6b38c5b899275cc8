/*
 * Binds the remarks footer's two LinearLayouts, the remark list container and the add-remark
 * button, into a RemarksHolder. unbind nulls both fields and the stored target, after which a
 * further unbind throws IllegalStateException.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class ScheduleAdapter$RemarksHolder_ViewBinding<T extends ScheduleAdapter.RemarksHolder> implements Unbinder {
    protected T target;

    public ScheduleAdapter$RemarksHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the footer layout, naming the field in the
        // message.
        target.mLlRemarksContainer = Utils.findRequiredViewAsType(source, R.id.ll_remarks_container, "field 'mLlRemarksContainer'", LinearLayout.class);
        target.mLlAddRemarks = Utils.findRequiredViewAsType(source, R.id.ll_add_remarks, "field 'mLlAddRemarks'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLlRemarksContainer = null;
        target.mLlAddRemarks = null;

        this.target = null;
    }
}
