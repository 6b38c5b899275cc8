/*
 * Shows one week of workbench entries in an AdapterView, one row per day. Each row's header shows
 * the weekday or a today label and the date, both taken from WorkbenchWeek by position. The row's
 * container is then refilled with one child view per WorkbenchDetailVo. Row holders are cached in
 * the convert view's tag, but child views are inflated anew on every getView call. weekData and
 * week are indexed by the same position, so setData replaces both together.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.qoffice.biz.meetingroom.ApproveStatusHelper;
import com.belrebex.qoffice.biz.workbench.WorkbenchHelper;
import com.belrebex.qoffice.biz.workbench.WorkbenchItemClickListener;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchWeek;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class WeekListAdapter extends BaseAdapter {
    /**
     * One inner list per day position; getCount treats a null outer list as zero rows.
     */
    private ArrayList<ArrayList<WorkbenchDetailVo>> weekData;

    private Activity              activity;
    private WorkbenchWeek         week;
    private WorkbenchItemClickListener listener;
    /**
     * Stays 0 until setCurrentTeamId is called; getView compares it with team ids of type 7
     * entries.
     */
    private long                  currentTeamId;
    private Resources             resources;

    public WeekListAdapter(ArrayList<ArrayList<WorkbenchDetailVo>> weekData, Activity activity, WorkbenchWeek week, WorkbenchItemClickListener listener) {
        this.weekData = weekData;
        this.activity = activity;
        this.week = week;
        this.listener = listener;
        resources = activity.getResources();
    }

    @Override
    public int getCount() {
        return weekData == null ? 0 : weekData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole day's list, or null for a null list or an out-of-range position
        // instead of throwing.
        return weekData != null && position >= 0 && position < weekData.size() ? weekData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids can't tell days apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScheduleHolder scheduleHolder;
        // New rows store their holder as the tag; recycled rows reuse it instead of looking the
        // views up again.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_workbench_schedule, null);
            scheduleHolder = new ScheduleHolder(convertView);
            convertView.setTag(scheduleHolder);
        } else {
            scheduleHolder = (ScheduleHolder) convertView.getTag();
        }

        // Both branches set every header field, so a recycled row that was today loses the brand
        // color and marker.
        if (week.isToday(position)) {
            scheduleHolder.viewToday.setVisibility(View.VISIBLE);
            scheduleHolder.txtWeek.setText(activity.getString(com.belrebex.base.R.string.today));
            scheduleHolder.txtWeek.setTextColor(activity.getResources().getColor(R.color.c_brand));
            scheduleHolder.txtDate.setTextColor(activity.getResources().getColor(R.color.c_brand));
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so every row keeps the same
            // layout.
            scheduleHolder.viewToday.setVisibility(View.INVISIBLE);
            String weekDay = week.getWeek(position);
            scheduleHolder.txtWeek.setText(weekDay);
            scheduleHolder.txtWeek.setTextColor(activity.getResources().getColor(R.color.c_dark));
            scheduleHolder.txtDate.setTextColor(activity.getResources().getColor(R.color.c_dark));
        }
        String date = week.getDate(position);
        scheduleHolder.txtDate.setText(date);

        List<WorkbenchDetailVo> data = weekData.get(position);
        // The row may be recycled, so the previous day's children are dropped before new ones are
        // added.
        scheduleHolder.llContainer.removeAllViews();

        // There is no null check, so each inner list must be non-null.
        if (data.size() == 0) {
            scheduleHolder.txtEmptyView.setVisibility(View.VISIBLE);
            scheduleHolder.llContainer.setVisibility(View.GONE);
        } else {
            scheduleHolder.txtEmptyView.setVisibility(View.GONE);
            scheduleHolder.llContainer.setVisibility(View.VISIBLE);
            for (WorkbenchDetailVo vo : data) {
                View itemView = View.inflate(activity, R.layout.item_workbench_week, null);
                final ItemHolder itemHolder = new ItemHolder(itemView);
                if (vo.getCancelStatus() == 1 || vo.getCancelStatus() == 2) {
                    dimHolder(itemHolder);
                }
                // Type 6 always shows full day. For time type 0, types 3, 7 and 10 use
                // formatScheduleTime, and 999 shows full day or only its start time depending on
                // allDay. Other types show the remind time. Any other time type shows a
                // start-to-end range, e.g. a type 999 entry with allDay false shows only its
                // formatted start time.
                if (vo.getWorkbenchType() == 6) {
                    itemHolder.txtTime.setText(activity.getString(com.belrebex.base.R.string.workbench_full_day));
                } else if (vo.getTimeType() == 0) {
                    if (vo.getWorkbenchType() == 3
                            || vo.getWorkbenchType() == 7
                            || vo.getWorkbenchType() == 10) {
                        itemHolder.txtTime.setText(WorkbenchHelper.formatScheduleTime(vo));
                    } else if (vo.getWorkbenchType() == 999) {
                        if(vo.getAllDay()){
                            itemHolder.txtTime.setText(activity.getString(com.belrebex.base.R.string.workbench_full_day));
                        }else{
                            itemHolder.txtTime.setText(CalendarUtils.formatTime(vo.getStartTime()));
                        }
                    } else {
                        itemHolder.txtTime.setText(CalendarUtils.formatTime(vo.getRemindTime()));
                    }
                } else {
                    itemHolder.txtTime.setText(WorkbenchHelper.formatTimeRange(vo.getStartTime(), vo.getEndTime(), vo.getTimeType()));
                }

                // A null title becomes empty, so a voice entry (content type 1) with no title
                // shows just "[语音]".
                String title = vo.getTitle();
                if (title == null) {
                    title = "";
                }
                if (vo.getContentType() == 1) {
                    title = "[语音]" + title;
                }
                itemHolder.txtTitle.setText(title);
                // The mark's text comes from the first matching case: approve status, then cancel
                // status 2, then update status. Cancel status 1 is applied afterwards and
                // overrides that text. A conflict state of 1 only makes the mark visible, so if no
                // case set text, the layout's own text shows.
                boolean hasMark = false;
                if (vo.getApproveStatus() != -1) {
                    // [0] is the color resource, [1] the text resource
                    int[] approveColors = ApproveStatusHelper.getApproveStatusRes(vo.getApproveStatus());
                    itemHolder.txtConflictMark.setText(approveColors[1]);
                    itemHolder.txtConflictMark.setTextColor(activity.getResources().getColor(approveColors[0]));
                    hasMark = true;
                } else if (vo.getCancelStatus() == 2) {
                    itemHolder.txtConflictMark.setText("已拒绝");
                    itemHolder.txtConflictMark.setTextColor(resources.getColor(R.color.c_gray4));
                    dimHolder(itemHolder);
                    hasMark = true;
                } else if (vo.getUpdateStatus() == 1) {
                    itemHolder.txtConflictMark.setText("有更新");
                    itemHolder.txtConflictMark.setTextColor(resources.getColor(com.belrebex.base.R.color.c_caution));
                    hasMark = true;
                }
                if (vo.getConflictStates() == 1) {
                    hasMark = true;
                }
                if (vo.getCancelStatus() == 1) {
                    itemHolder.txtConflictMark.setText("已取消");
                    itemHolder.txtConflictMark.setTextColor(resources.getColor(R.color.c_gray4));
                    dimHolder(itemHolder);
                    hasMark = true;
                }
                // GONE, not INVISIBLE, so a child without a mark reserves no space for it.
                if (hasMark) {
                    itemHolder.txtConflictMark.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.txtConflictMark.setVisibility(View.GONE);
                }

                String desText;
                // A type 7 entry shows "团队" when its team id equals currentTeamId, otherwise "日程".
                if (vo.getWorkbenchType() == 7) {
                    desText = currentTeamId == vo.getTeamId() ? "团队" : "日程";
                } else {
                    desText = WorkbenchHelper.getTypeName(vo.getWorkbenchType());
                }
                itemHolder.txtDes.setText(desText);


                scheduleHolder.llContainer.addView(itemView);
                // The lambda captures this iteration's vo, so each child reports its own entry; a
                // null listener makes clicks do nothing.
                itemView.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onItemClick(vo);
                    }
                });
                // Read status 0 selects the yellowish background; any other value selects the
                // white one.
                if (vo.getReadStatus() == 0) {
                    itemHolder.mLlRoot.setBackgroundResource(com.belrebex.base.R.drawable.yellowish_item_click);
                } else {
                    itemHolder.mLlRoot.setBackgroundResource(com.belrebex.base.R.drawable.white_item_click);
                }
            }
        }
        return convertView;
    }

    /**
     * Fades the time and grays the title and description; the mark's color is set by the caller.
     */
    private void dimHolder(ItemHolder itemHolder) {
        itemHolder.txtTime.setAlpha(0.5f);
        itemHolder.txtTitle.setTextColor(activity.getResources().getColor(R.color.c_gray3));
        itemHolder.txtDes.setTextColor(activity.getResources().getColor(R.color.c_gray3));
    }

    /**
     * Empties the list object the adapter was given, which the caller shares, then notifies
     * observers; weekData must be non-null.
     */
    public void clear() {
        weekData.clear();
        notifyDataSetChanged();
    }

    /**
     * Unlike clear, this doesn't call notifyDataSetChanged.
     */
    public void setData(ArrayList<ArrayList<WorkbenchDetailVo>> weekData, WorkbenchWeek week) {
        this.week = week;
        this.weekData = weekData;
    }

    /**
     * Header views of a day row, bound once per inflated row and then reused through the tag.
     */
    class ScheduleHolder {

        @BindView(R.id.view_today)
        View         viewToday;
        @BindView(R.id.txt_date)
        TextView     txtDate;
        @BindView(R.id.txt_week)
        TextView     txtWeek;
        @BindView(R.id.ll_schedule_container)
        LinearLayout llContainer;
        @BindView(R.id.txt_empty_view)
        TextView     txtEmptyView;

        public ScheduleHolder(final View hView) {
            ButterKnife.bind(this, hView);
        }
    }

    /**
     * Views of one entry's child; a new one is built for every entry on every getView call.
     */
    class ItemHolder {

        @BindView(R.id.txt_time)
        TextView     txtTime;
        @BindView(R.id.txt_title)
        TextView     txtTitle;
        @BindView(R.id.txt_conflict_mark)
        TextView     txtConflictMark;
        @BindView(R.id.txt_des)
        TextView     txtDes;
        @BindView(R.id.ll_root)
        LinearLayout mLlRoot;

        public ItemHolder(final View hView) {
            ButterKnife.bind(this, hView);
        }
    }

    /**
     * Affects only rows built after the call, since getView reads the id while choosing type 7
     * labels.
     */
    public void setCurrentTeamId(long id) {
        this.currentTeamId = id;
    }
}
