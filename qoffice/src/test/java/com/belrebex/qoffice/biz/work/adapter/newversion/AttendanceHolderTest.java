package com.belrebex.qoffice.biz.work.adapter.newversion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrebex.qoffice.biz.work.CardHost;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardAttendance;
import com.belrebex.qoffice.biz.work.util.CardDataProvider;
import com.belrebex.uban.AppConfig;
import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class AttendanceHolderTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final CardHost host = new CardHost();
    private final View view = LayoutInflater.from(activity).inflate(R.layout.new_item_attendance, null);
    private final AttendanceHolder holder = new AttendanceHolder(view, activity, host);

    private BaseCardData<CardAttendance> card(int showType) {
        CardAttendance attendance = new CardAttendance();
        attendance.setAttendance(8);
        attendance.setTotal(10);
        attendance.setParamsOrgId(5);
        attendance.setParamsDeptId(7);
        attendance.setParamsTime("2026-12-01");
        TreeMap<Integer, Pair<Integer, String>> remarks = new TreeMap<>();
        remarks.put(1, new Pair<>(2, "迟到"));
        attendance.setRemarks(remarks);
        BaseCardData<CardAttendance> data = new BaseCardData<>();
        data.setShowType(showType);
        data.setCardData(attendance);
        return data;
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void remarkRowsShowCountsAndOpenTheDayOrExplainAnEmptyType() {
        holder.bindCard(card(3), 2);

        assertEquals("8/10", text(R.id.tv_total));
        assertEquals("2", text(R.id.tv_late_count));
        assertEquals("无", text(R.id.tv_normal));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_normal).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ll_out).getVisibility());

        view.findViewById(R.id.ll_normal).performClick();
        assertEquals(CardDataProvider.getRemarkDesc(11), ShadowToast.getTextOfLatestToast());

        view.findViewById(R.id.ll_late).performClick();
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        assertEquals(AppConfig.ATTENDANCE_URL + "orgId=5&departmentId=7&date=2026-12-01&mode=1", url);
    }

    @Test
    public void failedCardRetriesAndMembersPickADepartmentThroughTheHost() {
        holder.bindCard(card(2), 2);
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_loading_failed_root).getVisibility());

        view.findViewById(R.id.rl_loading_failed_root).performClick();
        view.findViewById(R.id.ll_members).performClick();
        assertEquals("[attendance -1 2 -1  , selectDepartment]", host.calls.toString());
    }
}
