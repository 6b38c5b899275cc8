package com.solnedex.workbench.ui.meetingassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbench.ui.xxbd.DingTesting;
import com.solnedex.workbenck.data.config.ApplicationConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 会议助理 (Work tab): the caller's current meeting's tiles; the agenda tile opens the agenda. */
@RunWith(RobolectricTestRunner.class)
public class MettingAssistantTest {

    @After
    public void tearDown() throws Exception {
        MyDBHelperTest.resetHelper();
    }

    @Test
    public void showsTheMeetingsTilesAndOpensTheAgenda() throws Exception {
        ApplicationConfig.setContext(RuntimeEnvironment.getApplication());
        DingTesting.signIn("13800000002");
        MettingAssistant activity = Robolectric.setupActivity(MettingAssistant.class);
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
