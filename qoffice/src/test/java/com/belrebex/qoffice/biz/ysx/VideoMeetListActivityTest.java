package com.belrebex.qoffice.biz.ysx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.core.widget.timepicker.TimePickerDialog;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.qoffice.biz.ysx.data.VideoMeetRepository;
import com.belrebex.qoffice.biz.ysx.model.MeetingInfo;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class VideoMeetListActivityTest {

    private QServer server;

    @Before
    public void setUp() throws Exception {
        server = QServer.start();
        System.setProperty("ysx.url.root", server.url().substring(0, server.url().length() - 1));
        LoginTestSupport.login(server);
    }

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

    private static VideoMeetListActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoMeetListActivity.start(caller);
        return Robolectric.buildActivity(VideoMeetListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Ticks the organisation's members of these names on the picker that the screen opened and confirms. */
    private static void pick(Activity screen, String... names) {
        Intent picker = shadowOf(screen).getNextStartedActivity();
        SelectPersonActivity select = Robolectric.buildActivity(SelectPersonActivity.class, picker).setup().get();
        ListView people = select.findViewById(R.id.lv_person);
        for (int i = 0; i < people.getCount(); i++) {
            people.setItemChecked(i, Arrays.asList(names).contains(people.getItemAtPosition(i)));
        }
        select.findViewById(R.id.btn_ok).performClick();
        assertTrue(select.isFinishing());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    @Test
    public void theListShowsComingAndPastMeetingsAndABookedMeetingJoinsIt() throws Exception {
        VideoMeetListActivity list = open();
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
        RecyclerView members = form.findViewById(R.id.recycler_view);
        members.measure(0, 0);
        members.layout(0, 0, 480, 400);
        members.getChildAt(members.getChildCount() - 1).performClick();
        pick(form, "李娜");
        form.findViewById(R.id.order_time_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.setSelectedTime(System.currentTimeMillis() + 86400000L);
        picker.findViewById(R.id.btnConfirm).performClick();
        form.findViewById(R.id.confirm_tv).performClick();
        ContactsTestServer.await(form::isFinishing);

        // the list reloads on the update event: the new meeting is among the coming ones
        ContactsTestServer.await(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("方案评审", text(rows, 2, R.id.title_tv));
    }

    @Test
    public void startingAMeetingWithNobodyPickedOpensThePickerAndStartsItWithThePicked() throws Exception {
        VideoMeetListActivity list = open();
        list.findViewById(R.id.start_meet_tv).performClick();
        // an instant meeting takes two people at least
        pick(list, "李娜", "王强");
        ContactsTestServer.await(() -> {
            for (MeetingInfo info : VideoMeetRepository.get().listMeetings()) {
                if (info.getStatus() == 1 && "李娜、王强".equals(info.getMemberName())) {
                    return true;
                }
            }
            return false;
        });
        // the list reloads with the meeting named as the booking screen names one without a topic
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        ContactsTestServer.await(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals(list.getString(R.string.order_phone_somes_meet, "张伟"), text(rows, 1, R.id.title_tv));
    }
}
