package com.solnedex.workbench.attendance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 考勤统计 (from 移动考勤): the team's counts of yesterday (the day it opens on) from the attendance
 * server. The seed's team of four has yesterday one clock-in on time (张伟), one late (李娜, 09:24),
 * one on leave (王强) and one absent.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    @Before
    public void logIn() throws Exception {
        NetTestSupport.login("13800000002", "123456");
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", done.call());
    }

    @Test
    public void showsYesterdaysTeamCounts() throws Exception {
        StatisticsActivity activity = Robolectric.setupActivity(StatisticsActivity.class);
        final ViewGroup rows = activity.findViewById(R.id.ll_list);
        await(() -> rows.getChildCount() == 7);
        Map<String, String> counts = new LinkedHashMap<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            counts.put(((TextView) rows.getChildAt(i).findViewById(R.id.tv_attendance_status)).getText().toString(),
                    ((TextView) rows.getChildAt(i).findViewById(R.id.tv_status_number)).getText().toString());
        }
        assertEquals("{按时打卡=1, 外勤=, 迟到=1, 早退=, 缺勤=1, 请假=1, 出差=}", counts.toString());
        assertEquals("团队总人数:  4", ((TextView) activity.findViewById(R.id.tv_team_num)).getText().toString());
    }

    @Test
    public void aCountOpensItsPeopleByName() throws Exception {
        StatisticsActivity activity = Robolectric.setupActivity(StatisticsActivity.class);
        final ViewGroup rows = activity.findViewById(R.id.ll_list);
        await(() -> rows.getChildCount() == 7);
        rows.getChildAt(2).findViewById(R.id.tv_status_number).performClick();
        StatisticsDetailActivity detail = Robolectric.buildActivity(StatisticsDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        final RecyclerView people = detail.findViewById(R.id.rv_list);
        await(() -> people.getAdapter().getItemCount() == 1);
        people.measure(0, 0);
        people.layout(0, 0, 480, 800);
        // yesterday's late one
        assertEquals("李娜", ((TextView) people.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void myMonthMarksTodayAbsentWithoutAClockIn() throws Exception {
        StatisticsActivity activity = Robolectric.setupActivity(StatisticsActivity.class);
        activity.findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ViewGroup month = activity.findViewById(R.id.myCalendar);
        final String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // 李娜 has not clocked in today: absent on a working day; days off stay blank
        final int expected = weekDay == Calendar.SUNDAY || weekDay == Calendar.SATURDAY ? Color.TRANSPARENT : 0xFFAB47BC;
        await(() -> colourOf(month, today) == expected);
    }

    private static int colourOf(ViewGroup month, String day) {
        for (int i = 0; i < month.getChildCount(); i++) {
            TextView cell = (TextView) month.getChildAt(i);
            if (day.equals(cell.getText().toString())) {
                return ((ColorDrawable) cell.getBackground()).getColor();
            }
        }
        return -1;
    }
}
