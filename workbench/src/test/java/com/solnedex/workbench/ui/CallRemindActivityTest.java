package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.solnedex.workbench.R;
import com.solnedex.workbench.module.smsmms.ui.ComposeMessageActivityTest;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CallRemindActivityTest {

    @Test
    public void ringingColleagueIsRejectedWithTheSavedReply() throws Exception {
        NetTestSupport.login("13800000001", "123456");
        CallRemindActivity activity = Robolectric.buildActivity(CallRemindActivity.class).setup().get();
        ((ToggleButton) activity.findViewById(R.id.tg_call_remind)).setChecked(true);
        ((ToggleButton) activity.findViewById(R.id.tg_msg_refuse)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_remind_info)).setText("开会中，稍后回电");

        activity.submit(null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();

        // a colleague calls a phone that sends SMS; the caller card's button rejects the call and sends the reply
        new ComposeMessageActivityTest().phoneSendsSms();
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra("incoming_number", "13800000002");
        RuntimeEnvironment.getApplication().sendBroadcast(ringing);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        TApplication.floatView.findViewById(R.id.bt_close).performClick();

        assertEquals("13800000002", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("开会中，稍后回电", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        TApplication.removeFloatLayer();
    }

    @Test
    public void reopenedScreenShowsTheSavedReply() throws Exception {
        NetTestSupport.login("13800000001", "123456");
        CallRemindActivity activity = Robolectric.buildActivity(CallRemindActivity.class).setup().get();
        ((ToggleButton) activity.findViewById(R.id.tg_call_remind)).setChecked(true);
        ((ToggleButton) activity.findViewById(R.id.tg_msg_refuse)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_remind_info)).setText("在外出差");
        activity.submit(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        CallRemindActivity again = Robolectric.buildActivity(CallRemindActivity.class).setup().get();
        assertEquals("在外出差", ((EditText) again.findViewById(R.id.et_remind_info)).getText().toString());
    }
}
