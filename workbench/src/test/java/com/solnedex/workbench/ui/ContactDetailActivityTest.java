package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.module.smsmms.ui.ComposeMessageActivity;
import com.solnedex.workbench.ui.view.XListView;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailActivityTest {

    /** The firm contacts tab at 市场部, whose one row is 李娜: the firm, its top department, 市场部. */
    public static FirmContactsActivity marketOnTheFirmContacts() {
        FirmContactsActivity contacts = Robolectric.buildActivity(FirmContactsActivity.class).setup().get();
        XListView list = contacts.findViewById(R.id.contacts_list);
        ((ViewGroup) contacts.findViewById(R.id.rootPanel)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        return contacts;
    }

    /** 李娜's detail screen, opened from her row on the firm contacts tab. */
    public static ContactDetailActivity linaOnTheFirmContacts() {
        FirmContactsActivity contacts = marketOnTheFirmContacts();
        XListView list = contacts.findViewById(R.id.contacts_list);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(contacts).getNextStartedActivity();
        return Robolectric.buildActivity(ContactDetailActivity.class, detail).setup().get();
    }

    @Test
    public void showsAColleagueAndWritesHimAnSms() throws Exception {
        NetTestSupport.login("13800000001", "123456");
        ContactDetailActivity activity = linaOnTheFirmContacts();

        assertEquals("李娜", ((TextView) activity.findViewById(R.id.txt_person_detail_name)).getText().toString());
        assertEquals("主管", ((TextView) activity.findViewById(R.id.txt_person_detail_position)).getText().toString());
        assertEquals("13800000002", ((TextView) activity.findViewById(R.id.txt_person_detail_num)).getText().toString());

        activity.findViewById(R.id.img_person_detail_msg).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComposeMessageActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("13800000002", ((ArrayList<Contact>) sms.getSerializableExtra("select")).get(0).CHM);
    }
}
