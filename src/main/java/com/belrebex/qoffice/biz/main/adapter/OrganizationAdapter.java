/*
 * Turns a list of OrganizationVo into rows for a list from which one organisation is picked. The
 * row whose id equals selectedId gets a check mark and the brand colour, and setSelectedId moves
 * that mark and redraws every row. Each row's more button logs an analytics event and opens its
 * organisation through OrgLauncher. Organisations with industryType 1 show a school label in place
 * of that button.
 */
package com.belrebex.qoffice.biz.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.component.widget.adapter.CommonAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtil;
import com.belrebex.qoffice.biz.contacts.model.OrganizationVo;
import com.belrebex.qoffice.biz.main.contacts.OrgLauncher;
import com.belrebex.uban.R;

import java.util.List;

public class OrganizationAdapter extends CommonAdapter<OrganizationVo> {
    /**
     * Starts at 0, so no row is checked unless some organisation has id 0.
     */
    private long selectedId = 0;
    private Context context;

    @Override
    public Object getItem(int position) {
        // Sends the base adapter's getItem through getOrganization, so a null or empty list yields
        // null instead of throwing.
        return getOrganization(position);
    }

    public OrganizationAdapter(Context context, List<OrganizationVo> organizations) {
        super(context, organizations);
        this.context = context;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public OrganizationVo getOrganization(int position) {
        // Returns null for a null or empty list. For a non-empty list, a position out of range
        // still throws from List.get.
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list.get(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Reuses the recycled row when the list supplies one; otherwise it inflates
        // select_org_item.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.select_org_item, parent, false);
        } else {
            view = convertView;
        }

        final OrganizationVo organization = list.get(position);
        View divide = ViewHolderUtil.get(view, R.id.line);
        FontIcon checkFi = (FontIcon) ViewHolderUtil.get(view, R.id.select_iv);
        TextView nameTv = (TextView) ViewHolderUtil.get(view, R.id.name);
        TextView moreView = (TextView) ViewHolderUtil.get(view, R.id.more_icon);
        TextView schoolMask = (TextView) ViewHolderUtil.get(view, R.id.tv_school_mask);

        // A new listener is set on every bind and captures this position's organization, so a
        // recycled row never opens the organisation it showed before.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(AnalyticsEvents.CLICK_ORG_MORE);
                OrgLauncher.open(context, organization.id,  organization.name);
            }
        });
        // The last row hides its divider with INVISIBLE, which keeps the space the divider takes,
        // so every row keeps the same height.
        if (position == getCount() - 1) {
            divide.setVisibility(View.INVISIBLE);
        } else {
            divide.setVisibility(View.VISIBLE);
        }
        if (organization.id == selectedId) {
            checkFi.setVisibility(View.VISIBLE);
            nameTv.setTextColor(context.getResources().getColor(R.color.c_brand));
        }else{
            checkFi.setVisibility(View.INVISIBLE);
            nameTv.setTextColor(context.getResources().getColor(R.color.c_dark));
        }
        nameTv.setText(organization.name);
        if(organization.industryType == 1){
            schoolMask.setVisibility(View.VISIBLE);
            moreView.setVisibility(View.GONE);
        }else {
            schoolMask.setVisibility(View.GONE);
            moreView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
