/*
 * Fills the five bound fields of a NotOpenAppLayoutView from the inflated hierarchy, reading
 * content_layout from the base module's resources and the rest from the app module's, and nulls
 * them on unbind.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class NotOpenAppLayoutView_ViewBinding<T extends NotOpenAppLayoutView> implements Unbinder {
    protected T target;

    public NotOpenAppLayoutView_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws when its id is absent or, for typed lookups, of the wrong
        // class.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.moreLayout = Utils.findRequiredView(source, R.id.more_layout, "field 'moreLayout'");
        target.tvMore = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
        // The id comes from a different R class than the other lookups, matching the annotation on
        // the layout field.
        target.layout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.content_layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding is one-shot: target is cleared below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titleTv = null;
        target.moreLayout = null;
        target.tvMore = null;
        target.viewPager = null;
        target.layout = null;

        this.target = null;
    }
}
