package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.solnedex.workbench.R;
import com.solnedex.workbench.net.MainBusinessManager;
import com.solnedex.workbenck.data.net.request.NetTestSupport;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import stubs.w.WServer;

/** The settings' password change: the new password is set on the server and the user must log in again. */
@RunWith(RobolectricTestRunner.class)
public class SetOfMoreActivityTest {

    private static <T> T await(Supplier<T> next) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = next.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing came");
    }

    @Test
    public void changedPasswordLogsTheUserOut() throws Exception {
        String tel = "13800000003";
        NetTestSupport.login(tel, "123456");
        List<Integer> answers = new CopyOnWriteArrayList<>();
        MainBusinessManager.getLoginUserInfo(0, TokenResponseEntity.getTokenInstance().getUser_id(), tel,
                (requestCode, responseCode, msg) -> answers.add(responseCode), true);
        await(() -> answers.contains(2452) ? true : null);
        WServer server = WServer.shared();
        try {
            SetOfMoreActivity_ settings = Robolectric.buildActivity(SetOfMoreActivity_.class).setup().get();
            settings.findViewById(R.id.set_psd).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.content)).setText("abc12345");
            dialog.findViewById(R.id.confirm).performClick();

            Intent login = await(() -> shadowOf(settings).getNextStartedActivity());
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertTrue(settings.isFinishing());
            assertEquals("abc12345", server.user(tel).getString("PASSWORD"));
        } finally {
            server.user(tel).put("PASSWORD", "123456");
        }
    }
}
