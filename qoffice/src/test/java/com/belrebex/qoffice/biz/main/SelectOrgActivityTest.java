package com.belrebex.qoffice.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class SelectOrgActivityTest {

    @Test
    public void pickingAnotherOrganisationMakesItCurrentAndAnswersTheWorkTab() throws Exception {
        QServer server = QServer.start();
        // 张伟 works in 示例科技 (100, the current one) and 示例物流 (300)
        LoginTestSupport.login(server);

        Activity workTab = Robolectric.buildActivity(Activity.class).setup().get();
        SelectOrgActivity.startActivity(workTab);
        ShadowActivity.IntentForResult request = shadowOf(workTab).getNextStartedActivityForResult();
        assertEquals(1002, request.requestCode);

        SelectOrgActivity screen = Robolectric.buildActivity(SelectOrgActivity.class, request.intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_org);
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.select_iv).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.select_iv).getVisibility());

        first.findViewById(R.id.more_icon).performClick();
        Intent orgPage = shadowOf(screen).getNextStartedActivity();
        assertEquals(100L, orgPage.getLongExtra("orgId", 0));

        list.performItemClick(second, 1, 1);
        assertEquals(300L, LoginDataManager.getInstance().getCurrentOrgId());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        server.stop();
    }
}
