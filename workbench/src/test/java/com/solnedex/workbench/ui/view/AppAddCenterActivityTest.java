package com.solnedex.workbench.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.MeetingAssDbManager;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.w.WServer;

/** 添加应用 (the app grid's add): the firm's apps from the server; adding one keeps it among the user's apps. */
@RunWith(RobolectricTestRunner.class)
public class AppAddCenterActivityTest {

    @Before
    public void setUp() throws Exception {
        WServer server = WServer.shared();
        MyDBHelperTest.resetHelper();
        String tel = "13800000001";
        TokenResponseEntity.setTokenInstance(JSON.parseObject(server.issueToken(server.user(tel)).toJSONString(), TokenResponseEntity.class));
        TokenResponseEntity.setUserName(tel);
        CacheData.user = new Contact();
        CacheData.user.ID = 1001;
        CacheData.user.CHM = tel;
        CacheData.user.JTID = 1;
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
