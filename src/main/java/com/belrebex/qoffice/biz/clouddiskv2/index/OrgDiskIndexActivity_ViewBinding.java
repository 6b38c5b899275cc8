/*
 * Connects OrgDiskIndexActivity to its layout. The constructor finds the six views the activity
 * declares and casts each to its field type. It sends clicks on action_search, public_item and
 * share_item to the activity's onViewClicked through debouncing listeners. Ids come from three
 * resource classes: title from the imported happly.link R, the list and entry ids from uban's R,
 * and action_search from base's R. unbind clears the fields, detaches the three listeners, and
 * throws if already cleared.
 */
package com.belrebex.qoffice.biz.clouddiskv2.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.happly.link.R;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.clouddiskv2.widget.BaseItemMenu;

public class OrgDiskIndexActivity_ViewBinding<T extends OrgDiskIndexActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind, so a second unbind sees null and throws.
     */
    protected T target;

    /**
     * This view and the two below are kept only to detach their listeners in unbind.
     */
    private View actionSearchView;

    private View publicItemView;

    private View shareItemView;

    public OrgDiskIndexActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The imported R here is happly.link's, matching the activity's @BindView for the title.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.groupFileTitle = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.org_file_title, "field 'groupFileTitle'", TextView.class);
        target.groupLayout = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.group_Layout, "field 'groupLayout'", LinearLayout.class);
        // action_search comes from com.belrebex.base.R, matching the id in the activity's @BindView
        // and @OnClick. Pointing it at another package's R would bind a different id.
        view = Utils.findRequiredView(source, com.belrebex.base.R.id.action_search, "field 'actionSearch' and method 'onViewClicked'");
        target.actionSearch = Utils.castView(view, com.belrebex.base.R.id.action_search, "field 'actionSearch'", FontIcon.class);
        actionSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // public_item and share_item both reach onViewClicked; each debouncing listener ignores a
        // second click that comes right after the first.
        view = Utils.findRequiredView(source, com.belrebex.uban.R.id.public_item, "field 'publicItem' and method 'onViewClicked'");
        target.publicItem = Utils.castView(view, com.belrebex.uban.R.id.public_item, "field 'publicItem'", BaseItemMenu.class);
        publicItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.belrebex.uban.R.id.share_item, "field 'shareItem' and method 'onViewClicked'");
        target.shareItem = Utils.castView(view, com.belrebex.uban.R.id.share_item, "field 'shareItem'", BaseItemMenu.class);
        shareItemView = view;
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

        target.titleTv = null;
        target.groupFileTitle = null;
        target.groupLayout = null;
        target.actionSearch = null;
        target.publicItem = null;
        target.shareItem = null;

        // The listeners captured target, so detaching them drops that reference to the activity.
        actionSearchView.setOnClickListener(null);
        actionSearchView = null;
        publicItemView.setOnClickListener(null);
        publicItemView = null;
        shareItemView.setOnClickListener(null);
        shareItemView = null;

        this.target = null;
    }
}
