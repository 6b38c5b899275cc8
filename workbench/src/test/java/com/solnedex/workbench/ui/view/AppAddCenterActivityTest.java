package com.solnedex.workbench.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.MeetingAssDbManager;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 添加应用 (the app grid's add): the firm's apps from the server; adding one keeps it among the user's apps. */
@RunWith(RobolectricTestRunner.class)
public class AppAddCenterActivityTest {

    @Before
    public void setUp() throws Exception {
        MyDBHelperTest.resetHelper();
        NetTestSupport.login("13800000001", "123456");
    }

    @Test
    public void addsAnAppOfTheServerToTheUsersApps() {
        // as the grid's LoadAppListTask does
        assertEquals(1, ServerAgent.getAppList(RuntimeEnvironment.getApplication(), 0).errCode);
        AppAddCenterActivity activity = Robolectric.setupActivity(AppAddCenterActivity.class);
        ListView list = activity.findViewById(R.id.app_add_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("企业公告", ((TextView) list.getChildAt(1).findViewById(R.id.app_add_name)).getText().toString());

        ((Button) list.getChildAt(1).findViewById(R.id.app_add_btn)).performClick();
        assertEquals("企业公告", MeetingAssDbManager.selectAllYYLBEntity().get(0).YYMC);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("已添加", ((Button) list.getChildAt(1).findViewById(R.id.app_add_btn)).getText().toString());
    }
}
