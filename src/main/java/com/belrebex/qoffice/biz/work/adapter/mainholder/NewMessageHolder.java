/*
 * Shows a message box preview with up to two recent messages, a new-message count badge and a
 * banner. The root click listener is set once in the constructor; it opens MessageBoxActivity and
 * logs an event through the shared AnalyticsEvents.event. bindMessageBox fills the rows on each
 * bind and attaches a fresh banner adapter.
 */
package com.belrebex.qoffice.biz.work.adapter.mainholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.widget.rollviewpager.RollPagerView;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.main.adapter.BannerLoopPagerAdapter;
import com.belrebex.qoffice.biz.work.MessageBoxActivity;
import com.belrebex.qoffice.biz.work.model.list.MessageBox;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

import java.util.List;

public class NewMessageHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_message1)
    TextView mTvMessage1;
    @BindView(R.id.tv_time1)
    TextView mTvTime1;
    @BindView(R.id.tv_message2)
    TextView mTvMessage2;
    @BindView(R.id.tv_time2)
    TextView mTvTime2;
    @BindView(R.id.ll_second_container)
    LinearLayout mLlSecondContainer;
    @BindView(R.id.ll_message_container)
    LinearLayout mLlMessageContainer;
    @BindView(R.id.ll_empty_container)
    LinearLayout mLlEmptyContainer;
    @BindView(R.id.tv_new_message_count)
    TextView mTvNewMessageCount;
    @BindView(com.belrebex.base.R.id.ll_container)
    LinearLayout mContainer;
    @BindView(R.id.rl_root)
    View mRoot;
    @BindView(R.id.banner_view)
    RollPagerView bannerView;
    private Activity activity;

    public NewMessageHolder(View itemView, Activity activity) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;

        mRoot.setOnClickListener(view -> {
            MessageBoxActivity.start(activity);
            AnalyticsEvents.event.setParam("worktab_click_message_box");
            Analytics.onEvent(AnalyticsEvents.event);
        });
    }

    public void bindMessageBox(MessageBox messageBox) {
        int timeWidth1 = 0;
        int timeWidth2 = 0;
        int countWidth = 0;
        final List<MessageBox.NewMessage> messageList = messageBox.getMessages();
        // A null or empty list shows the empty container and hides the message rows and the count
        // badge.
        if (CollectionUtils.isEmpty(messageList)) {
            mLlMessageContainer.setVisibility(View.GONE);
            mLlEmptyContainer.setVisibility(View.VISIBLE);
            mTvNewMessageCount.setVisibility(View.GONE);
        } else {
            mLlMessageContainer.setVisibility(View.VISIBLE);
            mLlEmptyContainer.setVisibility(View.GONE);
            mTvTime1.setText(messageList.get(0).getTime());
            timeWidth1 = DensityUtils.measureTextWidth(mTvTime1, messageList.get(0).getTime());
            int newMessageCount = messageBox.getNewMessageCount();
            // Counts above 99 are shown as 99+. Zero or a negative count hides the badge and
            // leaves countWidth at 0.
            if (newMessageCount > 0) {
                mTvNewMessageCount.setVisibility(View.VISIBLE);
                String msg = "" + newMessageCount;
                if (newMessageCount > 99) {
                    msg = "99+";
                }
                mTvNewMessageCount.setText(msg);
                countWidth = DensityUtils.measureTextWidth(mTvNewMessageCount, msg);
            } else {
                mTvNewMessageCount.setVisibility(View.GONE);
            }
            // Caps the title width at the screen width minus 140dp, the time width and the badge
            // width. For example, on a 1080px screen at density 3 with a 100px time and a 40px
            // badge, the cap is 1080 - (420 + 100 + 40) = 520px.
            int minusWidth = DensityUtils.dp2px(140) + timeWidth1 + countWidth;
            int width = DensityUtils.getScreenWidth(activity) - minusWidth;
            mTvMessage1.setMaxWidth(width);
            mTvMessage1.setText(messageList.get(0).getTitle());
            // The second row uses its own time width but the same badge width as the first row.
            if (messageList.size() == 1) {
                mLlSecondContainer.setVisibility(View.GONE);
            } else {
                mLlSecondContainer.setVisibility(View.VISIBLE);
                mTvTime2.setText(messageList.get(1).getTime());
                timeWidth2 = DensityUtils.measureTextWidth(mTvTime2, messageList.get(1).getTime());
                minusWidth = DensityUtils.dp2px(140) + timeWidth2 + countWidth;
                width = DensityUtils.getScreenWidth(activity) - minusWidth;
                mTvMessage2.setMaxWidth(width);
                mTvMessage2.setText(messageList.get(1).getTitle());
            }
        }
        // On every bind, a new BannerLoopPagerAdapter with empty callbacks is attached and filled
        // with tab 1 of the ServiceLocator navigation, whether or not there are messages.
        BannerLoopPagerAdapter adapter = new BannerLoopPagerAdapter(bannerView, activity, 1, new BannerLoopPagerAdapter.BannerCallback() {
            @Override
            public void onItemClick() {

            }

            @Override
            public void onPageChanged() {

            }
        });
        bannerView.setAdapter(adapter);
        adapter.setData(ServiceLocator.getInstance().getNavigation().getTab(1));
    }
}
