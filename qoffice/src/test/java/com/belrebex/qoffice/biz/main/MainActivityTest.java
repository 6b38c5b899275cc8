package com.belrebex.qoffice.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.belrebex.qoffice.biz.enterpriseserve.EnterpriseServiceFragment;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.main.contacts.ContactsTab;
import com.belrebex.qoffice.biz.work.MainFragment;
import com.belrebex.qoffice.biz.workbench.container.SdContainerFragment;
import com.belrebex.qoffice.push.YoubanService;
import com.belrebex.uban.AppConfig;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private QServer server;

    /** The seeded user 1001, administrator of organisation 100, logged in against the replacement server. */
    public static QServer login() throws Exception {
        QServer server = QServer.start();
        AppConfig.BASE_URL = server.url();
        Application app = RuntimeEnvironment.getApplication();
        LoginDataManager.getInstance().saveSession(app, "1001", "token", "张伟", "13800000001");
        LoginDataManager.getInstance().setOrgIds(Arrays.asList(100L, 200L));
        LoginDataManager.getInstance().setCurrentOrgId(100L);
        return server;
    }

    @Before
    public void setUp() throws Exception {
        server = login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Fragment shown(MainActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void theLauncherOpensTheWorkTabAndTheOtherTabsOnTheirButtons() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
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
}
