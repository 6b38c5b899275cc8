/*
 * Shows a titled, horizontally scrolling row of banners plus an optional "more" link, and stays
 * hidden until setData gets a non-empty list. The title comes from the first BannerView styleable
 * attribute; if that is absent or empty, whatever text the layout gives title_tv stays. setData
 * chooses between a big and an industry banner style, builds a new horizontal layout manager and
 * adapter each time, and sends banner taps to a redirect screen with a matching analytics event.
 * setMoreAction separately shows or hides the more view and links it to a web page.
 */
package com.belrebex.qoffice.biz.enterpriseserve.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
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
import com.belrebex.qoffice.biz.enterpriseserve.adapter.BannerViewAdapter;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BannerView extends LinearLayout {

    private Context                 context;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.banner_list)
    RecyclerView bannerList;
    @BindView(R.id.more)
    View more;

    private BannerViewAdapter adapter;
    private String title;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
        // Index 0 is the first attribute declared in the BannerView styleable. The array is
        // recycled right after reading, as TypedArray requires.
        title = typedArray.getString(0);
        typedArray.recycle();
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.c_white));
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_service_banner_view, this);
        ButterKnife.bind(view);
        setVisibility(GONE);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
    }

    public void setData(List<Customize> data, boolean isBig) {
        if (CollectionUtils.isEmpty(data)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false);
        bannerList.setLayoutManager(linearLayoutManager);
        // isBig chooses the item layout here, the analytics event in the click callback and the
        // scale pair below, so all three match for any given call.
        adapter = new BannerViewAdapter(context, isBig ? R.layout.fragment_service_big_banner_item :
                R.layout.fragment_service_industry_banner_item, data, new BannerViewAdapter.BannerActionListener() {
            @Override
            public void onActionClick(String url) {
                CommonRedirectActivity.startActivity(context, url);
                // Navigation starts before the event is logged, and the callback uses the isBig
                // value captured from this call.
                if (isBig) {
                    Analytics.onEvent(AnalyticsEvents.SERVICE_BIG_BANNER_CLICK);
                } else {
                    Analytics.onEvent(AnalyticsEvents.SERVICE_INDUSTRY_BANNER_CLICK);
                }
            }
        });
        if (isBig) {
            // The adapter receives 200 by 80 for big banners and 115 by 115 for industry banners.
            adapter.setScale(200.0F, 80.0F);
        } else {
            adapter.setScale(115.0F, 115.0F);
        }
        bannerList.setAdapter(adapter);
    }

    public void setMoreAction(final String url) {
        // A null or empty url hides the link and attaches no click handling.
        if (TextUtils.isEmpty(url)) {
            more.setVisibility(GONE);
            return;
        }
        more.setVisibility(VISIBLE);
        // throttleFirst keeps the first click and drops any others within the next 500 ms, so a
        // double tap opens the page only once.
        RxView.clicks(more).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            CommonWebViewActivity.startActivity(context, url, false, false);
            Analytics.onEvent(AnalyticsEvents.SERVICE_BANNER_MORE_CLICK);
        });
    }
}
