/*
 * Shows data items as a swipeable grid. buildPages packs every four items into one inflated page,
 * bindData gives those pages to a new WorkDataAdapter on the ViewPager, and resetHintView replaces
 * the page indicator to match the page count. The page-change listener is registered once in the
 * constructor and reads the hintView field on each change, so it drives whichever indicator the
 * latest bind installed. Tapping an item opens a screen, may notify the DataAreaListener, and logs
 * a MobclickAgent event.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.AppContextHolder;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.pedometer.PedometerMainActivity;
import com.belrebex.qoffice.biz.work.DataAreaListener;
import com.belrebex.qoffice.biz.work.adapter.WorkDataAdapter;
import com.belrebex.qoffice.biz.work.model.WorkData;
import com.belrebex.uban.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DataAreaHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rl_root)
    RelativeLayout mRoot;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    private Context context;
    private ShapeHintView hintView;
    private DataAreaListener actionHandler;

    public DataAreaHolder(View itemView, Context context, DataAreaListener actionHandler) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.actionHandler = actionHandler;
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (null != hintView) {
                    hintView.setCurrent(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Every call rebuilds all pages and a new adapter. The indicator is reset after setAdapter, so
     * the getCurrentItem it reads comes from the new adapter.
     */
    public void bindData(List<WorkData> data) {
        List<View> pageViews = buildPages(data);
        WorkDataAdapter adapter = new WorkDataAdapter(pageViews);
        mVpContent.setAdapter(adapter);
        resetHintView(adapter.getCount());
    }

    private List<View> buildPages(List<WorkData> data) {
        List<View> pages = new ArrayList<>();
        if (!CollectionUtils.isEmpty(data)) {
            LinearLayout container = null;
            for (int i = 0; i < data.size(); i++) {
                // Indices 0, 4, 8 and so on each start a new page. For example, items 0-3 go on
                // page one and items 4-6 on page two.
                if (i % 4 == 0) {
                    container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_work_data_area_container, mVpContent, false);
                    pages.add(container);
                }
                View child = LayoutInflater.from(context).inflate(R.layout.item_work_data_area_data, container, false);
                View divider = child.findViewById(R.id.view_divider);
                // The first cell of each page hides its divider.
                if (i % 4 == 0) {
                    divider.setVisibility(View.GONE);
                }
                TextView tvData = child.findViewById(R.id.tv_data);
                int number = data.get(i).getNumber();
                // Integer.MIN_VALUE marks a missing number, and setText is skipped for tv_data.
                // For dataId 42, a positive number is drawn in the caution colour.
                if (number != Integer.MIN_VALUE) {
                    tvData.setText(number + "");
                    if (data.get(i).getDataId() == 42 && number > 0) {
                        tvData.setTextColor(context.getResources().getColor(com.belrebex.base.R.color.c_caution));
                    }
                }
                TextView tvDesc = child.findViewById(R.id.tv_desc);
                tvDesc.setText(data.get(i).getName());
                if (null != container) {
                    container.addView(child);
                }
                // The item's values are copied into effectively final locals so the click lambda
                // can capture this item's data; the loop index i cannot be captured.
                final String target = data.get(i).getTarget();
                int dataId = data.get(i).getDataId();
                int src = data.get(i).getSrc();
                child.setOnClickListener(view -> {
                    // dataId 43 opens the pedometer screen instead of the item's target. Only
                    // items whose src is 2 are reported to actionHandler, while every tap logs its
                    // dataId.
                    if (dataId == 43) {
                        PedometerMainActivity.startActivity(context);
                    } else {
                        CommonRedirectActivity.startActivity(context, target);
                    }
                    if (src == 2) {
                        actionHandler.onDataSelected(dataId);
                    }
                    MobclickAgent.onEvent(AppContextHolder.getContext(), "worktab_datarecommendation_click", dataId + "");
                });
            }
            // Pads the last page with empty cells up to four. For example, 6 items give 6 % 4 = 2,
            // so 4 - 2 = 2 fillers are added; 8 items give 0 fillers.
            int residue = data.size() % 4;
            if (residue != 0) {
                residue = 4 - residue;
            }
            for (int i = 0; i < residue; i++) {
                View child = LayoutInflater.from(context).inflate(R.layout.item_work_data_area_empty, container, false);
                if (null != container) {
                    container.addView(child);
                }
            }
        }
        return pages;
    }

    /**
     * Removes the old indicator from mRoot first, so with fewer than two pages none is shown. For
     * two or more pages, a new ShapeHintView with the work focus and normal drawables is pinned to
     * the bottom with 25dp of bottom padding. It is then set to the pager's current page.
     */
    private void resetHintView(int count) {
        mRoot.removeView(this.hintView);
        if (count >= 2) {
            this.hintView = new ShapeHintView(context) {
                @Override
                public Drawable makeFocusDrawable() {
                    return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_focus);
                }

                @Override
                public Drawable makeNormalDrawable() {
                    return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_normal);
                }
            };
            hintView.setPadding(0, 0, 0, DensityUtils.dp2px(25));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hintView.setLayoutParams(params);
            hintView.initView(count, 1);
            mRoot.addView(hintView);
            hintView.setCurrent(mVpContent.getCurrentItem());
        }
    }
}
