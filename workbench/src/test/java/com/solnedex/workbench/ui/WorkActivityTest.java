package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.attendance.activity.AttendanceActivity;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Work tab: the firm user's tiles; a tile opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class WorkActivityTest {

    @Test
    public void showsTheTilesAndOpensAttendance() throws Exception {
        MyDBHelperTest.resetHelper();
        NetTestSupport.login("13800000002", "123456");
        WorkActivity_ activity = Robolectric.setupActivity(WorkActivity_.class);
        RecyclerView tiles = activity.findViewById(R.id.rcv_app);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 480, 1600);
        assertEquals("公告", ((TextView) tiles.getChildAt(0).findViewById(R.id.iv_i_app_center_text)).getText().toString());
        assertEquals("移动考勤", ((TextView) tiles.getChildAt(2).findViewById(R.id.iv_i_app_center_text)).getText().toString());

        tiles.getChildAt(2).findViewById(R.id.i_app_center_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttendanceActivity.class.getName(), opened.getComponent().getClassName());
    }
}
