package com.belrebex.qoffice.biz.workbench.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrebex.base.R;
import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.core.BaseFragment;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.workbench.WorkbenchNavigator;
import com.belrebex.qoffice.biz.workbench.adapter.ScheduleAdapter;
import com.belrebex.qoffice.biz.workbench.adapter.WeekListAdapter;
import com.belrebex.qoffice.biz.workbench.container.ScheduleContainerView;
import com.belrebex.qoffice.biz.workbench.data.WorkbenchRepository;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchWeek;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamRemarkVo;
import com.belrebex.qoffice.biz.workbench.teamschedule.CreateTeamScheduleActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The schedule tab's first page: the user's (one member's) items of the selected day, its week
 * or its month, one row a day; the assistant view shows the team's week.
 */
public class WorkbenchFragment extends BaseFragment {

    private ScheduleContainerView containerView;
    private ListView listView;
    private WeekListAdapter adapter;
    /** The assistant view's rows: the team's days and, below, the notes on its week. */
    private ScheduleAdapter assistantAdapter;
    private WorkbenchWeek week;
    private final ArrayList<ArrayList<WorkbenchDetailVo>> weekData = new ArrayList<>();
    /** 1 day, 2 week, 3 month, 4 assistant. */
    private int scheduleType = 1;
    private Calendar selectedDay = CalendarUtils.getTodayStart();
    private boolean loaded;

    public static WorkbenchFragment newInstance() {
        return new WorkbenchFragment();
    }

    public void setContainerView(ScheduleContainerView containerView) {
        this.containerView = containerView;
    }

    @Override
    public int provideLayout() {
        return com.belrebex.uban.R.layout.fragment_workbench;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listView = view.findViewById(com.belrebex.uban.R.id.lv_schedule);
        week = range();
        adapter = new WeekListAdapter(weekData, getActivity(), week,
                vo -> WorkbenchNavigator.getInstance().openDetail(getActivity(), vo.getBid(), vo.getExtendedData(), 10021));
        assistantAdapter = new ScheduleAdapter(weekData, getActivity(), week, new ArrayList<>());
        assistantAdapter.setShowFooter(true);
        assistantAdapter.setItemClickListener(vo -> WorkbenchNavigator.getInstance().openDetail(getActivity(), vo.getBid(), vo.getExtendedData(), 10021));
        listView.setAdapter(adapter);
        reload();
        return view;
    }

    /** The days the current view shows. */
    private WorkbenchWeek range() {
        Calendar start = (Calendar) selectedDay.clone();
        int days = 1;
        if (scheduleType == 2 || scheduleType == 4) {
            start.setFirstDayOfWeek(Calendar.MONDAY);
            start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            days = 7;
        } else if (scheduleType == 3) {
            start.set(Calendar.DAY_OF_MONTH, 1);
            days = start.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return new WorkbenchWeek(start.getTimeInMillis(), days);
    }

    /** Loads the shown days' items again. */
    public void reload() {
        WorkbenchWeek shown = range();
        int mode = containerView == null ? 1 : containerView.getMode();
        long teamId = mode != 3 && scheduleType != 4 || containerView == null ? 0 : containerView.getTeamId();
        String uid = mode == 3 ? containerView.getSelectedUid() : null;
        long end = shown.getDay(shown.getDays()).getTimeInMillis() - 1;
        boolean assistant = scheduleType == 4;
        mCompositeSubscription.add(Observable.fromCallable(() -> new Object[]{
                WorkbenchRepository.get().listItems(WorkbenchRepository.TYPE_ALL, shown.getStartTime(), end, teamId, uid),
                assistant && teamId != 0 ? WorkbenchRepository.get().listRemarks(teamId, shown.getStartTime()) : new ArrayList<TeamRemarkVo>()})
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> show(shown, (List<WorkbenchDetailVo>) result[0], assistant ? (List<TeamRemarkVo>) result[1] : null),
                        e -> showError(ExceptionMessageUtil.getMessage(getContext(), (Exception) e))));
    }

    /** remarks: the assistant view's notes (null for the other views). */
    private void show(WorkbenchWeek shown, List<WorkbenchDetailVo> items, List<TeamRemarkVo> remarks) {
        week = shown;
        weekData.clear();
        for (int i = 0; i < shown.getDays(); i++) {
            weekData.add(new ArrayList<>());
        }
        for (WorkbenchDetailVo item : items) {
            int day = (int) ((item.getTime() - shown.getStartTime()) / 86400000L);
            if (day >= 0 && day < weekData.size()) {
                weekData.get(day).add(item);
            }
        }
        adapter.setCurrentTeamId(containerView == null ? 0 : containerView.getTeamId());
        if (remarks != null) {
            assistantAdapter.update(weekData, shown, remarks);
            assistantAdapter.setDisplayMode(containerView == null ? 1 : containerView.getMode());
            listView.setAdapter(assistantAdapter);
        } else {
            adapter.setData(weekData, shown);
            listView.setAdapter(adapter);
        }
        loaded = true;
        if (containerView != null) {
            containerView.setTodayIconVisibility(getTodayIconVisibility());
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void onRefresh() {
        reload();
    }

    public void onShow() {
        if (containerView != null) {
            containerView.setScheduleType(scheduleType);
        }
    }

    public int getScheduleType() {
        return scheduleType;
    }

    public Calendar getSelectedDay() {
        return selectedDay;
    }

    /** The today icon shows while today is not among the shown days. */
    public int getTodayIconVisibility() {
        WorkbenchWeek shown = range();
        long today = CalendarUtils.getTodayStart().getTimeInMillis();
        boolean showsToday = today >= shown.getStartTime() && today < shown.getDay(shown.getDays()).getTimeInMillis();
        return showsToday ? View.GONE : View.VISIBLE;
    }

    public int getTodayButtonVisibility() {
        return getTodayIconVisibility();
    }

    public void backToToday() {
        selectedDay = CalendarUtils.getTodayStart();
        reload();
    }

    /** Scrolls to the row of the given position. */
    public void moveTo(int position) {
        if (listView != null && position < adapter.getCount()) {
            listView.setSelection(position);
        }
    }

    /** Another whose (1 personal, 2 team, 3 member) items; member picks one member's. */
    public void switchMode(boolean member, int mode) {
        reload();
    }

    public void showAssistantView() {
        show(4);
    }

    public void showDayView(boolean animate) {
        show(1);
    }

    public void showWeekView() {
        show(2);
    }

    public void showMonthView(boolean animate) {
        show(3);
    }

    private void show(int type) {
        scheduleType = type;
        if (containerView != null) {
            containerView.setScheduleType(type);
        }
        reload();
    }

    /** Opens the new item screen of the add menu's choice (a string id of the menu). */
    public void handleAddAction(int type) {
        int workbenchType;
        if (type == R.string.add_meeting) {
            workbenchType = 3;
        } else if (type == R.string.add_memo) {
            workbenchType = 5;
        } else if (type == R.string.add_team_remind) {
            workbenchType = 7;
        } else {
            workbenchType = 999;
        }
        CreateTeamScheduleActivity.startForResult(getActivity(), workbenchType, 10009);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (requestCode == 10009 || requestCode == 10021 || requestCode == 10011 || requestCode == 10012)) {
            reload();
        }
    }
}
