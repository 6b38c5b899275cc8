package com.belrebex.qoffice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.uban.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.q.QServer;

/**
 * The README's start example for Q (not a test): starts Q's replacement server; Robolectric
 * starts the application that the manifest names; the launcher (the splash screen) opens the
 * login screen, where the seeded user logs in with his mobile and password; the main screen's
 * tabs are then shown one by one and what each shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        QServer server = QServer.start();
        LoginActivity login = LoginTestSupport.openLogin(server);
        System.out.println("Q started on " + server.url() + ": the launcher opened " + login.getClass().getName() + " ("
                + ((EditText) login.findViewById(R.id.et_mobile)).getHint() + ", " + ((EditText) login.findViewById(R.id.et_password)).getHint() + ")");
        System.out.println("login: " + LoginTestSupport.MOBILE + " / " + LoginTestSupport.PASSWORD);
        MainActivity main = LoginTestSupport.login(server);
        for (int tab : new int[]{R.id.tab_work, R.id.tab_schedule, R.id.tab_contacts, R.id.tab_service}) {
            TextView button = main.findViewById(tab);
            button.performClick();
            ContactsTestServer.await(() -> true);
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            View page = shown(main).getView();
            page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 480, 4000);
            StringBuilder texts = new StringBuilder();
            collect(page, texts);
            System.out.println("tab " + button.getText() + ": " + texts.toString().trim());
        }
        server.stop();
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden() && fragment.getId() == R.id.fl_content) {
                return fragment;
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
