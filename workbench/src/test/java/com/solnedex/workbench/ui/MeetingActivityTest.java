package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** 电话会议: the people picked on the contact picker come back, and the meeting is started on the server. */
@RunWith(RobolectricTestRunner.class)
public class MeetingActivityTest {

    private static Contact contact(long id, String name, String tel) {
        Contact c = new Contact();
        c.ID = id;
        c.XM = name;
        c.CHM = tel;
        return c;
    }

    @Before
    public void logIn() throws Exception {
        MyDBHelperTest.resetHelper();
        NetTestSupport.login("13800000001", "123456");
    }

    @Test
    public void startsAMeetingOfThePickedPeople() throws Exception {
        MeetingActivity activity = Robolectric.setupActivity(MeetingActivity.class);
        ArrayList<Contact> picked = new ArrayList<>();
        picked.add(contact(1001, "张伟", "13800000001"));
        picked.add(contact(1002, "李娜", "13800000002"));
        picked.add(contact(1003, "王强", "13800000003"));
        activity.findViewById(R.id.add_meeting).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectFirmContactActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("select", picked));
        // the caller is not counted among the others
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_list_count)).getText().toString());

        activity.findViewById(R.id.meeting_start).performClick();
        for (int i = 0; i < 500 && !"会议发起成功，请注意接听来电".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("会议发起成功，请注意接听来电", ShadowToast.getTextOfLatestToast());
    }
}
