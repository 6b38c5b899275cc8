package com.belrebex.qoffice.biz.ysx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.core.widget.timepicker.TimePickerDialog;
import com.belrebex.qoffice.IntentExtras;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.uban.R;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class VideoMeetListActivityTest {

    private QServer server;

    @After
    public void tearDown() {
        // lets ButterKnife's shared click debounce re-enable itself for the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.clearProperty("ysx.url.root");
    }

    private static String text(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsComingAndPastMeetingsAndABookedMeetingJoinsIt() throws Exception {
        server = QServer.start();
        System.setProperty("ysx.url.root", server.url().substring(0, server.url().length() - 1));
        LoginTestSupport.login(server);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoMeetListActivity.start(caller);
        VideoMeetListActivity list = Robolectric.buildActivity(VideoMeetListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        ContactsTestServer.await(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals(list.getString(R.string.order_phone_list_title_1), text(rows, 0, R.id.title_tv));
        assertEquals("周例会", text(rows, 1, R.id.title_tv));
        assertEquals(list.getString(R.string.order_phone_list_title_2), text(rows, 2, R.id.title_tv));
        assertEquals("客户回访", text(rows, 3, R.id.title_tv));
        assertEquals("李娜", text(rows, 3, R.id.sub_title_tv));

        // book a meeting with 李娜 tomorrow
        list.findViewById(R.id.order_meet_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent create = shadowOf(list).getNextStartedActivity();
        CreateVideoMeetActivity form = Robolectric.buildActivity(CreateVideoMeetActivity.class, create).setup().get();
        ((EditText) form.findViewById(R.id.subject_et)).setText("方案评审");
        UserVo lina = new UserVo();
        lina.uid = 1002;
        lina.name = "李娜";
        lina.mobile = "13800000002";
        ArrayList<UserVo> picked = new ArrayList<>();
        picked.add(lina);
        Intent result = new Intent();
        IntentExtras.put(result, "userList", picked);
        RecyclerView members = form.findViewById(R.id.recycler_view);
        members.measure(0, 0);
        members.layout(0, 0, 480, 400);
        members.getChildAt(members.getChildCount() - 1).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, result);
        form.findViewById(R.id.order_time_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.setSelectedTime(System.currentTimeMillis() + 86400000L);
        picker.findViewById(R.id.btnConfirm).performClick();
        form.findViewById(R.id.confirm_tv).performClick();
        ContactsTestServer.await(form::isFinishing);
        assertTrue(form.isFinishing());

        // the list reloads on the update event: the new meeting is among the coming ones
        ContactsTestServer.await(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("方案评审", text(rows, 2, R.id.title_tv));
        assertEquals(View.VISIBLE, rows.getVisibility());
    }

    @Test
    public void peopleTheServiceDoesNotKnowAreLeftOutAfterConfirmingAndTheMeetingIsBooked() throws Exception {
        server = QServer.start();
        System.setProperty("ysx.url.root", server.url().substring(0, server.url().length() - 1));
        LoginTestSupport.login(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CreateVideoMeetActivity.startCreate(caller);
        CreateVideoMeetActivity form = Robolectric.buildActivity(CreateVideoMeetActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ArrayList<UserVo> picked = new ArrayList<>();
        for (String[] p : new String[][]{{"1002", "李娜", "13800000002"}, {"9", "外部人员", "13900000009"}}) {
            UserVo user = new UserVo();
            user.uid = Long.parseLong(p[0]);
            user.name = p[1];
            user.mobile = p[2];
            picked.add(user);
        }
        Intent result = new Intent();
        IntentExtras.put(result, "userList", picked);
        RecyclerView members = form.findViewById(R.id.recycler_view);
        members.measure(0, 0);
        members.layout(0, 0, 480, 400);
        members.getChildAt(members.getChildCount() - 1).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, result);
        form.findViewById(R.id.order_time_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.setSelectedTime(System.currentTimeMillis() + 86400000L);
        picker.findViewById(R.id.btnConfirm).performClick();
        form.findViewById(R.id.confirm_tv).performClick();

        // the service names the unknown person; confirming leaves him out and books again
        ContactsTestServer.await(() -> ShadowDialog.getLatestDialog() != picker);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        ContactsTestServer.await(form::isFinishing);
        assertTrue(form.isFinishing());
        com.belrebex.qoffice.biz.ysx.model.MeetingInfo booked = null;
        for (com.belrebex.qoffice.biz.ysx.model.MeetingInfo info : com.belrebex.qoffice.biz.ysx.data.VideoMeetRepository.get().listMeetings()) {
            if (info.getOwnerUId().equals("1001") && info.getStatus() == 0) {
                booked = info;
            }
        }
        assertEquals("李娜", booked.getMemberName());
    }

    @Test
    public void startingAMeetingOpensThePickerWithNobodyPicked() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoMeetListActivity.start(caller);
        VideoMeetListActivity list = Robolectric.buildActivity(VideoMeetListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        list.findViewById(R.id.start_meet_tv).performClick();
        Intent pick = shadowOf(list).getNextStartedActivity();
        assertEquals(com.belrebex.qoffice.biz.contacts.SelectPersonActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(com.belrebex.qoffice.biz.contacts.SelectPersonActivity.class, pick).setup().get().findViewById(R.id.btn_ok).isShown());
    }
}
