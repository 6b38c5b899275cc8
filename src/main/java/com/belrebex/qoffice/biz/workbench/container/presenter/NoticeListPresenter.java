package com.belrebex.qoffice.biz.workbench.container.presenter;

import android.support.v4.util.Pair;

import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.workbench.WorkbenchHelper;
import com.belrebex.qoffice.biz.workbench.data.WorkbenchRepository;
import com.belrebex.qoffice.biz.workbench.model.ScheduleListVo;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.uban.AppConfig;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Loads the notices, newest first, under a date header a day. */
public class NoticeListPresenter extends BasePresenter<NoticeListView> {

    /** The notices from the start of this month on. */
    public void loadNotices() {
        Calendar month = CalendarUtils.getTodayStart();
        month.set(Calendar.DAY_OF_MONTH, 1);
        load(month.getTimeInMillis(), 0, rows -> getView().showNotices(rows));
    }

    /** The notices of [start, end], for the month that starts at start. */
    public void loadNoticesInRange(long start, long end) {
        load(start, end, rows -> getView().showFilteredNotices(rows, start));
    }

    /** The notices again from the start of the earlier month asked for before. */
    public void reloadNotices(long monthStart) {
        load(monthStart, 0, rows -> getView().updateNotices(rows));
    }

    private void load(long start, long end, Consumer<List<ScheduleListVo>> show) {
        Observable.fromCallable(() -> WorkbenchRepository.get().listItems(WorkbenchRepository.TYPE_NOTICE, start, end, 0, null))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(items -> {
                    if (getView() != null) {
                        show.accept(toRows(items));
                    }
                }, e -> {
                    if (getView() != null) {
                        getView().showError(ExceptionMessageUtil.getMessage(AppConfig.appContext, (Exception) e));
                    }
                });
    }

    static List<ScheduleListVo> toRows(List<WorkbenchDetailVo> items) {
        List<WorkbenchDetailVo> newestFirst = new ArrayList<>(items);
        Collections.reverse(newestFirst);
        List<ScheduleListVo> rows = new ArrayList<>();
        String label = null;
        for (WorkbenchDetailVo item : newestFirst) {
            String day = WorkbenchHelper.getDayLabel(item.getRemindTime());
            if (!day.equals(label)) {
                label = day;
                rows.add(row(1, new Pair<>(day, item.getRemindTime())));
            }
            rows.add(row(2, item));
        }
        return rows;
    }

    private static ScheduleListVo row(int type, Object data) {
        ScheduleListVo vo = new ScheduleListVo();
        vo.setType(type);
        vo.setData(data);
        return vo;
    }
}
