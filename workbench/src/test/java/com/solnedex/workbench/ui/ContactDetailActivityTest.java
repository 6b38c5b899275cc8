package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.module.smsmms.ui.ComposeMessageActivity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailActivityTest {

    @Test
    public void showsAColleagueAndWritesHimAnSms() throws Exception {
        NetTestSupport.login("13800000001", "123456");
        Contact lina = BusinessManager.getContactByBmId(12).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactDetailActivity.class);
        intent.putExtra("CONTACT", lina);
        ContactDetailActivity activity = Robolectric.buildActivity(ContactDetailActivity.class, intent).setup().get();

        assertEquals("李娜", ((TextView) activity.findViewById(R.id.txt_person_detail_name)).getText().toString());
        assertEquals("主管", ((TextView) activity.findViewById(R.id.txt_person_detail_position)).getText().toString());
        assertEquals("13800000002", ((TextView) activity.findViewById(R.id.txt_person_detail_num)).getText().toString());

        activity.findViewById(R.id.img_person_detail_msg).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComposeMessageActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("13800000002", ((ArrayList<Contact>) sms.getSerializableExtra("select")).get(0).CHM);
    }
}
