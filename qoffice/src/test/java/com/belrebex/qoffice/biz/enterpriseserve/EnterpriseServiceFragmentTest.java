package com.belrebex.qoffice.biz.enterpriseserve;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.common.CommonRedirectActivity;
import com.belrebex.core.common.CommonWebViewActivity;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseServiceFragmentTest {
    private QServer server;

    @Before
    public void setUp() throws Exception {
        server = QServer.start();
    }

    @After
    public void tearDown() {
        // lets ButterKnife's shared click debounce re-enable itself for the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** The fourth tab of the main screen, once its sections have arrived. */
    private static View serviceTab(MainActivity main, int loaded) throws Exception {
        main.findViewById(R.id.tab_service).performClick();
        View tab = main.findViewById(R.id.not_open_apps).getRootView();
        ContactsTestServer.await(() -> tab.findViewById(loaded).getVisibility() == View.VISIBLE);
        return tab;
    }

    @Test
    public void anOrganisationsSectionsShowOnTheFourthTab() throws Exception {
        View tab = serviceTab(LoginTestSupport.login(server), R.id.customized_apps);
        assertEquals("128.50", ((TextView) tab.findViewById(R.id.bill_tv)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.title_banner).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.open_apps).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.card_apps).getVisibility());
        // the card's title comes with the hot activity's answer
        ContactsTestServer.await(() -> ((TextView) tab.findViewById(R.id.tv_activity_title)).getText().length() > 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.card_activity).getVisibility());
        assertEquals("企业上云季", ((TextView) tab.findViewById(R.id.tv_activity_title)).getText().toString());
    }

    @Test
    public void aUserWithNoOrganisationSeesTheAppsHeMayOpen() throws Exception {
        View tab = serviceTab(LoginTestSupport.openMain(server, "13900000002", LoginTestSupport.PASSWORD), R.id.not_open_apps);
        assertEquals(View.GONE, tab.findViewById(R.id.business_hall).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.customized_apps).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.card_apps).getVisibility());
    }

    @Test
    public void theAgentsBookingOpensItsPage() throws Exception {
        MainActivity main = LoginTestSupport.login(server);
        View tab = serviceTab(main, R.id.customized_apps);
        tab.findViewById(R.id.card_agent).findViewById(R.id.linear_order).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonRedirectActivity.class.getName(), link.getComponent().getClassName());
        Robolectric.buildActivity(CommonRedirectActivity.class, link).setup();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
    }
}
