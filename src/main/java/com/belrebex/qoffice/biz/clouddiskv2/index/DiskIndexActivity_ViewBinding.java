/*
 * Connects DiskIndexActivity to its layout. The constructor looks up the four views the activity
 * declares, failing at once if any id is missing. It sends clicks on my_file_item to onViewClicked
 * through a debouncing listener. unbind clears those fields and detaches the listener, and throws
 * if the binding was already cleared.
 */
package com.belrebex.qoffice.biz.clouddiskv2.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.clouddiskv2.widget.BaseItemMenu;
import com.belrebex.uban.R;

public class DiskIndexActivity_ViewBinding<T extends DiskIndexActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener; it is the same view as target.myFileItem.
     */
    private View myFileItemView;

    public DiskIndexActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", FontIcon.class);
        target.orgFileTitle = Utils.findRequiredViewAsType(source, R.id.org_file_title, "field 'orgFileTitle'", TextView.class);
        target.groupLayout = Utils.findRequiredViewAsType(source, R.id.group_Layout, "field 'groupLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.my_file_item, "field 'myFileItem' and method 'onViewClicked'");
        target.myFileItem = Utils.castView(view, R.id.my_file_item, "field 'myFileItem'", BaseItemMenu.class);
        myFileItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if ((target == null)) throw new IllegalStateException("Bindings already cleared.");

        target.back = null;
        target.orgFileTitle = null;
        target.groupLayout = null;
        target.myFileItem = null;

        myFileItemView.setOnClickListener(null);
        myFileItemView = null;

        this.target = null;
    }
}
