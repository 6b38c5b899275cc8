/*
 * Supplies an adapter view with one row per day of a WorkbenchWeek, plus a remarks footer row when
 * showFooter is set. getView rebuilds each day row's container with one inflated entry view per
 * WorkbenchDetailVo, styles its time, title, conflict mark, visibility border and cancellation,
 * and forwards entry clicks to the item click listener. The footer lists the TeamRemarkVo remarks
 * and opens the remark detail or create screens. Index i of scheduleLists and position i of week
 * must describe the same day. update and the setters only store values, so callers refresh through
 * notifyDataSetChanged.
 */
package com.belrebex.qoffice.biz.workbench.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.DrawableUtils;
import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.qoffice.biz.workbench.WorkbenchItemClickListener;
import com.belrebex.qoffice.biz.workbench.WorkbenchHelper;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchWeek;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.teamschedule.CreateScheduleRemarkActivity;
import com.belrebex.qoffice.biz.workbench.teamschedule.ScheduleRemarkDetailActivity;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends BaseAdapter {
    /**
     * One inner list per day row. Its size sets the number of day rows, and an empty inner list
     * shows the empty-day label.
     */
    private ArrayList<ArrayList<WorkbenchDetailVo>> scheduleLists;
    private Activity activity;
    /**
     * Answers per-position questions (today, weekday text, date text) and supplies the start time
     * handed to the create-remark screen.
     */
    private WorkbenchWeek week;
    private WorkbenchItemClickListener itemClickListener;
    private List<TeamRemarkVo> remarks;
    /**
     * Values 2 and 3 enable the green left border on the user's own entries; the default 1 leaves
     * it off.
     */
    private int displayMode = 1;
    /**
     * Adds one row after the days for the remarks footer.
     */
    private boolean showFooter;

    public ScheduleAdapter(ArrayList<ArrayList<WorkbenchDetailVo>> scheduleLists, Activity activity, WorkbenchWeek week, List<TeamRemarkVo> remarks) {
        this.scheduleLists = scheduleLists;
        this.activity = activity;
        this.week = week;
        this.remarks = remarks;
    }

    /**
     * Only swaps references; nothing redraws until the caller notifies the adapter.
     */
    public void update(ArrayList<ArrayList<WorkbenchDetailVo>> scheduleLists, WorkbenchWeek week, List<TeamRemarkVo> remarks) {
        this.week = week;
        this.scheduleLists = scheduleLists;
        this.remarks = remarks;
    }

    @Override
    public int getCount() {
        // Example: seven day lists with showFooter true give 8 rows, with position 7 being the
        // footer; a null list gives 0 rows whatever showFooter says.
        return null != scheduleLists ? showFooter ? scheduleLists.size() + 1 : scheduleLists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The footer position lies outside the list range and yields null.
        if (null != scheduleLists) {
            if (position >= 0 && position < scheduleLists.size()) {
                return scheduleLists.get(position);
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a day row and type 1 the footer; with seven days, position 7 is type 1.
        return position < scheduleLists.size() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types make the list pass getView only recycled rows of the same type, so the tag
        // casts below match the holder stored there.
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScheduleHolder scheduleHolder = null;
        RemarksHolder remarksHolder = null;

        // A new row gets its holder stored as the view tag; a recycled row reuses that tag instead
        // of binding again.
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                convertView = View.inflate(activity, R.layout.item_workbench_schedule, null);
                scheduleHolder = new ScheduleHolder(convertView);
                convertView.setTag(scheduleHolder);
            } else {
                convertView = View.inflate(activity, R.layout.item_workbench_remarks, null);
                remarksHolder = new RemarksHolder(convertView);
                convertView.setTag(remarksHolder);
            }
        } else {
            if (getItemViewType(position) == 0) {
                scheduleHolder = (ScheduleHolder) convertView.getTag();
            } else {
                remarksHolder = (RemarksHolder) convertView.getTag();
            }
        }

        if (getItemViewType(position) == 0 && null != scheduleHolder) {
            // Today's row shows the marker and the localized "today" label in the brand colour.
            // Other rows reset the marker and colours, since a recycled row may have been today
            // before.
            if (week.isToday(position)) {
                scheduleHolder.viewToday.setVisibility(View.VISIBLE);
                String today = activity.getString(com.belrebex.base.R.string.today);
                scheduleHolder.txtWeek.setText(today);
                scheduleHolder.txtWeek.setTextColor(activity.getResources().getColor(R.color.c_brand));
                scheduleHolder.txtDate.setTextColor(activity.getResources().getColor(R.color.c_brand));
            } else {
                scheduleHolder.viewToday.setVisibility(View.INVISIBLE);
                String week_ = week.getWeek(position);
                scheduleHolder.txtWeek.setText(week_);
                scheduleHolder.txtWeek.setTextColor(activity.getResources().getColor(R.color.c_dark));
                scheduleHolder.txtDate.setTextColor(activity.getResources().getColor(R.color.c_dark));
            }
            String date = week.getDate(position);
            scheduleHolder.txtDate.setText(date);
            List<WorkbenchDetailVo> infos = this.scheduleLists.get(position);
            // A recycled row still holds the entry views of its earlier day, so they are removed
            // before new ones are added.
            scheduleHolder.llContainer.removeAllViews();
            if (infos.size() == 0) {
                scheduleHolder.txtEmptyView.setVisibility(View.VISIBLE);
                scheduleHolder.llContainer.setVisibility(View.GONE);
            } else {
                scheduleHolder.txtEmptyView.setVisibility(View.GONE);
                scheduleHolder.llContainer.setVisibility(View.VISIBLE);
                for (final WorkbenchDetailVo info : infos) {
                    View view = View.inflate(activity, R.layout.item_schedule, null);
                    // This border is set first, so the caution border set further down replaces it
                    // when both apply.
                    if (displayMode == 2 || displayMode == 3) {
                        if (WorkbenchHelper.isOwnSchedule(info)) {
                            view.setBackgroundDrawable(DrawableUtils.createLeftBorderDrawable(0.05f, 0.15f, com.belrebex.base.R.color.c_success));//左边框
                        }
                    }
                    ItemHolder holder = new ItemHolder(view);

                    // Entry views are freshly inflated each time, so only cancelled entries need
                    // styling and no reset is required.
                    if (info.getCancelStatus() == 1 || info.getCancelStatus() == 2) {
                        applyCancelledStyle(holder);
                    }

                    //时间
                    if (info.getWorkbenchType() == 6) {
                        holder.txtTime.setText(activity.getString(com.belrebex.base.R.string.workbench_full_day));
                    } else {
                        // With timeType 0 a single time is shown: types 3, 7 and 10 use the
                        // helper's text, type 999 shows full day or its start time depending on
                        // getAllDay, and any other type shows the remind time. A non-zero timeType
                        // shows a formatted start-to-end range.
                        if (info.getTimeType() == 0) {
                            if (info.getWorkbenchType() == 3 ||
                                    info.getWorkbenchType() == 7 || info.getWorkbenchType() == 10) {
                                holder.txtTime.setText(WorkbenchHelper.getTypeTimeText(info));
                            } else if (info.getWorkbenchType() == 999) {
                                if (info.getAllDay()) {
                                    holder.txtTime.setText(activity.getString(com.belrebex.base.R.string.workbench_full_day));
                                } else {
                                    holder.txtTime.setText(CalendarUtils.formatTime(info.getStartTime()));
                                }
                            } else {
                                holder.txtTime.setText(CalendarUtils.formatTime(info.getRemindTime()));
                            }
                        } else {
                            holder.txtTime.setText(WorkbenchHelper.formatTimeRange(info.getStartTime(), info.getEndTime(), info.getTimeType()));
                        }
                    }
                    //内容
                    String title = info.getTitle() == null ? "" : info.getTitle();
                    // Content type 1 adds the voice prefix. A null title has already become an
                    // empty string, so the label is then just the prefix.
                    if (info.getContentType() == 1) {
                        title = "[语音]" + title;
                    }
                    holder.txtTitle.setText(title);
                    //冲突标识
                    if (info.getConflictStates() == 1) {
                        // A conflict shows the mark and paints the side bar in the brand colour;
                        // otherwise the mark is hidden and the bar uses the link colour.
                        holder.txtConflictMark.setVisibility(View.VISIBLE);
                        holder.viewMark.setBackgroundColor(activity.getResources().getColor(R.color.c_brand));
                    } else {
                        holder.txtConflictMark.setVisibility(View.GONE);
                        holder.viewMark.setBackgroundColor(activity.getResources().getColor(R.color.c_link));
                    }

                    // The members description both fills txtDes and decides the caution border,
                    // which overrides any own-schedule border set earlier.
                    String des = WorkbenchHelper.getMembersDesc(info);
                    //当前日程对员工全可见
                    if (des.equals("全体")) {
                        view.setBackgroundDrawable(DrawableUtils.createLeftBorderDrawable(0.03f, 0.15f, com.belrebex.base.R.color.c_caution));//左边框
                    }
                    holder.txtDes.setText(des);

                    scheduleHolder.llContainer.addView(view);
                    // The listener is read at click time, so one set after the rows were drawn
                    // still receives clicks; with none set, a click does nothing.
                    view.setOnClickListener(v -> {

                        if (null != itemClickListener) {
                            itemClickListener.onItemClick(info);
                        }
                    });
                }
            }
        } else if (getItemViewType(position) == 1 && null != remarksHolder) {
            // Cleared on every bind because a recycled footer still holds its old remark views.
            remarksHolder.mLlRemarksContainer.removeAllViews();
            if (CollectionUtils.isEmpty(remarks)) {
                // With no remarks, the placeholder layout is inflated straight into the container.
                View.inflate(activity, R.layout.item_workbench_remark_empty, remarksHolder.mLlRemarksContainer);
            } else {
                // index is shown 1-based and equals remarks.size() on the last remark, which hides
                // that row's divider. For example, three remarks are numbered 1 to 3, and only the
                // third has no divider.
                int index = 0;
                for (TeamRemarkVo vo : remarks) {
                    View remarkView = View.inflate(activity, R.layout.item_workbench_remark_item, null);
                    ((TextView) remarkView.findViewById(R.id.txt_content)).setText(activity.getString(com.belrebex.base.R.string.workbench_remarks_format, index + 1, vo.getContent()));
                    ((TextView) remarkView.findViewById(R.id.txt_members)).setText(WorkbenchHelper.getRemarkMembers(vo));
                    index++;
                    if (index == remarks.size()) {
                        remarkView.findViewById(R.id.view_divider).setVisibility(View.GONE);
                    }
                    // Each remark opens its own detail screen with code 10012; the footer's add
                    // button uses 10011.
                    remarkView.setOnClickListener(v -> ScheduleRemarkDetailActivity.start(activity, vo, 10012));
                    remarksHolder.mLlRemarksContainer.addView(remarkView);
                }
            }
        }
        return convertView;
    }

    /**
     * Day-row holder, kept as the row tag; ButterKnife fills its fields from the matching binding
     * class.
     */
    class ScheduleHolder {

        @BindView(R.id.view_today)
        View viewToday;
        @BindView(R.id.txt_date)
        TextView txtDate;
        @BindView(R.id.txt_week)
        TextView txtWeek;
        @BindView(R.id.ll_schedule_container)
        LinearLayout llContainer;
        @BindView(R.id.txt_empty_view)
        TextView txtEmptyView;

        public ScheduleHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Footer holder. Its add-remark click handler is attached once, when the footer row is first
     * created.
     */
    class RemarksHolder {

        @BindView(R.id.ll_remarks_container)
        LinearLayout mLlRemarksContainer;
        @BindView(R.id.ll_add_remarks)
        LinearLayout mLlAddRemarks;

        public RemarksHolder(View view) {
            ButterKnife.bind(this, view);
            // week is read when clicked, not when the holder was made, so after update() the
            // create screen gets the new week's start time.
            mLlAddRemarks.setOnClickListener(view1 -> CreateScheduleRemarkActivity.start(activity, week.getStartTime(), 10011));
        }
    }

    /**
     * Holder for one entry view. A new one is made for every entry on each bind and is never
     * stored as a tag.
     */
    class ItemHolder {

        @BindView(R.id.view_mark)
        View viewMark;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_conflict_mark)
        TextView txtConflictMark;
        @BindView(R.id.txt_des)
        TextView txtDes;
        @BindView(R.id.view_divider)
        View viewDivider;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 应用取消日程的灰色样式
     */
    private void applyCancelledStyle(ItemHolder holder) {
        // Time and side bar are faded through alpha, while the title and members text are
        // recoloured gray.
        holder.viewMark.setAlpha(0.5f);
        holder.txtTime.setAlpha(0.5f);
        holder.txtTitle.setTextColor(activity.getResources().getColor(R.color.c_gray3));
        holder.txtDes.setTextColor(activity.getResources().getColor(R.color.c_gray3));
    }

    public void setItemClickListener(WorkbenchItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDisplayMode(int displayMode) {
        // Read only in getView, so the new mode shows once the list redraws.
        this.displayMode = displayMode;
    }

    public void clear() {
        // Empties the list object the adapter was given, which the caller also holds, then
        // redraws; with the footer on, only the footer row remains.
        this.scheduleLists.clear();
        notifyDataSetChanged();
    }

    public void setShowFooter(boolean showFooter) {
        // Changes what getCount returns, so it takes effect after notifyDataSetChanged.
        this.showFooter = showFooter;
    }
}
