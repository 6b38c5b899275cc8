package com.belrebex.qoffice.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.contacts.model.OrgViewItem;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private QServer server;

    @Before
    public void setUp() throws Exception {
        server = QServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String splashOpens() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theSplashOpensTheLoginWithoutASessionAndTheMainScreenWithOne() throws Exception {
        assertEquals(LoginActivity.class.getName(), splashOpens());
        LoginTestSupport.login(server);
        assertEquals(MainActivity.class.getName(), splashOpens());
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordIsToldAndLogsNobodyIn() throws Exception {
        LoginActivity login = LoginTestSupport.openLogin(server);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000001");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        ContactsTestServer.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginDataManager.getInstance().isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void afterTheLoginTheContactsTabShowsTheOrganisationsDepartmentsAndMembers() throws Exception {
        MainActivity main = LoginTestSupport.login(server);
        assertEquals("张伟", LoginDataManager.getInstance().getName());
        main.findViewById(R.id.tab_contacts).performClick();
        ContactsTestServer.await(() -> rows(main.findViewById(R.id.listview)).contains("张伟"));
        assertEquals("[研发部, 销售部, 张伟]", rows(main.findViewById(R.id.listview)).toString());
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = list == null ? 0 : list.getHeaderViewsCount(); list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            OrgViewItem item = (OrgViewItem) list.getAdapter().getItem(i);
            if (item.type == 1 || item.type == 2) {
                rows.add(item.getSortKey());
            }
        }
        return rows;
    }
}
