package com.solnedex.workbench.ui.meetingassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbench.ui.WorkActivity_;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 会议助理 (Work tab): opens for a meeting's member on the caller's current meeting's tiles; the agenda tile opens the agenda. */
@RunWith(RobolectricTestRunner.class)
public class MettingAssistantTest {

    @After
    public void tearDown() throws Exception {
        MyDBHelperTest.resetHelper();
    }

    @Test
    public void opensForAMemberWithTheMeetingsTilesAndTheAgenda() throws Exception {
        NetTestSupport.login("13800000002", "123456");
        WorkActivity_ work = Robolectric.setupActivity(WorkActivity_.class);
        RecyclerView tiles = work.findViewById(R.id.rcv_app);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 480, 1600);
        assertEquals("会议助理", ((TextView) tiles.getChildAt(1).findViewById(R.id.iv_i_app_center_text)).getText().toString());
        tiles.getChildAt(1).findViewById(R.id.i_app_center_layout).performClick();
        Intent opened = shadowOf(work).getNextStartedActivity();
        assertEquals(MettingAssistant.class.getName(), opened.getComponent().getClassName());

        MettingAssistant activity = Robolectric.buildActivity(MettingAssistant.class, opened).setup().get();
        final GridView grid = activity.findViewById(R.id.main_grid);
        for (int i = 0; i < 500 && grid.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no meeting", grid.getAdapter() != null);
        assertEquals(9, grid.getAdapter().getCount());
        View agenda = grid.getAdapter().getView(1, null, grid);
        assertEquals("会议议程", ((TextView) agenda.findViewById(R.id.grid_item_text)).getText().toString());
        agenda.findViewById(R.id.grid_item_icon).performClick();
        assertEquals(MettingAssistantAgenda.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
