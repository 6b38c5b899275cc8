package com.solnedex.workbench.module.smsmms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.android.internal.telephony.ISms;
import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.common.pojo.Contact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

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
    public void sendsTheBodyToTheChosenContact() {
        Contact contact = new Contact();
        contact.XM = "张伟";
        contact.CHM = "13800000001";
        ArrayList<Contact> select = new ArrayList<>();
        select.add(contact);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComposeMessageActivity.class);
        intent.putExtra("select", select);
        intent.putExtra("sms_body", "姓名：李娜;电话：13800000002;");
        ComposeMessageActivity activity = Robolectric.buildActivity(ComposeMessageActivity.class, intent).setup().get();

        activity.findViewById(R.id.compose_send_btn).performClick();

        assertEquals("13800000001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("姓名：李娜;电话：13800000002;", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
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
}
