/*
 * Shows a titled, swipeable strip of ad images, two per page. bindService sets the title, and
 * buildPages inflates one page per pair of Customize entries. loadCustomize loads each image and
 * its tap action. The pages then go to a new WorkDataAdapter, and resetHintView rebuilds the page
 * indicator. The page-change listener from the constructor reads the hintView field on each
 * change, so it follows the indicator added by the latest bind.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.work.adapter.WorkDataAdapter;
import com.belrebex.qoffice.biz.work.model.HotService;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class HotServiceHolder extends RecyclerView.ViewHolder {

    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    private Activity activity;
    private ShapeHintView hintView;

    public HotServiceHolder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    public void bindService(HotService hotService) {
        mTvTitle.setText(hotService.getName());

        List<View> pages = buildPages(hotService.getCustomizes());
        WorkDataAdapter adapter = new WorkDataAdapter(pages);
        mViewPager.setAdapter(adapter);
        resetHintView(adapter.getCount());
    }

    private List<View> buildPages(List<Customize> customizes) {
        List<View> pages = new ArrayList<>();
        // Steps two entries at a time. For example, 5 entries give pages for indices 0-1, 2-3 and
        // 4, and the last page's second slot receives null.
        for (int i = 0; i < customizes.size(); i += 2) {
            View child = LayoutInflater.from(activity).inflate(R.layout.item_work_hot_service_view, mViewPager, false);
            pages.add(child);
            Customize customize1 = customizes.get(i);
            SimpleDraweeView iv = child.findViewById(R.id.sdv_ad_1);
            loadCustomize(iv, customize1);

            Customize customize2 = i + 1 < customizes.size() ? customizes.get(i + 1) : null;
            iv = child.findViewById(R.id.sdv_ad_2);
            loadCustomize(iv, customize2);
        }
        return pages;
    }

    /**
     * A null entry makes its slot INVISIBLE rather than GONE, so the slot still takes its space in
     * the page layout.
     */
    private void loadCustomize(SimpleDraweeView view, Customize customize) {
        if (null == customize) {
            view.setVisibility(View.INVISIBLE);
        } else {
            try {
                // Each image is loaded at half of (screen width minus 40dp) by 75dp. On a 1080px
                // screen at density 3, that is (1080 - 120) / 2 = 480px by 225px. Any exception
                // from parsing or loading is caught, and the click listener for that slot is then
                // never set.
                int width = (DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(40)) / 2;
                int height = DensityUtils.dp2px(75);
                AvatarLoader.load(view, Uri.parse(customize.getImgUrl()), width, height);
                view.setOnClickListener(view1 -> CommonRedirectActivity.startActivity(activity, customize.getAction()));
            } catch (Exception e) {
            }
        }
    }

    /**
     * The old indicator is removed first, and a new one is added only when there are two or more
     * pages. It gets 10dp of bottom padding and is then synced to the pager's current item.
     */
    private void resetHintView(int count) {
        mRlContainer.removeView(hintView);
        if (count >= 2) {
            this.hintView = new ShapeHintView(activity) {
                @Override
                public Drawable makeFocusDrawable() {
                    return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_focus);
                }

                @Override
                public Drawable makeNormalDrawable() {
                    return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_normal);
                }
            };
            hintView.setPadding(0, 0, 0, DensityUtils.dp2px(10));

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hintView.setLayoutParams(params);
            hintView.initView(count, 1);
            mRlContainer.addView(hintView);
            hintView.setCurrent(mViewPager.getCurrentItem());
        }
    }
}
