package com.belrebex.qoffice.biz.workbench.container.presenter;

import static org.junit.Assert.assertEquals;

import android.support.v4.util.Pair;

import com.belrebex.qoffice.biz.workbench.model.ScheduleListVo;
import com.belrebex.qoffice.biz.workbench.model.WorkBenchDayVO;
import com.belrebex.qoffice.biz.workbench.model.WorkbenchDetailVo;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The rows the schedule lists are built of, from the server's items (by time). */
public class ScheduleRowsTest {

    private static WorkbenchDetailVo item(long bid, long time, String key) {
        return new Gson().fromJson("{\"bid\":" + bid + ",\"" + key + "\":" + time + "}", WorkbenchDetailVo.class);
    }

    private static long at(int daysFromToday, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, daysFromToday);
        c.set(Calendar.HOUR_OF_DAY, hour);
        return c.getTimeInMillis();
    }

    @Test
    public void meetingsAndRemindersAreGroupedByDayBetweenTheHistoryHeaderAndTheHalfYearFooter() {
        List<WorkBenchDayVO> rows = DayRows.toDayRows(Arrays.asList(item(1, at(1, 9), "startTime"), item(2, at(1, 15), "startTime"),
                item(3, at(3, 10), "remindTime")));
        assertEquals(4, rows.size());
        assertEquals(2, rows.get(0).getType());
        assertEquals(2, rows.get(1).getDetails().size());
        assertEquals(3, rows.get(2).getDetails().get(0).getBid());
        assertEquals(3, rows.get(3).getType());

        List<WorkBenchDayVO> empty = DayRows.toDayRows(new ArrayList<>());
        assertEquals(2, empty.size());
        assertEquals(0, empty.get(1).getType());
    }

    @Test
    public void noticesAreNewestFirstUnderOneHeaderADay() {
        List<ScheduleListVo> rows = NoticeListPresenter.toRows(Arrays.asList(item(1, at(-2, 9), "remindTime"),
                item(2, at(0, 8), "remindTime"), item(3, at(0, 9), "remindTime")));
        assertEquals(5, rows.size());
        assertEquals("今天", ((Pair) rows.get(0).getData()).first);
        assertEquals(3, ((WorkbenchDetailVo) rows.get(1).getData()).getBid());
        assertEquals(2, ((WorkbenchDetailVo) rows.get(2).getData()).getBid());
        assertEquals(1, rows.get(3).getType());
        assertEquals(1, ((WorkbenchDetailVo) rows.get(4).getData()).getBid());
    }
}
