/*
 * Fills the three bound fields of an IndustryBannerView from the inflated view hierarchy and nulls
 * them again on unbind.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class IndustryBannerView_ViewBinding<T extends IndustryBannerView> implements Unbinder {
    protected T target;

    public IndustryBannerView_ViewBinding(T target, View source) {
        this.target = target;

        // The required lookups throw when the id is absent or the view has the wrong type, so a
        // layout change fails here rather than later.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.bannerList = Utils.findRequiredViewAsType(source, R.id.banner_list, "field 'bannerList'", RecyclerView.class);
        target.more = Utils.findRequiredView(source, R.id.more, "field 'more'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding is one-shot: target is cleared below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titleTv = null;
        target.bannerList = null;
        target.more = null;

        this.target = null;
    }
}
