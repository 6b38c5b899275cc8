package com.solnedex.workbench.ui;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 电话会议: the people picked on the contact picker come back, and the meeting is started on the server. */
@RunWith(RobolectricTestRunner.class)
public class MeetingActivityTest {

    @Before
    public void logIn() throws Exception {
        MyDBHelperTest.resetHelper();
        NetTestSupport.login("13800000001", "123456");
    }

    @Test
    public void startsAMeetingOfThePickedPeople() throws Exception {
        MeetingActivity activity = Robolectric.setupActivity(MeetingActivity.class);
        activity.findViewById(R.id.add_meeting).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectFirmContactActivity.class.getName(), picker.getComponent().getClassName());
        // the caller in 综合部, then everybody in 研发部 (王强, 刘洋)
        SelectFirmContactActivity chooser = Robolectric.buildActivity(SelectFirmContactActivity.class, picker).setup().get();
        ListView list = chooser.findViewById(R.id.select_list);
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        chooser.findViewById(R.id.select_all_cb).performClick();
        chooser.findViewById(R.id.select_path_tv).performClick();
        list.performItemClick(null, 2, 0);
        chooser.findViewById(R.id.select_all_cb).performClick();
        chooser.findViewById(R.id.select_ok_btn).performClick();
        shadowOf(activity).receiveResult(picker, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // the caller is not counted among the others
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_list_count)).getText().toString());

        activity.findViewById(R.id.meeting_start).performClick();
        await(() -> "会议发起成功，请注意接听来电".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals("会议发起成功，请注意接听来电", ShadowToast.getTextOfLatestToast());
    }
}
