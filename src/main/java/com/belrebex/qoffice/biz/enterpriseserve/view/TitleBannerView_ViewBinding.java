/*
 * Fills the pager and content layout fields of a TitleBannerView from the inflated hierarchy and
 * nulls them on unbind.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class TitleBannerView_ViewBinding<T extends TitleBannerView> implements Unbinder {
    protected T target;

    public TitleBannerView_ViewBinding(T target, View source) {
        this.target = target;

        // Required lookups throw when the id is missing or the view has the wrong class.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
        target.layout = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.content_layout, "field 'layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding is one-shot: target is cleared below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.viewPager = null;
        target.layout = null;

        this.target = null;
    }
}
