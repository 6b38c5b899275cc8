/*
 * Feeds a RecyclerView of reminders grouped by day: each WorkBenchDayVO in dayList is one row, and
 * its type picks the row kind, which is an empty placeholder, a day with its reminder details, a
 * see-history header, a footer, or a month row. Content rows build one inflated view per reminder,
 * coloured by read state and faded for past times when listType is 1. Taps open the reminder
 * detail or history screens, while the previous-month footer forwards to the listener from the
 * constructor. markReadByBid edits the shared list in place and then refreshes all rows.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.base.R;
import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.core.utils.LocalizedTextUtils;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.biz.workbench.WorkbenchHelper;
import com.belrebex.qoffice.biz.workbench.model.WorkBenchDayVO;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.newremind.NewRemindDetailActivity;
import com.belrebex.qoffice.biz.workbench.newremind.RemindHistoryListActivity;
import com.belrebex.qoffice.file.Analytics;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class RemindListAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Stored as given, not copied; rows read from it at bind time, so outside changes need a
     * notify call.
     */
    private List<WorkBenchDayVO> dayList;
    /**
     * Receives only the previous-month footer's taps; may be null.
     */
    private View.OnClickListener clickListener;

    /**
     * Only the value 1 is tested: it turns on fading of reminders whose time has passed.
     */
    private int listType;

    public RemindListAdapter(Activity activity, List<WorkBenchDayVO> dayList, View.OnClickListener listener, int listType) {
        this.activity = activity;
        this.dayList = dayList;
        this.clickListener = listener;
        this.listType = listType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case 0:
                StandardEmptyView emptyView = new StandardEmptyView(activity);
                // The placeholder takes the parent's measured size so it fills the whole list
                // area.
                int emptyH = parent.getMeasuredHeight();
                int emptyW = parent.getMeasuredWidth();
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(emptyW, emptyH);
                emptyView.setLayoutParams(lp);

                emptyView.setImageRes(R.drawable.empty_remind);
                emptyView.setSubTitle(R.string.empty_remind);
                emptyView.setTitleVisable(View.GONE);
                emptyView.setMainButtonVisibility(View.GONE);
                viewHolder = new EmptyViewHolder(emptyView);
                break;
            case 1:
                view = inflater.inflate(com.belrebex.uban.R.layout.item_meet_list, parent, false);
                viewHolder = new ContentViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(com.belrebex.uban.R.layout.item_meet_header_see_history, parent, false);
                viewHolder = new HeaderSeeHistoryViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(com.belrebex.uban.R.layout.item_meet_footer_show_half_year, parent, false);
                viewHolder = new FooterShowHalfYearViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(com.belrebex.uban.R.layout.item_meet_footer_see_previous_month, parent, false);
                viewHolder = new FooterSeePreviousMonthViewHolder(view);
                break;
            case 5:
                view = inflater.inflate(com.belrebex.uban.R.layout.item_remind_list_month_no_data, parent, false);
                viewHolder = new MonthNoDataViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder vh = (ContentViewHolder) holder;
            vh.bindDay(dayList.get(position));
        } else if (holder instanceof MonthNoDataViewHolder) {
            MonthNoDataViewHolder vh = (MonthNoDataViewHolder) holder;
            vh.bindDay(dayList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return CollectionUtils.isNotEmpty(dayList) ? dayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type decides its layout; for example, a day of type 1 becomes a
        // ContentViewHolder.
        return dayList.get(position).getType();
    }

    /**
     * Marks every reminder with the given bid as read and clears its update flag, searching the
     * details of type 1 days only, so all duplicates are updated. The list is refreshed once, and
     * only if some detail changed; an empty list or no match does nothing.
     */
    public void markReadByBid(long markBid) {
        if (!CollectionUtils.isEmpty(dayList)) {
            boolean isChange = false;
            for (WorkBenchDayVO day : dayList) {
                if (day.getType() == 1) {
                    if (!CollectionUtils.isEmpty(day.getDetails())) {
                        for (WorkbenchDetailVo detail : day.getDetails()) {
                            if (detail.getBid() == markBid) {
                                detail.setReadStatus(1);
                                detail.setUpdateStatus(0);
                                isChange = true;
                            }
                        }
                    } else {
                        continue;
                    }
                }
            }
            if (isChange) {
                notifyDataSetChanged();
            }
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(com.belrebex.uban.R.id.data_layout)
        LinearLayout dataLayout;
        @BindView(com.belrebex.uban.R.id.view_divider)
        View mDivider;

        private ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindDay(WorkBenchDayVO day) {
            // The day is kept as the item view's tag so code holding that view can recover its
            // data.
            itemView.setTag(day);
            String time = WorkbenchHelper.getDayText(day.getTime());
            timeTv.setText(time);
            // The divider is hidden when the day label is the text for today and shown for every
            // other day.
            if ("今天".equals(time)) {
                mDivider.setVisibility(View.GONE);
            } else {
                mDivider.setVisibility(View.VISIBLE);
            }

            // Holders are recycled, so rows from the previously bound day must be removed before
            // this day's details are added.
            dataLayout.removeAllViews();
            if (CollectionUtils.isNotEmpty(day.getDetails())) {
                for (WorkbenchDetailVo workbenchDetailVo : day.getDetails()) {
                    dataLayout.addView(createDetailView(workbenchDetailVo));
                }
            }
        }

        private View createDetailView(WorkbenchDetailVo workbenchDetailVo) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            // A fresh view is inflated for every detail on every bind, so the visibility and alpha
            // changes below start from the layout's defaults and need no reset.
            View dataView = inflater.inflate(com.belrebex.uban.R.layout.item_remind_list_data, dataLayout, false);
            TextView startTime = (TextView) dataView.findViewById(com.belrebex.uban.R.id.tv_time);
            TextView contentTv = (TextView) dataView.findViewById(com.belrebex.uban.R.id.content_tv);
            TextView sender = (TextView) dataView.findViewById(com.belrebex.uban.R.id.sender_tv);
            View fiFlag = dataView.findViewById(R.id.fi_icon);
            View fiArrow = dataView.findViewById(com.belrebex.uban.R.id.fi_arrow);
            View updateTag = dataView.findViewById(com.belrebex.uban.R.id.tv_status);
            View voice = dataView.findViewById(com.belrebex.uban.R.id.tv_voice);


            startTime.setText(CalendarUtils.formatTime(workbenchDetailVo.getRemindTime()));
            contentTv.setText(LocalizedTextUtils.parseSmileText(activity, workbenchDetailVo.getTitle()));
            // The sender is stored as JSON; if parsing yields null the sender label is left empty.
            CreateUser user = DensityUtils.fromJson(workbenchDetailVo.getFromUser(), CreateUser.class);
            sender.setText(user != null ? user.getName() : "");
            // The lambda captures this detail, so each row opens its own reminder by bid.
            dataView.setOnClickListener((v) -> onClick(workbenchDetailVo));

            View contentLayout = dataView.findViewById(com.belrebex.uban.R.id.rl_root);
            // Read status 0 gets the yellowish background; any other value gets the white one.
            if (workbenchDetailVo.getReadStatus() == 0) {
                contentLayout.setBackgroundResource(R.drawable.yellowish_item_click);
            } else {
                contentLayout.setBackgroundResource(R.drawable.white_item_click);
            }

            // fade reminders whose time has already passed
            if (listType == 1) {
                // Both sides are in milliseconds, so a reminder due one second ago drops to half
                // opacity while a later one stays opaque.
                if (workbenchDetailVo.getRemindTime() < System.currentTimeMillis()) {
                    setViewsFaded(startTime, contentTv, fiFlag, sender, fiArrow, voice);
                }
            }

            if (workbenchDetailVo.getUpdateStatus() == 1) {
                updateTag.setVisibility(View.VISIBLE);
            }

            if (workbenchDetailVo.getContentType() == 1) {
                voice.setVisibility(View.VISIBLE);
            }

            return dataView;
        }

        private void setViewsFaded(View... views) {
            for (View view : views) {
                view.setAlpha(0.5f);
            }

        }

        private void onClick(WorkbenchDetailVo workbenchDetailVo) {
            NewRemindDetailActivity.start(activity, workbenchDetailVo.getBid(), 0L, 10021);
        }
    }

    class HeaderSeeHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.uban.R.id.see_history_layout)
        LinearLayout seeHistoryLayout;

        private HeaderSeeHistoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once at creation because the header has no per-position data to
            // rebind.
            seeHistoryLayout.setOnClickListener((v) -> {
                RemindHistoryListActivity.start(activity);
                Analytics.onEvent(AnalyticsEvents.REMIND_SEE_HISTORY);
            });
        }
    }

    class FooterShowHalfYearViewHolder extends RecyclerView.ViewHolder {

        FooterShowHalfYearViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterSeePreviousMonthViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.uban.R.id.previous_month_layout)
        LinearLayout previousMonthLayout;

        private FooterSeePreviousMonthViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Taps within 1000 ms of the last accepted one are dropped, so a quick double tap
            // reaches the listener once; the layout itself is passed as the clicked view.
            com.jakewharton.rxbinding2.view.RxView.clicks(previousMonthLayout).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((o) -> {
                // With a null listener from the constructor the footer ignores taps.
                if (clickListener != null) {
                    clickListener.onClick(previousMonthLayout);
                }
            });
        }
    }

    class MonthNoDataViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time_tv)
        TextView timeTv;

        private MonthNoDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindDay(WorkBenchDayVO day) {
            itemView.setTag(day);
            // The row shows the day's time formatted as a month instead of a day.
            timeTv.setText(CalendarUtils.formatMonth(day.getTime()));
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        private EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
