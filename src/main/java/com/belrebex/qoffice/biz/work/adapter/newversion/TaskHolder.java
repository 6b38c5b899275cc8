/*
 * Renders one task card inside a RecyclerView. The constructor binds the views and wires the
 * header "more" link and the create button. bindCardData hides every state view, then shows the
 * loading, failed, empty or list state based on the card's show type, and rebuilds one row per
 * task. Rows pass check taps to the CardTaskListener and open the task when tapped. After
 * rendering, a card flagged as needing a request asks the listener to fetch its data for this
 * holder's adapter position.
 */
package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.task.TaskRouter;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardTask;
import com.belrebex.qoffice.biz.work.CardTaskListener;
import com.belrebex.qoffice.biz.work.MainFragment;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

import java.util.List;

public class TaskHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ll_more)
    LinearLayout mLlLookMore;
    @BindView(com.belrebex.base.R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.rl_loading_root)
    RelativeLayout mRlLoadingRoot;
    @BindView(R.id.rl_loading_failed_root)
    RelativeLayout mRlLoadingFailedRoot;
    @BindView(R.id.tv_empty)
    View mEmptyView;
    @BindView(R.id.tv_create)
    protected TextView mTvCreate;
    @BindView(com.belrebex.base.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_sample)
    View mIvSample;

    private CardTaskListener listener;
    /**
     * Used for inflating rows, routing and strings; the create button casts it to Activity, so it
     * must be an Activity or that tap throws ClassCastException.
     */
    private Context context;

    public TaskHolder(View view, Context context, CardTaskListener listener) {
        super(view);
        this.listener = listener;
        this.context = context;
        // The fields stay null until this bind, so the click listeners below must be set after it.
        ButterKnife.bind(this, view);

        mLlLookMore.setOnClickListener(v -> TaskRouter.getInstance().openMoreTasks(context));
        mTvCreate.setOnClickListener(v -> {
            TaskRouter.getInstance().createTask((Activity) context, null, MainFragment.CODE_RC_CREATE_TASK);
            // CARD_TASK is one shared event object whose id is overwritten before every onEvent
            // call, so setEventId must come directly before it.
            AnalyticsEvents.CARD_TASK.setEventId("card_task_click_view_more");
            Analytics.onEvent(AnalyticsEvents.CARD_TASK);
        });
    }

    public void bindCardData(BaseCardData<CardTask> data) {
        mTvTitle.setText(data.getName());
        // Every state view is hidden first because holders are recycled; without this, a view
        // shown by an earlier bind could stay visible beside the new state.
        mRlLoadingRoot.setVisibility(View.GONE);
        mRlLoadingFailedRoot.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mLlContainer.setVisibility(View.GONE);

        // show type: 0 loading, 2 failed, 1 sample, otherwise real data
        if (data.getShowType() == 0) {
            mRlLoadingRoot.setVisibility(View.VISIBLE);
        } else if (data.getShowType() == 2) {
            mRlLoadingFailedRoot.setVisibility(View.VISIBLE);
        } else {
            if (data.getShowType() == 1) {
                mLlLookMore.setVisibility(View.GONE);
                mIvSample.setVisibility(View.VISIBLE);
            } else {
                mLlLookMore.setVisibility(View.VISIBLE);
                mIvSample.setVisibility(View.GONE);
            }
            // Rows from the previous bind are dropped before new ones are inflated; otherwise rows
            // would pile up each time the holder is reused.
            mLlContainer.removeAllViews();

            // A null card payload and an empty list both end here, showing only the empty view
            // while the container stays GONE.
            if (data.getCardData() == null || CollectionUtils.isEmpty(data.getCardData().getData())) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mLlContainer.setVisibility(View.VISIBLE);
                List<CardTask.CardTaskVo> list = data.getCardData().getData();
                int PAGE = 10;
                // more than PAGE items: show PAGE - 1 of them plus a "look more" row
                boolean showMore = list.size() > PAGE;
                // With 25 tasks, showMore is true and end is 9, giving 9 task rows plus the
                // look-more row; with exactly 10 tasks, every task is shown and no extra row is
                // added.
                int end = showMore ? PAGE - 1 : list.size();
                for (int i = 0; i < end; i++) {
                    final CardTask.CardTaskVo cardTaskVO = list.get(i);
                    // Passing the container with attachToRoot false gives the row its layout
                    // params without attaching it; addView below does the attaching.
                    View view = LayoutInflater.from(context).inflate(R.layout.new_item_task_info, mLlContainer, false);
                    final FontIcon checkIcon = view.findViewById(R.id.check_icon);
                    TextView title = view.findViewById(R.id.tv_task_title);
                    title.setText(cardTaskVO.getTitle());
                    checkIcon.setOnClickListener(v -> {
                        if (listener != null) {
                            checkIcon.setText(context.getString(com.belrebex.base.R.string.icon_font_fangxuanzhong));
                            // The glyph changes before the listener runs, and getAdapterPosition
                            // is read at tap time rather than bind time, so it reflects the
                            // holder's current place and is NO_POSITION if the holder has left the
                            // adapter.
                            listener.onTaskChecked(getAdapterPosition(), cardTaskVO, data);
                            AnalyticsEvents.CARD_TASK.setEventId("card_task_click_single_task");
                            Analytics.onEvent(AnalyticsEvents.CARD_TASK);
                        }
                    });
                    view.setOnClickListener(v -> {
                        // Sample cards ignore row taps, while the check icon above has no such
                        // guard.
                        if (data.getShowType() != 1) {
                            TaskRouter.getInstance().openTask(context, cardTaskVO.getId(), cardTaskVO.getFpid());
                            AnalyticsEvents.CARD_TASK.setEventId("card_task_click_single_task");
                            Analytics.onEvent(AnalyticsEvents.CARD_TASK);
                        }
                    });
                    mLlContainer.addView(view);
                }
                if (showMore) {
                    View view = LayoutInflater.from(context).inflate(R.layout.new_item_task_info, mLlContainer, false);
                    final FontIcon checkIcon = view.findViewById(R.id.check_icon);
                    // INVISIBLE rather than GONE keeps the icon's space in the row layout.
                    checkIcon.setVisibility(View.INVISIBLE);
                    TextView title = view.findViewById(R.id.tv_task_title);
                    title.setText(R.string.work_look_more);
                    view.setOnClickListener(v -> TaskRouter.getInstance().openMoreTasks(context));
                    mLlContainer.addView(view);
                }
            }


        }

        // Runs for every show type, including loading, so a placeholder card can trigger its own
        // fetch.
        if (data.isNeedRequest() && listener != null) {
            listener.requestCardData(this.getAdapterPosition(), data);
        }
    }


}
