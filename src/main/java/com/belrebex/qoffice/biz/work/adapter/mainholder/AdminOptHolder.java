/*
 * Fills a row with one inflated button per admin entry, each of which opens its click action and
 * logs an analytics event when tapped. The owner creates the holder with an item view and a
 * Context, then calls bindAdminOpts on each bind. tabId chooses one of two background and text
 * colour pairs, and the list size decides whether icons are shown.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.work.model.WorkAdminVo;
import com.belrebex.qoffice.file.Analytics;

import java.util.List;

public class AdminOptHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_container)
    LinearLayout mContainer;
    private Context context;

    public AdminOptHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    public void bindAdminOpts(List<WorkAdminVo> adminVos, int tabId) {
        // A null or empty list returns before removeAllViews, so the buttons from the previous
        // bind stay in place.
        if (CollectionUtils.isEmpty(adminVos)) {
            return;
        }
        int size = adminVos.size();
        // Clearing first lets a rebind replace the buttons instead of appending to them.
        mContainer.removeAllViews();
        for (WorkAdminVo adminVo : adminVos) {
            // Inflating with mContainer as parent but attachToRoot false gives the button
            // LinearLayout params, and addView below attaches it.
            LinearLayout container = (LinearLayout) LayoutInflater.from(context).inflate(com.belrebex.uban.R.layout.item_work_admin_opt_btn, mContainer, false);
            TextView tvName = container.findViewById(R.id.tv_name);
            tvName.setText(adminVo.getName());
            if (tabId == 1) {
                container.setBackground(context.getResources().getDrawable(com.belrebex.uban.R.drawable.c_vip_15_rect_bg));
                tvName.setTextColor(context.getResources().getColor(R.color.c_vip));
            } else {
                container.setBackground(context.getResources().getDrawable(com.belrebex.uban.R.drawable.c_blue_15_rect_bg));
                tvName.setTextColor(context.getResources().getColor(R.color.c_a_blue));
            }
            SimpleDraweeView icon = container.findViewById(com.belrebex.uban.R.id.sdv_icon);
            // Icons show only when there are one or two entries; with three or more, every icon is
            // GONE. A blank icon URL leaves the icon visible with no image set.
            if (size > 2) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(adminVo.getIcon())) {
                    icon.setImageURI(adminVo.getIcon());
                }
            }
            container.setOnClickListener(view -> {
                CommonRedirectActivity.startActivity(context, adminVo.getClickAction());
                // AnalyticsEvents.event is a shared static object, so its param has to be set
                // right before onEvent sends it.
                AnalyticsEvents.event.setParam(adminVo.getName());
                Analytics.onEvent(AnalyticsEvents.event);
            });
            mContainer.addView(container);
        }
    }
}
