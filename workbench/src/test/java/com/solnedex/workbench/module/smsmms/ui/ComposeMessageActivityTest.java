package com.solnedex.workbench.module.smsmms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Binder;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import com.android.internal.telephony.ISms;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.ContactDetailActivityTest;
import com.solnedex.workbench.ui.FirmContactsActivity;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class ComposeMessageActivityTest {

    @Before
    public void phoneSendsSms() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        // the phone's SMS service answers "no" to every question (no IMS, GSM format)
        Binder binder = new Binder();
        ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[]{ISms.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? binder
                        : method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null);
        binder.attachInterface(sms, ISms.class.getName());
        ShadowServiceManager.addBinderService("isms", ISms.class, sms);
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams(); // nothing sent yet in this test
    }

    @Test
    public void sendsAColleaguesCardToTheTypedNumber() throws Exception {
        ComposeMessageActivity activity = composeLinasCard();
        ((EditText) activity.findViewById(R.id.compose_recipients_et)).setText("13800000001");

        activity.findViewById(R.id.compose_send_btn).performClick();

        assertEquals("13800000001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("姓名：李娜;电话：13800000002;", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSendRefusedForAnEmptyBodyThenAgainGoesOnce() throws Exception {
        ComposeMessageActivity activity = composeLinasCard();
        EditText recipients = activity.findViewById(R.id.compose_recipients_et);
        EditText body = activity.findViewById(R.id.compose_body_et);
        recipients.setText("13800000001");
        body.setText("");
        activity.findViewById(R.id.compose_send_btn).performClick();
        assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

        recipients.setText("13800000001");
        body.setText("你好");
        activity.findViewById(R.id.compose_send_btn).performClick();

        assertEquals("你好", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        // the numbers the text went to, each once
        assertEquals("[13800000001]", activity.numbers.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nothingIsSentWithoutARecipient() {
        ComposeMessageActivity activity = Robolectric.buildActivity(ComposeMessageActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.compose_body_et)).setText("你好");

        activity.findViewById(R.id.compose_send_btn).performClick();

        assertEquals(null, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        assertTrue(!activity.isFinishing());
    }

    /** Logged in, 李娜's row on the firm contacts long pressed: 发送名片 opens the compose screen. */
    private static ComposeMessageActivity composeLinasCard() throws Exception {
        NetTestSupport.login("13800000001", "123456");
        FirmContactsActivity contacts = ContactDetailActivityTest.marketOnTheFirmContacts();
        ListView list = contacts.findViewById(R.id.contacts_list);
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.firm_send_contact).performClick();
        return Robolectric.buildActivity(ComposeMessageActivity.class,
                shadowOf(contacts).getNextStartedActivity()).setup().get();
    }
}
