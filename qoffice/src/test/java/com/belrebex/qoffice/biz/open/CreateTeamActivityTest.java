package com.belrebex.qoffice.biz.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.open.ui.CreateTeamActivity;
import com.belrebex.qoffice.biz.work.MainFragmentTest;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class CreateTeamActivityTest {
    private final QServer server = QServer.start();

    public CreateTeamActivityTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aUserOfNoOrganisationCreatesATeamWhichHeAdministersOnTheWorkTab() throws Exception {
        // 孙丽 belongs to no organisation: the work tab is his personal page
        MainActivity main = LoginTestSupport.openMain(server, "13900000002", LoginTestSupport.PASSWORD);
        assertEquals(View.VISIBLE, main.findViewById(R.id.sv_personal_container).getVisibility());

        main.findViewById(R.id.btn_create_team).performClick();
        CreateTeamActivity create = Robolectric.buildActivity(CreateTeamActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.et_name)).setText("新团队");
        create.findViewById(R.id.btn_ok).performClick();
        ContactsTestServer.await(create::isFinishing);

        assertEquals("新团队", LoginDataManager.getInstance().getCurrentOrgName());
        RecyclerView work = main.findViewById(R.id.prv_work_list);
        ContactsTestServer.await(() -> work.getVisibility() == View.VISIBLE && MainFragmentTest.shows(work, 0, "企业管理员"));
        assertTrue(MainFragmentTest.shows(work, 0, "孙丽"));
    }
}
