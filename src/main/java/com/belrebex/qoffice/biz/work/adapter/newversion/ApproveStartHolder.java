package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.component.widget.rollviewpager.hintview.ShapeHintView;
import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.work.adapter.WorkDataAdapter;
import com.belrebex.qoffice.biz.work.util.CardDataProvider;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardApproveStart;
import com.belrebex.qoffice.biz.work.CardTaskListener;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class ApproveStartHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @BindView(R.id.ll_more)
    LinearLayout llLookMore;

    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_loading_failed_root)
    RelativeLayout rlLoadingFailedRoot;
    @BindView(R.id.rl_loading_root)
    RelativeLayout rlLoadingRoot;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.iv_sample)
    View mIvSample;
    @BindView(R.id.tv_prompt)
    protected TextView tvPrompt;

    /**
     * Page indicator, created only when a list has at least two pages. It stays referenced after
     * being removed from rlRoot, so the state methods still hide it.
     */
    private ShapeHintView hintView;

    /**
     * Index of the visible page. The page listener updates it, showApproveList resets it, and the
     * urge click reads it to choose the item.
     */
    private int currentPosition=0;

    /**
     * Card from the latest bindCard. The listeners read it at click time, so on a recycled holder
     * they act on the card it shows now.
     */
    private BaseCardData<CardApproveStart> cardData;


    private Context context;

    private CardTaskListener workListener;

    /**
     * Sample-mode click: reports the click to the listener with this row's adapter position, opens
     * the FAQ page and logs the sample event. It is attached only after enableSampleClick or
     * buildItemViews has checked that the card and the listener are non-null.
     */
    private View.OnClickListener sampleClickListener=(v) -> {
        workListener.onSampleClicked(getAdapterPosition(), 11L, cardData);
        CommonWebViewActivity.start(context, "https://statics.vendor.example/FAQ/apply.html");
        AnalyticsEvents.WORK_CARD_CLICK.setAction("card_my_approval_click_sample");
        Analytics.onEvent(AnalyticsEvents.WORK_CARD_CLICK);
    };

    /**
     * ButterKnife.bind must run first because every later line uses the bound views. The page
     * listener is registered once per holder, not once per bind.
     */
    public ApproveStartHolder(View view, Context context, CardTaskListener workListener) {
        super(view);
        ButterKnife.bind(this, view);
        this.context = context;
        this.workListener=workListener;
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (hintView!=null){
                    hintView.setCurrent(position);
                }
                currentPosition=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The "more" link opens the card's more action. Taps before any card is bound do nothing.
        llLookMore.setOnClickListener(v -> {
            if (cardData!=null){
                CommonRedirectActivity.start(context, cardData.getMoreAction());
                AnalyticsEvents.WORK_CARD_CLICK.setAction("card_my_approval_click_click_view_more");
                Analytics.onEvent(AnalyticsEvents.WORK_CARD_CLICK);
            }

        });

    }


    /**
     * Show type 0 draws loading and 2 draws failed. Type 1 draws the list in sample form while
     * clicked is 0, and type 3 always draws the normal list. Any other value leaves the previous
     * state on screen. Example: type 1 with clicked 1 gives the normal list with urge on the
     * prompt.
     */
    public void bindCard(BaseCardData <CardApproveStart> data) {
        mTvTitle.setText(data.getName());
        this.cardData = data;

        switch (data.getShowType()) {
            case 0:
                showLoading();
                break;
            case 1:
                showApproveList(data.getCardData().getData(), data.getClicked() == 0);
                break;
            case 2:
                showLoadingFailed();
                break;
            case 3:
                showApproveList(data.getCardData().getData(), false);
                break;
        }

        // The fetch is requested after the current state is drawn, and the listener gets the
        // adapter position together with the card.
        if (data.isNeedRequest() && workListener != null) {
            workListener.requestCardData(getAdapterPosition(), data);
        }

        // Clicks are rewired on every bind because holders are recycled. setClickable(false)
        // leaves an earlier listener attached but inactive, and a later setOnClickListener makes
        // the view clickable again.
        if(data.getShowType()==1){
            if(data.getClicked()==0){
                enableSampleClick();
            }else{
                setUrgeClickListener();
            }
        }else if (data.getShowType()==3){
            setUrgeClickListener();

        }else{
            disableClicks();
        }


    }

    /**
     * The prompt is made unclickable so that an urge listener left from an earlier bind cannot
     * fire in sample mode.
     */
    private void enableSampleClick(){
        if (cardData!=null&&workListener!=null){
            rlRoot.setOnClickListener(sampleClickListener);
            tvPrompt.setClickable(false);
        }

    }

    /**
     * The urge sends the id of the item on page currentPosition. Example: three items with the
     * user on page 2 urges list.get(2). Because at most five pages are built, the index stays
     * below the list size. With no items, or no listener or card, it calls AvatarLoader.open with
     * fixed arguments instead.
     */
    private void setUrgeClickListener(){
        tvPrompt.setOnClickListener(v -> {
            if (workListener!=null&&cardData!=null){
                List<CardApproveStart.ApproveStart> list = cardData.getCardData().getData();
                if (list!=null&&list.size()>0){
                    CardApproveStart.ApproveStart start = list.get(currentPosition);
                    if (start!=null){
                        workListener.urgeApprove(start.getId());
                        AnalyticsEvents.WORK_CARD_CLICK.setAction("card_my_approval_click_urge");
                        Analytics.onEvent(AnalyticsEvents.WORK_CARD_CLICK);
                    }
                }else{
                    AvatarLoader.open(context, "5", "", "", 1, true);
                }
            }else{
                AvatarLoader.open(context, "5", "", "", 1, true);
            }
        });
        // The root is made non-clickable so that only the prompt reacts in urge mode.
        rlRoot.setClickable(false);
    }

    private void disableClicks(){
        tvPrompt.setClickable(false);
        rlRoot.setClickable(false);
    }










    /**
     * A null or empty list falls back to the empty state with the start-approval prompt. Otherwise
     * every section's visibility is set explicitly, so nothing carries over from a recycled bind.
     */
    private void showApproveList(List<CardApproveStart.ApproveStart> data, boolean isSample) {
        if (CollectionUtils.isEmpty(data)) {
            showEmpty();
            tvPrompt.setText(R.string.start_approval);
        } else {
            vpContent.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            tvPrompt.setText(R.string.work_card_approve_prompt);
            tvPrompt.setVisibility(View.VISIBLE);
            rlLoadingRoot.setVisibility(View.GONE);
            rlLoadingFailedRoot.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);

            // A new adapter is built on every bind. currentPosition is then read back from the
            // pager, so the urge target matches the page the pager shows.
            WorkDataAdapter adapter = new WorkDataAdapter(buildItemViews(data, isSample));
            vpContent.setAdapter(adapter);
            currentPosition = vpContent.getCurrentItem();
            updateHintView(adapter.getCount());
            // Sample mode shows the sample marker in place of the "more" link.
            if (isSample) {
                mIvSample.setVisibility(View.VISIBLE);
                llLookMore.setVisibility(View.GONE);
            } else {
                mIvSample.setVisibility(View.GONE);
                llLookMore.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty state keeps the prompt and the "more" link visible, but hides the pager, indicator and
     * divider.
     */
    private void showEmpty() {
        vpContent.setVisibility(View.GONE);
        if (hintView!=null){
            hintView.setVisibility(View.GONE);
        }
        viewDivider.setVisibility(View.GONE);
        tvPrompt.setVisibility(View.VISIBLE);
        rlLoadingRoot.setVisibility(View.GONE);
        rlLoadingFailedRoot.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        mIvSample.setVisibility(View.GONE);
        llLookMore.setVisibility(View.VISIBLE);
    }

    /**
     * Loading and failed states hide the prompt as well, so no urge text shows without data.
     */
    private void showLoading() {
        mIvSample.setVisibility(View.GONE);
        llLookMore.setVisibility(View.VISIBLE);
        vpContent.setVisibility(View.GONE);
        if (hintView!=null){
            hintView.setVisibility(View.GONE);
        }
        viewDivider.setVisibility(View.GONE);
        tvPrompt.setVisibility(View.GONE);
        rlLoadingRoot.setVisibility(View.VISIBLE);
        rlLoadingFailedRoot.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);

    }

    /**
     * Same as showLoading, except the failed overlay is shown in place of the loading overlay.
     */
    private void showLoadingFailed() {
        mIvSample.setVisibility(View.GONE);
        llLookMore.setVisibility(View.VISIBLE);
        vpContent.setVisibility(View.GONE);
        if (hintView!=null){
            hintView.setVisibility(View.GONE);
        }
        viewDivider.setVisibility(View.GONE);
        tvPrompt.setVisibility(View.GONE);
        rlLoadingRoot.setVisibility(View.GONE);
        rlLoadingFailedRoot.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);


    }




    /**
     * Removes any previous indicator before deciding on a new one. With one page or none, no
     * indicator is added.
     */
    private void updateHintView(int count) {
        rlRoot.removeView(hintView);
        if (count>=2){
            hintView = new ShapeHintView(context) {
                @Override
                public Drawable makeFocusDrawable() {
                    return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_normal);
                }

                @Override
                public Drawable makeNormalDrawable() {
                    return getResources().getDrawable(com.belrebex.base.R.drawable.hint_work_normal);
                }
            };
            // The bottom padding and ALIGN_PARENT_BOTTOM rule pin the dots to the bottom of
            // rlRoot, over the pager.
            hintView.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.hint_padding_bottom_approval_handle));

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            hintView.setLayoutParams(lp);
            hintView.initView(count, 1);
            rlRoot.addView(hintView);
            // Syncs the dots with the pager's current item, which may be non-zero right after the
            // adapter swap.
            hintView.setCurrent(vpContent.getCurrentItem());
        }
    }

    /**
     * Inflates one page per item with its title, start time, avatar, waiting person and elapsed
     * time. Sample pages share sampleClickListener. Normal pages open the detail page for the
     * logged-in user and the item id. No page gets a click handler when the card or the listener
     * is null.
     */
    private List<View> buildItemViews(List<CardApproveStart.ApproveStart> data, boolean isSample) {
        List<View> views = new ArrayList<>();
        if (CollectionUtils.isEmpty(data)) {
            return views;
        }

        for (CardApproveStart.ApproveStart item : data) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_item_approve_start_content, null);
            TextView tvApproveTitle = (TextView) view.findViewById(R.id.tv_approve_title);
            TextView tvApproveTime = (TextView) view.findViewById(R.id.tv_approve_time);

            AvatarImageView avatarImageView = (AvatarImageView)view.findViewById(R.id.av_handle_person);
            TextView tvPersonName = (TextView)view.findViewById(R.id.tv_handle_person_name);

            TextView tvUseTime = (TextView)view.findViewById(R.id.tv_use_time);



            tvApproveTitle.setText(context.getString(R.string.work_card_approve_my,item.getApproveTypeDesc()));

            tvApproveTime.setText(CalendarUtils.formatDisplayTime(item.getStartTime()));

            avatarImageView.setAvatar(item.getName(),item.getUid());
            tvPersonName.setText(context.getString(R.string.work_card_approve_wait_person,item.getName()));
            tvUseTime.setText(context.getString(R.string.work_card_approve_consuming, CardDataProvider.formatDuration(item.getTimeConsuming())));

            views.add(view);
            if (cardData!=null&&workListener != null) {
                if(isSample){
                    view.setOnClickListener(sampleClickListener);
                }else{
                    view.setOnClickListener(v -> {
                        CommonWebViewActivity.start(context, CardDataProvider.getApproveDetailUrl(LoginDataManager.getInstance().getUserId(), item.getId()));
                    });
                }

            }


            //最多五个
            if (views.size() == 5) {
                break;
            }
        }
        return views;
    }





}
