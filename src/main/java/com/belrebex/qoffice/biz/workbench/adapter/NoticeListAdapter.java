/*
 * Shows schedule notices in a RecyclerView as a flat run of rows, each ScheduleListVo choosing its
 * row kind through getType: 1 is a date header, 2 a notice and 4 an empty month. One extra
 * trailing row of kind 3 is the load-more footer. getItemViewType and onCreateViewHolder pick the
 * holder, onBindViewHolder casts the item's data to the type that kind carries, and every list
 * change triggers a full refresh. Clicking the footer computes the calendar month before the last
 * loaded item and passes its start and end millis to the DateRangeListener.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.protocol.remindstruct.CreateUser;
import com.belrebex.qoffice.biz.workbench.WorkbenchHelper;
import com.belrebex.qoffice.biz.workbench.WorkbenchNavigator;
import com.belrebex.qoffice.biz.workbench.container.DateRangeListener;
import com.belrebex.qoffice.biz.workbench.model.ScheduleListVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.uban.R;

import java.util.Calendar;
import java.util.List;

public class NoticeListAdapter extends RecyclerView.Adapter {
    /**
     * Stored by reference and read by the footer click to find the last loaded item. appendItems
     * and addItem mutate this same list in place.
     */
    private List<ScheduleListVo> items;
    private Activity activity;
    private DateRangeListener listener;

    public NoticeListAdapter(Activity activity, List<ScheduleListVo> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setListener(DateRangeListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // These numbers must match the ScheduleListVo type values and the 3 that getItemViewType
        // returns for the footer.
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_notice_date, parent, false);
            holder = new DateHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_notice_content, parent, false);
            holder = new ContentHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_notice_load_more, parent, false);
            holder = new LoadMoreHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_notice_empty, parent, false);
            holder = new EmptyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The guard skips the footer, whose position equals items.size(). The casts rely on each
        // kind's payload: a Pair with a String first for dates, a WorkbenchDetailVo for notices
        // and a Long for empty months; any other payload throws ClassCastException.
        if (items != null && pos < items.size()) {
            ScheduleListVo vo = items.get(pos);
            if (holder instanceof DateHolder) {
                ((DateHolder) holder).bindDate((String) ((Pair) vo.getData()).first);
            } else if (holder instanceof ContentHolder) {
                ((ContentHolder) holder).bindDetail((WorkbenchDetailVo) vo.getData());
            } else if (holder instanceof EmptyHolder) {
                ((EmptyHolder) holder).bindMonth((Long) vo.getData());
            }
        }
    }

    @Override
    public int getItemCount() {
        // one extra item for the "load more" footer
        return (items == null ? 0 : items.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past items.size() is the footer, and with a null list the single row,
        // position 0, is the footer. For example, 5 items give a count of 6, and position 5
        // returns 3.
        if (items == null || position > items.size() - 1) {
            return 3;
        }
        return items.get(position).getType();
    }

    public void setItems(List<ScheduleListVo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(List<ScheduleListVo> items) {
        // Adds to the current list in place, so that list must be non-null and support addAll. The
        // footer stays last because it is counted after the items.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(ScheduleListVo vo) {
        this.items.add(vo);
        notifyDataSetChanged();
    }

    /**
     * Only the first notice row with a matching bid changes: it is set to read (1) with update
     * status 0, so bindDetail then draws the white background. Other row kinds are skipped before
     * the cast, and no refresh happens when nothing matches.
     */
    public void markAsRead(long bid) {
        if (!CollectionUtils.isEmpty(items)) {
            for (ScheduleListVo vo : items) {
                if (vo.getType() == 2) {
                    WorkbenchDetailVo detailVo = (WorkbenchDetailVo) vo.getData();
                    if (detailVo.getBid() == bid) {
                        detailVo.setReadStatus(1);
                        detailVo.setUpdateStatus(0);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    class DateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView mTvDate;
        @BindView(R.id.view_divider)
        View mDivider;

        public DateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindDate(String date) {
            mTvDate.setText(date);
            // The divider is hidden only when the text equals the literal 今天 exactly; any other
            // text, including null, shows it.
            if ("今天".equals(date)) {
                mDivider.setVisibility(View.GONE);
            } else {
                mDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        @BindView(com.belrebex.base.R.id.tv_title)
        TextView mTvTitle;
        @BindView(com.belrebex.base.R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.rl_root)
        RelativeLayout mRlRoot;
        @BindView(R.id.fi_time)
        FontIcon mFiTime;
        @BindView(R.id.tv_publish_1)
        TextView mTvPublish1;
        @BindView(R.id.tv_publish_2)
        TextView mTvPublish2;
        @BindView(R.id.tv_voice)
        TextView mTvVoice;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindDetail(WorkbenchDetailVo vo) {

            //判断未读并设置背景颜色
            mTvTitle.setText(vo.getTitle());
            // The name is set only when the fromUser JSON yields a CreateUser; otherwise the view
            // is left as it was.
            CreateUser createUser = DensityUtils.fromJson(vo.getFromUser(), CreateUser.class);
            if (createUser != null) {
                mTvName.setText(createUser.getName());
            }
            mTvTime.setText(WorkbenchHelper.formatTime(vo.getRemindTime()));
            if (vo.getReadStatus() == 0) {
                mRlRoot.setBackground(activity.getResources().getDrawable(com.belrebex.base.R.drawable.yellowish_item_click));
            } else {
                mRlRoot.setBackground(activity.getResources().getDrawable(com.belrebex.base.R.drawable.white_item_click));
            }
            // The lambda captures this call's vo, so rebinding a recycled holder replaces the
            // listener with one for the new notice.
            mRlRoot.setOnClickListener(v -> WorkbenchNavigator.getInstance().openDetail(activity, vo.getBid(), 10022));

            // The remind time is compared with the clock at bind time: a future time shows the
            // icon, the 将于 prefix and the second publish text, and any other time uses 发布于 and
            // hides both. Nothing re-binds the row when that time passes.
            if (vo.getRemindTime() > System.currentTimeMillis()) {
                mFiTime.setVisibility(View.VISIBLE);
                mTvPublish1.setText("将于");
                mTvPublish2.setVisibility(View.VISIBLE);
            } else {
                mFiTime.setVisibility(View.GONE);
                mTvPublish1.setText("发布于");
                mTvPublish2.setVisibility(View.GONE);
            }

            if (vo.getContentType() == 1) {
                mTvVoice.findViewById(R.id.tv_voice).setVisibility(View.VISIBLE);
            } else {
                mTvVoice.findViewById(R.id.tv_voice).setVisibility(View.GONE);
            }
        }
    }

    class LoadMoreHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_load_more)
        TextView mTvLoadMore;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The list is read at click time, so the range always follows the current last item.
            mTvLoadMore.setOnClickListener(v -> {
                if (listener != null) {
                    Calendar startDate;

                    // With no items the base is today at midnight, so the first request covers the
                    // previous calendar month.
                    if (CollectionUtils.isEmpty(items)) {
                        startDate = CalendarUtils.getCurrentCalendar();
                        CalendarUtils.clearTime(startDate);
                    } else {
                        ScheduleListVo vo = items.get(items.size() - 1);
                        long time;
                        // Only notice (2) and empty-month (4) rows carry a time; if the last item
                        // is a date header the click does nothing.
                        if (vo.getType() == 2) {
                            WorkbenchDetailVo detailVo = (WorkbenchDetailVo) vo.getData();
                            time = detailVo.getRemindTime();
                        } else if (vo.getType() == 4) {
                            time = (Long) vo.getData();
                        } else {
                            return;
                        }
                        startDate = CalendarUtils.newCalendar();
                        startDate.setTimeInMillis(time);
                        CalendarUtils.clearTime(startDate);
                    }
                    // request the whole month before the last loaded one
                    startDate.set(Calendar.DAY_OF_MONTH, 1);
                    // Calendar.add rolls the year over, so January yields December of the year
                    // before. Example: a last item on day 15 of March gives start at day 1 of
                    // February, 00:00:00.000. getActualMaximum then returns 28 or 29, and end
                    // becomes that day at 23:59:59.999.
                    startDate.add(Calendar.MONTH, -1);
                    // The same Calendar is reused, so start must be read before it is moved to the
                    // month's end.
                    long start = startDate.getTimeInMillis();
                    startDate.set(Calendar.DAY_OF_MONTH, startDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                    startDate.set(Calendar.HOUR_OF_DAY, 23);
                    startDate.set(Calendar.MINUTE, 59);
                    startDate.set(Calendar.SECOND, 59);
                    startDate.set(Calendar.MILLISECOND, 999);
                    long end = startDate.getTimeInMillis();

                    listener.onLoadMore(start, end);
                }
            });
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_month)
        TextView mTvMonth;

        public EmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindMonth(long date) {
            mTvMonth.setText(WorkbenchHelper.formatMonth(date));
        }
    }
}
