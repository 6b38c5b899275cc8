/*
 * Binds BusinessHallView's pager, indicator container and the four bill and flow text views from
 * the inflated source, then nulls them all in unbind. Every lookup is required and typed, so a
 * missing id or a view of another class makes construction throw. content_layout resolves through
 * the base module's R, while the others use this module's R.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class BusinessHallView_ViewBinding<T extends BusinessHallView> implements Unbinder {

    protected T target;

    public BusinessHallView_ViewBinding(T target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
        target.layout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.content_layout, "field 'layout'", LinearLayout.class);
        target.billTv = Utils.findRequiredViewAsType(source, R.id.bill_tv, "field 'billTv'", TextView.class);
        target.billView = Utils.findRequiredViewAsType(source, R.id.bill_view, "field 'billView'", TextView.class);
        target.flowTv = Utils.findRequiredViewAsType(source, R.id.flow_tv, "field 'flowTv'", TextView.class);
        target.flowView = Utils.findRequiredViewAsType(source, R.id.flow_view, "field 'flowView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind works only once; a second call finds the cleared target and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        

        target.viewPager = null;
        target.layout = null;
        target.billTv = null;
        target.billView = null;
        target.flowTv = null;
        target.flowView = null;

        this.target = null;
    }
}
