/*
 * A white vertical card that shows a titled two-column grid of banner entries and an optional
 * "more" link, and stays hidden until setData receives a non-empty list. setData builds a new
 * adapter on each call, and that adapter's item callback opens the redirect screen for the tapped
 * url and logs a click event. setMoreAction shows or hides the more view on its own, and while
 * shown a throttled tap opens the given url in the web view screen.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.advert.data.model.Customize;
import com.belrebex.qoffice.biz.enterpriseserve.adapter.IndustryBannerViewAdapter;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class IndustryBannerView extends LinearLayout {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.banner_list)
    RecyclerView bannerList;
    @BindView(R.id.more)
    View more;

    private Context context;
    private IndustryBannerViewAdapter adapter;

    public IndustryBannerView(Context context) {
        this(context, null);
    }

    public IndustryBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors funnel here, so inflation, binding and grid setup happen once
     * however the view is created.
     */
    public IndustryBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.c_white));
        this.context = context;

        // Inflating with this as root attaches the layout's children directly to this view;
        // binding the returned root fills titleTv, bannerList and more, which stay null until this
        // line runs.
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.fragment_service_banner_view, this));
        // The view starts hidden and only a setData call with entries makes it visible.
        setVisibility(GONE);

        titleTv.setText(R.string.tab_service_industry);
        // Two items per row; nested scrolling is off so the grid moves with its scrolling parent
        // instead of scrolling on its own.
        bannerList.setLayoutManager(new GridLayoutManager(context, 2));
        bannerList.setNestedScrollingEnabled(false);
    }

    /**
     * A null or empty list hides the whole view, title included. Otherwise a fresh adapter
     * replaces any earlier one, so only the latest list is shown.
     */
    public void setData(List<Customize> urlList) {
        if (!CollectionUtils.isEmpty(urlList)) {
            setVisibility(VISIBLE);
            adapter = new IndustryBannerViewAdapter(context, urlList, url -> {
                CommonRedirectActivity.startActivity(IndustryBannerView.this.context, url);
                Analytics.onEvent(AnalyticsEvents.INDUSTRY_BANNER_ITEM_CLICK);
            });
            bannerList.setAdapter(adapter);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * A null or empty url hides the more view and adds no click handling.
     */
    public void setMoreAction(String url) {
        if (TextUtils.isEmpty(url)) {
            more.setVisibility(GONE);
        } else {
            more.setVisibility(VISIBLE);
            // Ignore repeated clicks within 500 ms
            RxView.clicks(more).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(v -> {
                CommonWebViewActivity.startActivity(context, url, false, false);
                Analytics.onEvent(AnalyticsEvents.INDUSTRY_BANNER_MORE_CLICK);
            });
        }
    }
}
