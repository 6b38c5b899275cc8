package com.belrebex.qoffice.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.qoffice.biz.main.contacts.ContactsTab;
import com.belrebex.qoffice.biz.work.MainFragment;
import com.belrebex.qoffice.biz.workbench.container.SdContainerFragment;
import com.belrebex.qoffice.push.YoubanService;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private QServer server;

    @Before
    public void setUp() throws Exception {
        server = QServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Fragment shown(MainActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void theLoginOpensTheWorkTabAndTheOtherTabsOnTheirButtons() throws Exception {
        MainActivity activity = LoginTestSupport.login(server);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(shown(activity) instanceof MainFragment);
        assertEquals(YoubanService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.tab_service).performClick();
        assertTrue(shown(activity) instanceof EnterpriseServiceFragment);
        activity.findViewById(R.id.tab_schedule).performClick();
        assertTrue(shown(activity) instanceof SdContainerFragment);
        activity.findViewById(R.id.tab_contacts).performClick();
        assertTrue(shown(activity) instanceof ContactsTab);
        activity.findViewById(R.id.tab_work).performClick();
        assertTrue(shown(activity) instanceof MainFragment);
    }

    @Test
    public void aMainScreenRecreatedWithItsSavedStateShowsOneTab() throws Exception {
        Intent launch = LoginTestSupport.login(server).getIntent();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        main.get().findViewById(R.id.tab_contacts).performClick();

        MainActivity restored = main.recreate().get();
        int shown = 0;
        for (Fragment fragment : restored.getSupportFragmentManager().getFragments()) {
            shown += fragment.isHidden() ? 0 : 1;
        }
        assertEquals(1, shown);
        assertTrue(shown(restored) instanceof MainFragment);
    }
}
