/*
 * Shows an organisation activation card in a RecyclerView row. bindData shows a loading panel, a
 * retry panel, or a two-page ViewPager built from CardOrgStatus, and asks the CardTaskListener for
 * data when the card says a request is needed. The first page shows the active count, the total
 * and a whole-number percentage; the second feeds the activity entries to a LineChart. A dot
 * indicator is created on the first content bind and kept in hintView, and the pager's page
 * listener moves it as the user swipes.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.qoffice.biz.work.CardTaskListener;
import com.belrebex.qoffice.biz.work.adapter.WorkDataAdapter;
import com.belrebex.qoffice.biz.work.model.WorkMapper;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardOrgStatus;
import com.belrebex.qoffice.biz.work.widget.LineChart;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class ActivationHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.vp_content)
    ViewPager      mVpContent;
    @BindView(R.id.rl_loading_root)
    RelativeLayout mRlLoadingRoot;
    @BindView(R.id.rl_loading_failed_root)
    RelativeLayout mRlLoadingFailedRoot;
    @BindView(R.id.rl_root)
    RelativeLayout mRlRoot;
    @BindView(com.belrebex.base.R.id.tv_title)
    TextView       mTvTitle;
    @BindView(R.id.iv_sample)
    View           mIvSample;

    /**
     * Receives retry and load requests; it may be null, and each use checks it first.
     */
    private CardTaskListener callback;

    private Context       context;
    /**
     * Stays null until a bind first reaches the content branch, then is reused on later binds of
     * this holder, so the page listener must check it.
     */
    private ShapeHintView hintView;

    public ActivationHolder(View itemView, Context context, CardTaskListener callback)
    {
        super(itemView);
        this.callback = callback;
        // Must run before the listener below is attached, because this is what fills mVpContent;
        // ButterKnife finds ActivationHolder_ViewBinding for this class to do it.
        ButterKnife.bind(this, itemView);
        this.context = context;
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                if (hintView != null)
                {
                    hintView.setCurrent(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }


    public void bindData(BaseCardData<CardOrgStatus> baseCardData)
    {
        // A recycled holder may still show the previous card's panels, so both are hidden before
        // the show type picks one; a later setOnClickListener makes the retry panel clickable
        // again.
        mRlLoadingRoot.setVisibility(View.GONE);
        mRlLoadingFailedRoot.setVisibility(View.GONE);
        mRlLoadingFailedRoot.setClickable(false);

        // show types: 0 loading, 2 failed, 1 sample
        if (baseCardData.getShowType() == 0)
        {
            mRlLoadingRoot.setVisibility(View.VISIBLE);
        }
        else if (baseCardData.getShowType() == 2)
        {
            mRlLoadingFailedRoot.setVisibility(View.VISIBLE);
            mRlLoadingFailedRoot.setOnClickListener(view ->
            {
                if (callback != null)
                {
                    callback.loadOrgStatusData(getAdapterPosition(), baseCardData);
                }
            });
        }
        else
        {
            if (baseCardData.getShowType() == 1)
            {
                mIvSample.setVisibility(View.VISIBLE);
            }
            else
            {
                mIvSample.setVisibility(View.GONE);
            }
            // Each bind gives the pager a fresh adapter, which puts it back on its first page, so
            // the indicator is set to 0 below to match.
            WorkDataAdapter workDataAdapter = new WorkDataAdapter(buildOverviewViews(baseCardData.getCardData()));
            mVpContent.setAdapter(workDataAdapter);
            if (hintView == null)
            {
                addHintView();
            }
            hintView.setCurrent(0);
        }
        // Runs after the display is set up, whatever the show type, so the card can show a loading
        // or stale state while data is fetched; the adapter position tells the listener which row
        // to update.
        if (baseCardData.isNeedRequest() && callback != null)
        {
            callback.loadOrgStatusData(getAdapterPosition(), baseCardData);
        }
    }

    private void addHintView()
    {
        hintView = new ShapeHintView(context)
        {
            @Override
            public Drawable makeFocusDrawable()
            {
                return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_focus);
            }

            @Override
            public Drawable makeNormalDrawable()
            {
                return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_normal);
            }
        };
        hintView.setPadding(0, 0, 0, DensityUtils.dp2px(15));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        hintView.setLayoutParams(params);
        // Two dots, matching the two pages that buildOverviewViews returns; the indicator is
        // pinned to the bottom of mRlRoot with 15dp of bottom padding.
        hintView.initView(2, 1);
        mRlRoot.addView(hintView);
    }

    private List<View> buildOverviewViews(CardOrgStatus cardOrgStatus)
    {
        List<View> views = new ArrayList<>();

        View pageOne = LayoutInflater.from(context).inflate(R.layout.new_item_activation_overview, null);
        TextView tvPercent = (TextView) pageOne.findViewById(R.id.tv_percent);
        TextView tvTotal = (TextView) pageOne.findViewById(R.id.tv_total);
        TextView tvActive = (TextView) pageOne.findViewById(R.id.tv_active);
        tvActive.setText(cardOrgStatus.getActiveCount() + "");
        tvTotal.setText(cardOrgStatus.getAllCount() + "");
        // Float division keeps the fraction until the cast truncates it: 3 active of 8 gives 0.375
        // * 100 = 37.5, shown as 37%. With a total of 0, a count of 0 gives NaN, which casts to 0,
        // and a positive count gives Infinity, which casts to Integer.MAX_VALUE.
        tvPercent.setText(
                (int)((float) cardOrgStatus.getActiveCount() / cardOrgStatus.getAllCount() * 100) + "%");
        views.add(pageOne);

        View pageTwo = LayoutInflater.from(context).inflate(R.layout.new_item_activation_detail, null);
        LineChart lineChart = (LineChart) pageTwo.findViewById(R.id.lc_chart);
        // WorkMapper turns the active-description entries into the chart's data model.
        lineChart.setChartData(WorkMapper.INSTANCE.vosToChartData(cardOrgStatus.getActiveDesc()));
        views.add(pageTwo);
        return views;
    }

}
