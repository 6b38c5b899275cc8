package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.attendance.activity.AttendanceActivity;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The Work tab: the firm user's tiles; a tile opens its screen; the apps a user added stay his. */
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

    private static List<String> tiles(RecyclerView tiles) {
        tiles.measure(0, 0);
        tiles.layout(0, 0, 480, 1600);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            names.add(((TextView) tiles.getChildAt(i).findViewById(R.id.iv_i_app_center_text)).getText().toString());
        }
        return names;
    }

    @Test
    public void appsOneUserAddedAreNotShownToTheUserWhoLogsInAfterHim() throws Exception {
        NetTestSupport.login("13800000003", "123456");
        ActivityController<WorkActivity_> work = Robolectric.buildActivity(WorkActivity_.class).setup();
        RecyclerView grid = work.get().findViewById(R.id.rcv_app);
        // 更多 opens the app centre, where 工作日志 is added
        grid.getChildAt(tiles(grid).indexOf("更多")).findViewById(R.id.i_app_center_layout).performClick();
        AppCenterActivity_ centre = Robolectric.buildActivity(AppCenterActivity_.class, shadowOf(work.get()).getNextStartedActivity()).setup().get();
        RecyclerView office = centre.fragmentOffice.getView().findViewById(R.id.rcv_app_list);
        NetTestSupport.await(() -> office.getAdapter().getItemCount() > 1 ? true : null);
        office.measure(0, 0);
        office.layout(0, 0, 480, 800);
        office.getChildAt(1).findViewById(R.id.btn_app_add_or_del).performClick();
        work.pause().resume();
        assertTrue(tiles(grid).contains("工作日志"));

        // he logs out (个人信息, 退出) and another user logs in on the same phone
        InfoActivity info = InfoActivityTest.openInfo();
        info.findViewById(R.id.exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        NetTestSupport.login("13800000001", "123456");

        List<String> shown = tiles(Robolectric.setupActivity(WorkActivity_.class).findViewById(R.id.rcv_app));
        assertEquals("更多", shown.get(shown.size() - 1));
        assertFalse(shown.toString(), shown.contains("工作日志"));
    }
}
