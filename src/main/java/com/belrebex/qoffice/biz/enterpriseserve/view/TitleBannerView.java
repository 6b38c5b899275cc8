/*
 * An image banner carousel: each Customize becomes one pager page showing its image, and a tap on
 * it opens its action through the redirect screen and logs an event. The pager height is fixed
 * once in the constructor from the screen width. A dot indicator is added when there are at least
 * two banners and is kept on the selected page by the listener registered in the constructor. The
 * view stays hidden until setData receives a non-empty list.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belrebex.base.R;
import com.belrebex.component.AppContextHolder;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.MViewPageAdapter;
import com.belrebex.qoffice.file.Analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TitleBannerView extends LinearLayout {
    @BindView(com.belrebex.uban.R.id.view_page)
    ViewPager viewPager;
    @BindView(R.id.content_layout)
    LinearLayout layout;

    private Context context;
    private ShapeHintView hintView;
    /**
     * Read from the application context when the field is initialized, which happens before the
     * constructor body uses it to size the pager.
     */
    private int screenWidth = AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;

    public TitleBannerView(Context context) {
        this(context, null);
    }

    public TitleBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        ButterKnife.bind(LayoutInflater.from(context)
                .inflate(com.belrebex.uban.R.layout.fragment_service_title_banner_layout, this));
        setVisibility(GONE);

        // Banner height keeps a 120:320 ratio to its width
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        // Multiplying before the integer division keeps precision: a 1080 px screen where 30 dp is
        // 90 px gives 990 * 120 / 320 = 371 px.
        lp.height = (screenWidth - DensityUtils.dpToPx(30)) * 120 / 320;
        viewPager.setLayoutParams(lp);

        // hintView is null until setData gets two or more banners, hence the check.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Clears the old indicator first. An empty or null list hides the view and leaves the previous
     * adapter in place; otherwise every page is rebuilt.
     */
    public void setData(List<Customize> customizeList) {
        layout.removeAllViews();
        MViewPageAdapter pagerAdapter;
        List<View> views = new ArrayList<>();
        if (!CollectionUtils.isEmpty(customizeList)) {
            setVisibility(VISIBLE);
            for (Customize customize : customizeList) {
                View view = createBannerItemView(customize);
                views.add(view);
            }
            pagerAdapter = new MViewPageAdapter(views);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            // One page per banner, so the banner count equals the page count.
            addHintView(customizeList.size());
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * With fewer than two banners no dots are added and hintView keeps its previous value.
     */
    private void addHintView(int size) {
        if (size >= 2) {
            hintView = new ShapeHintView(context) {
                @Override
                public Drawable makeFocusDrawable() {
                    return getResources().getDrawable(R.drawable.hint_work_focus);
                }

                @Override
                public Drawable makeNormalDrawable() {
                    return getResources().getDrawable(R.drawable.hint_work_normal);
                }
            };
            hintView.setPadding(0, 0, 0, DensityUtils.dpToPx(15));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hintView.setLayoutParams(layoutParams);
            hintView.initView(size, 1);
            layout.addView(hintView);
            // Sets the dots to the current page, since the listener only reacts to later changes.
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    private View createBannerItemView(final Customize customize) {
        // Inflated with a null root, so layout_ attributes on the item layout's root element are
        // not applied.
        View view = LayoutInflater.from(context).inflate(com.belrebex.uban.R.layout.fragment_service_title_banner_item, null);
        SimpleDraweeView bannerImg = (SimpleDraweeView) view.findViewById(com.belrebex.uban.R.id.banner_img);
        // An empty or null image url leaves the image unset.
        if (!TextUtils.isEmpty(customize.getImgUrl())) {
            bannerImg.setImageURI(customize.getImgUrl());
        }
        // Ignore repeated clicks within 500 ms
        RxView.clicks(bannerImg).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
            // A banner without an action ignores taps and logs no event.
            if (!TextUtils.isEmpty(customize.getAction())) {
                Analytics.onEvent(AnalyticsEvents.TITLE_BANNER_CLICK);
                CommonRedirectActivity.startActivity(context, customize.getAction());
            }
        });
        return view;
    }
}
