/*
 * Looks up AppViewHolder's app_list RecyclerView when bound, and clears that field on unbind.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class AppViewHolder_ViewBinding implements Unbinder {
    private AppViewHolder target;

    public AppViewHolder_ViewBinding(AppViewHolder target, View source) {
        this.target = target;

        // The lookup fails if the layout lacks app_list or if that view is not a RecyclerView.
        target.appList = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'appList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AppViewHolder target = this.target;
        // A second unbind throws because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appList = null;
    }
}
