package com.belrebex.qoffice.biz.workbench.container.presenter;

import com.belrebex.component.util.time.CalendarUtils;
import com.belrebex.core.BasePresenter;
import com.belrebex.core.BaseView;
import com.belrebex.core.exception.ExceptionMessageUtil;
import com.belrebex.core.utils.RxSchedulers;
import com.belrebex.qoffice.biz.workbench.data.WorkbenchRepository;
import com.belrebex.qoffice.biz.workbench.model.WorkBenchDayVO;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.belrebex.uban.AppConfig;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The day rows of the meeting and reminder lists: the user's items from today to half a year ahead. */
final class DayRows {

    private DayRows() {
    }

    static void load(int type, BasePresenter<? extends BaseView> presenter, Consumer<List<WorkBenchDayVO>> show) {
        Calendar start = CalendarUtils.getTodayStart();
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 6);
        Observable.fromCallable(() -> WorkbenchRepository.get().listItems(type, start.getTimeInMillis(), end.getTimeInMillis(), 0, null))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(items -> {
                    if (presenter.getView() != null) {
                        show.accept(toDayRows(items));
                    }
                }, e -> {
                    if (presenter.getView() != null) {
                        presenter.getView().showError(ExceptionMessageUtil.getMessage(AppConfig.appContext, (Exception) e));
                    }
                });
    }

    /**
     * The "see history" header, one row a day with items (in the server's order, by time), then
     * the "half a year" footer; without items the header and the empty row.
     */
    static List<WorkBenchDayVO> toDayRows(List<WorkbenchDetailVo> items) {
        List<WorkBenchDayVO> rows = new ArrayList<>();
        rows.add(new WorkBenchDayVO(2, 0, null));
        if (items.isEmpty()) {
            rows.add(new WorkBenchDayVO(0, 0, null));
            return rows;
        }
        Calendar c = CalendarUtils.newCalendar();
        List<WorkbenchDetailVo> day = null;
        long dayStart = -1;
        for (WorkbenchDetailVo item : items) {
            c.setTimeInMillis(item.getTime());
            long itemDay = CalendarUtils.getDayStartMillis(c);
            if (itemDay != dayStart) {
                dayStart = itemDay;
                day = new ArrayList<>();
                rows.add(new WorkBenchDayVO(1, itemDay, day));
            }
            day.add(item);
        }
        rows.add(new WorkBenchDayVO(3, 0, null));
        return rows;
    }
}
