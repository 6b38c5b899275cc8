/*
 * Fills BannerView's title, banner list and more-view fields from the inflated source, and clears
 * them in unbind. The more view is looked up as a plain View, so any view type is accepted for
 * that id.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class BannerView_ViewBinding<T extends BannerView> implements Unbinder {

    protected T target;

    public BannerView_ViewBinding(T target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.bannerList = Utils.findRequiredViewAsType(source, R.id.banner_list, "field 'bannerList'", RecyclerView.class);
        target.more = Utils.findRequiredView(source, R.id.more, "field 'more'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // On a second unbind, target is already null, so the call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        

        target.titleTv = null;
        target.bannerList = null;
        target.more = null;

        this.target = null;
    }
}
