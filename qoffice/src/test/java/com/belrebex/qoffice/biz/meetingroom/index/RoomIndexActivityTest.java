package com.belrebex.qoffice.biz.meetingroom.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.qoffice.biz.meetingroom.OrderRoomActivity;
import com.belrebex.uban.R;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class RoomIndexActivityTest {

    private QServer server;
    private final TimeZone zone = ContactsTestServer.outOfTheDaysLastHour();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // lets ButterKnife's shared click debounce re-enable itself for the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private static String text(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Opens the meeting room screen of an organisation as its callers start it. */
    private static ActivityController<RoomIndexActivity> openRoomIndex(int orgId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RoomIndexActivity.start(caller, orgId);
        return Robolectric.buildActivity(RoomIndexActivity.class, shadowOf(caller).getNextStartedActivity()).setup().visible();
    }

    @Test
    public void anAdministratorSeesTodaysRoomsBooksOneAndOpensTheDisabledOne() throws Exception {
        server = QServer.start();
        // 1001 administers organisation 100: the contacts sync after the login says so
        LoginTestSupport.login(server);

        RoomIndexActivity index = openRoomIndex(100).get();
        assertEquals(View.VISIBLE, index.findViewById(R.id.tab_setting).getVisibility());
        RecyclerView rooms = index.findViewById(R.id.room_list);
        ContactsTestServer.await(() -> rooms.getAdapter().getItemCount() == 3);
        // open rooms by name, the disabled one last; today's booking under its room
        assertEquals("小会议室", text(rooms, 2, R.id.tv_room_name));
        assertEquals(index.getString(R.string.meeting_room_open), text(rooms, 2, R.id.tv_room_action));
        String first = text(rooms, 0, R.id.tv_room_name);
        int baihua = first.equals("百花厅") ? 0 : 1;
        assertEquals("10:00-11:00 项目周会", text(rooms, baihua, R.id.tv_room_bookings));

        // book the other open room for the next full hour
        rooms.getChildAt(1 - baihua).findViewById(R.id.tv_room_action).performClick();
        Intent order = shadowOf(index).getNextStartedActivity();
        assertEquals(OrderRoomActivity.class.getName(), order.getComponent().getClassName());
        OrderRoomActivity form = Robolectric.buildActivity(OrderRoomActivity.class, order).setup().get();
        ((EditText) form.findViewById(R.id.et_title)).setText("需求评审");
        form.findViewById(R.id.btn_ok).performClick();
        ContactsTestServer.await(form::isFinishing);
        ContactsTestServer.await(() -> text(rooms, 1 - baihua, R.id.tv_room_bookings).endsWith("需求评审"));
        assertEquals(View.VISIBLE, rooms.getChildAt(1 - baihua).findViewById(R.id.tv_room_bookings).getVisibility());

        // the administrator opens the disabled room
        rooms.getChildAt(2).findViewById(R.id.tv_room_action).performClick();
        ContactsTestServer.await(() -> text(rooms, 2, R.id.tv_room_action).equals(index.getString(R.string.meeting_room_book)));
        assertEquals(index.getString(R.string.meeting_room_book), text(rooms, 2, R.id.tv_room_action));
    }

    /** 陈静, the only member of organisation 200 (21 rooms), opens its rooms; the first page of 20, laid out. */
    private RoomIndexActivity firstPageOfOrganisation200() throws Exception {
        LoginTestSupport.login(server, "13900000001", "123456");
        RoomIndexActivity index = openRoomIndex(200).get();
        RecyclerView rooms = index.findViewById(R.id.room_list);
        ContactsTestServer.await(() -> rooms.getAdapter().getItemCount() == 20);
        rooms.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rooms.layout(0, 0, 480, 800);
        return index;
    }

    @Test
    public void aNextPageThatArrivesAfterTheRoomsTabWasLeftIsKept() throws Exception {
        server = QServer.start();
        RoomIndexActivity index = firstPageOfOrganisation200();
        RecyclerView rooms = index.findViewById(R.id.room_list);

        // scrolled to the last room, the list asks for the next page; the user goes to his bookings meanwhile
        rooms.scrollBy(0, 100000);
        index.findViewById(R.id.tab_book).performClick();
        index.getSupportFragmentManager().executePendingTransactions();
        ContactsTestServer.await(() -> rooms.getAdapter().getItemCount() == 21);
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        server = QServer.start();
        // the first request for a next page finds the server unavailable
        AtomicBoolean failed = new AtomicBoolean();
        server.route("/protocol/meetingroom/getRoomList", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (JSON.parseArray(new String(body, "UTF-8")).getLongValue(1) != 0 && failed.compareAndSet(false, true)) {
                ex.sendResponseHeaders(503, -1);
                ex.close();
                return;
            }
            ex.setStreams(new ByteArrayInputStream(body), null);
            server.meetingRoom.handle(ex);
        });
        RecyclerView rooms = firstPageOfOrganisation200().findViewById(R.id.room_list);
        int toasts = ShadowToast.shownToastCount();
        rooms.scrollBy(0, 100000);
        ContactsTestServer.await(() -> ShadowToast.shownToastCount() > toasts);

        // the user scrolls up a little and down to the last room again
        rooms.scrollBy(0, -100);
        rooms.scrollBy(0, 100000);
        ContactsTestServer.await(() -> rooms.getAdapter().getItemCount() == 21);
    }

    @Test
    public void aRoomOpenedJustBeforeTheScreenIsClosedStaysOpen() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server);
        ActivityController<RoomIndexActivity> screen = openRoomIndex(100);
        RecyclerView rooms = screen.get().findViewById(R.id.room_list);
        ContactsTestServer.await(() -> rooms.getAdapter().getItemCount() == 3);
        text(rooms, 2, R.id.tv_room_action);

        // the administrator opens the disabled room and goes back before the server answers
        rooms.getChildAt(2).findViewById(R.id.tv_room_action).performClick();
        screen.pause().stop().destroy();
        ContactsTestServer.await(() -> text(rooms, 2, R.id.tv_room_action).equals(screen.get().getString(R.string.meeting_room_book)));
    }
}
