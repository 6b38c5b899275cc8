/*
 * Fills CustomizedAppLayoutView's pager, indicator container and title fields from the inflated
 * source, and clears them in unbind. The fields are assigned directly, which works because they
 * are package-private and this class is in the same package.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

/**
 * view_page and title_tv resolve through com.belrebex.uban.R and content_layout through the base
 * module's R, matching the field annotations. A missing or mistyped view throws.
 */
public class CustomizedAppLayoutView_ViewBinding<T extends CustomizedAppLayoutView> implements Unbinder {

    protected T target;

    public CustomizedAppLayoutView_ViewBinding(T target, View source) {
        this.target = target;

        // The binding order differs from the field order but has no effect, since each lookup is
        // independent.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
        target.layout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.content_layout, "field 'layout'", LinearLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // On a second unbind, the target is already cleared, so the call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        

        target.viewPager = null;
        target.layout = null;
        target.titleTv = null;

        this.target = null;
    }
}
