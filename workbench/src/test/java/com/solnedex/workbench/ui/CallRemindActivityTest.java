package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CallRemindActivityTest {

    @Test
    public void savesTheReplyForRejectedCalls() throws Exception {
        FirmContactsActivityTest.loginAndSync("13800000001");
        CallRemindActivity activity = Robolectric.buildActivity(CallRemindActivity.class).setup().get();
        ((ToggleButton) activity.findViewById(R.id.tg_call_remind)).setChecked(true);
        ((ToggleButton) activity.findViewById(R.id.tg_msg_refuse)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_remind_info)).setText("开会中，稍后回电");

        activity.submit(null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();

        assertTrue(Config.isSms);
        assertEquals("开会中，稍后回电", Config.smsContent);
    }
}
