/*
 * Assigns AppLayoutView's title and list fields from the inflated source views, and clears them
 * again in unbind. Construction throws if either id is missing or has the wrong type.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class AppLayoutView_ViewBinding<T extends AppLayoutView> implements Unbinder {

    protected T target;

    public AppLayoutView_ViewBinding(T target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.appList = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'appList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws instead of passing
        // silently.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        

        target.titleTv = null;
        target.appList = null;

        this.target = null;
    }
}
