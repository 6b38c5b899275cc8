package com.belrebex.qoffice.biz.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactHelper;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.main.SelectOrgActivity;
import com.belrebex.uban.AppConfig;
import com.belrebex.uban.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.q.QServer;

/**
 * The Q tests' login, as a user goes: Q pointed at the replacement server, the launcher (the
 * splash screen) opens the login screen, the mobile and password are typed and the login button
 * pressed; it waits until the main screen is opened and the contacts sync has stored the user's
 * organisations with their departments and members.
 */
public class LoginTestSupport {
    public static final String MOBILE = "13800000001";
    public static final String PASSWORD = "123456";

    /** Logs the seeded user 1001 (张伟, administrator of organisation 100) in. */
    public static MainActivity login(QServer server) throws Exception {
        return login(server, MOBILE, PASSWORD);
    }

    public static MainActivity login(QServer server, String mobile, String password) throws Exception {
        MainActivity main = openMain(server, mobile, password);
        ContactsTestServer.await(() -> !LoginDataManager.getInstance().getOrgIds().isEmpty()
                && ContactHelper.INSTANCE.getOrgVerMap().keySet().containsAll(LoginDataManager.getInstance().getOrgIds())
                && DatabaseManager.getInstance().getOrgStorage().hasUpdateEnd());
        return main;
    }

    /** Logs the user in and gives the main screen that the login opens, not waiting for the contacts sync (a user of no organisation has none). */
    public static MainActivity openMain(QServer server, String mobile, String password) throws Exception {
        LoginActivity login = openLogin(server);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        ContactsTestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Starts Q from its launcher with no session: the login screen that the splash screen opens. */
    public static LoginActivity openLogin(QServer server) {
        AppConfig.BASE_URL = server.url();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Makes the logged-in user's organisation at this place of the organisation picker current, as he picks it there. */
    public static void pickOrganisation(int position) {
        Activity workTab = Robolectric.buildActivity(Activity.class).setup().get();
        SelectOrgActivity.startActivity(workTab);
        SelectOrgActivity picker = Robolectric.buildActivity(SelectOrgActivity.class,
                shadowOf(workTab).getNextStartedActivityForResult().intent).setup().get();
        ListView list = picker.findViewById(R.id.lv_org);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
