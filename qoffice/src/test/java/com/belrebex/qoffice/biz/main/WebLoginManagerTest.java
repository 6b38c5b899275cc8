package com.belrebex.qoffice.biz.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.qoffice.biz.work.MainFragmentTest;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class WebLoginManagerTest {
    private final QServer server = QServer.start();

    public WebLoginManagerTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theWorkTabTellsOfAWebLoginUntilTheUserLogsTheWebOut() throws Exception {
        server.state().webLogin("1001");
        MainActivity main = LoginTestSupport.login(server);
        // the notices sit in the work list's first row
        RecyclerView work = main.findViewById(R.id.prv_work_list);
        ContactsTestServer.await(() -> MainFragmentTest.shows(work, 0, "张伟"));
        View notice = main.findViewById(R.id.web_notice);
        ContactsTestServer.await(() -> notice.getVisibility() == View.VISIBLE);

        notice.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        // hidden once the server has logged the web out
        ContactsTestServer.await(() -> notice.getVisibility() == View.GONE);
    }
}
