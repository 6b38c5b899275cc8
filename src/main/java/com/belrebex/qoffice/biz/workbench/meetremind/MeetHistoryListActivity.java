package com.belrebex.qoffice.biz.workbench.meetremind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.workbench.adapter.MeetingListAdapter;
import com.belrebex.qoffice.biz.workbench.data.WorkbenchRepository;
import com.belrebex.qoffice.biz.workbench.model.WorkBenchDayVO;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.uban.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** The meetings (or reminders) of the last half year before today, newest day first. */
public class MeetHistoryListActivity extends AppBaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MeetHistoryListActivity.class));
    }

    protected int itemType() {
        return WorkbenchRepository.TYPE_MEETING;
    }

    protected RecyclerView.Adapter createAdapter(Activity activity, List<WorkBenchDayVO> days) {
        return new MeetingListAdapter(activity, days, null, 2);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_schedule_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        List<WorkBenchDayVO> days = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.Adapter adapter = createAdapter(this, days);
        recyclerView.setAdapter(adapter);
        Calendar end = CalendarUtils.getTodayStart();
        Calendar start = (Calendar) end.clone();
        start.add(Calendar.MONTH, -6);
        mCompositeSubscription.add(Observable.fromCallable(() -> WorkbenchRepository.get().listItems(itemType(), start.getTimeInMillis(), end.getTimeInMillis() - 1, 0, null))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(items -> {
                    days.clear();
                    days.addAll(toDays(items));
                    adapter.notifyDataSetChanged();
                }, e -> showError(ExceptionMessageUtil.getMessage(this, (Exception) e))));
    }

    /** One content row a day, newest first; the empty row without items. */
    static List<WorkBenchDayVO> toDays(List<WorkbenchDetailVo> items) {
        List<WorkBenchDayVO> days = new ArrayList<>();
        Calendar c = CalendarUtils.newCalendar();
        for (WorkbenchDetailVo item : items) {
            c.setTimeInMillis(item.getTime());
            long day = CalendarUtils.getDayStartMillis(c);
            if (days.isEmpty() || days.get(days.size() - 1).getTime() != day) {
                days.add(new WorkBenchDayVO(1, day, new ArrayList<>()));
            }
            days.get(days.size() - 1).getDetails().add(item);
        }
        Collections.reverse(days);
        if (days.isEmpty()) {
            days.add(new WorkBenchDayVO(0, 0, null));
        }
        return days;
    }
}
