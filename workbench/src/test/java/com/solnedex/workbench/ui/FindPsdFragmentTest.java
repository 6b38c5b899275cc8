package com.solnedex.workbench.ui;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.w.WServer;

/** Finding a lost password from the login screen: a verify code by SMS, then a new password. */
@RunWith(RobolectricTestRunner.class)
public class FindPsdFragmentTest {

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void verifyCodeSetsANewPasswordThatLogsIn() throws Exception {
        WServer server = WServer.shared();
        String tel = "13800000004";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.findpsd).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        type(login, R.id.et_userName, tel);
        login.findViewById(R.id.btn_ver).performClick();
        // the code that the SMS would carry
        String code = await(() -> server.seed().getJSONObject("verifyCodes").getString(tel));
        // the button waits out the resend countdown
        await(() -> login.findViewById(R.id.btn_ver).isEnabled() ? null : true);
        type(login, R.id.et_code, code);
        type(login, R.id.psd, "654321");
        type(login, R.id.r_psd, "654321");
        login.findViewById(R.id.confim).performClick();
        try {
            await(() -> "654321".equals(server.user(tel).getString("PASSWORD")) ? true : null);
            NetTestSupport.login(tel, "654321");
        } finally {
            server.user(tel).put("PASSWORD", "123456");
        }
    }
}
