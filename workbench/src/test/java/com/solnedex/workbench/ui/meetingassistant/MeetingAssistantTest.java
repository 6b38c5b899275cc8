package com.solnedex.workbench.ui.meetingassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelperTest;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.w.WServer;

/** The meeting assistant's screens against W's replacement server, for the meeting of 13800000002 (group 2). */
@RunWith(RobolectricTestRunner.class)
public class MeetingAssistantTest {

    private static final String TEL = "13800000002";
    private WServer server;

    @Before
    public void setUp() throws Exception {
        server = WServer.shared();
        NetTestSupport.login(TEL, "123456");
        // 会议助理 loads the caller's meetings, the first one current
        GridView tiles = Robolectric.setupActivity(MettingAssistant.class).findViewById(R.id.main_grid);
        await(() -> tiles.getAdapter() != null);
    }

    /** The meeting tables went to this user's database: the next test opens its own. */
    @After
    public void tearDown() throws Exception {
        MyDBHelperTest.resetHelper();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", done.call());
    }

    private JSONArray table(String name) {
        return server.part("meeting").getJSONArray(name);
    }

    @Test
    public void agendaListsTheDaysEntriesAndOpensTheDetailOfOne() throws Exception {
        MettingAssistantAgenda agenda = Robolectric.buildActivity(MettingAssistantAgenda.class).setup().get();
        final ExpandableListView list = agenda.findViewById(R.id.expand_list);
        await(() -> list.getExpandableListAdapter() != null);
        shadowOf(list).populateItems();

        // one group (the day), one time slot; the split-up session (YCLB 2) is left out
        assertEquals("2030-03-01", ((TextView) list.getChildAt(0).findViewById(R.id.agenda_group_date)).getText().toString());
        View slot = list.getChildAt(1);
        assertEquals("09:00-10:00", ((TextView) slot.findViewById(R.id.agenda_child_time)).getText().toString());
        LinearLayout entries = slot.findViewById(R.id.agenda_child_list);
        assertEquals(1, entries.getChildCount());
        entries.getChildAt(0).performClick();

        Intent detail = shadowOf(agenda).getNextStartedActivity();
        assertEquals(MettingAssistantAgendaDetail.class.getName(), detail.getComponent().getClassName());
        MettingAssistantAgendaDetail screen = Robolectric.buildActivity(MettingAssistantAgendaDetail.class, detail).setup().get();
        assertEquals("开幕式", ((TextView) screen.findViewById(R.id.title_detail)).getText().toString());
        assertEquals("张伟", ((TextView) screen.findViewById(R.id.host_detail)).getText().toString());
    }

    @Test
    public void agendaSlotHoldsEveryEntryOfItsTimeThoughAnotherTimeComesBetween() throws Exception {
        JSONObject talk = (JSONObject) table("procedure").getJSONObject(0).clone();
        talk.put("ID", 3);
        talk.put("YCMC", "主题报告");
        talk.put("KSSJ", "10:00");
        talk.put("JSSJ", "11:00");
        JSONObject photo = (JSONObject) talk.clone();
        photo.put("ID", 4);
        photo.put("YCMC", "合影");
        photo.put("KSSJ", "09:00");
        photo.put("JSSJ", "10:00");
        table("procedure").add(talk);
        table("procedure").add(photo);
        try {
            MettingAssistantAgenda agenda = Robolectric.buildActivity(MettingAssistantAgenda.class).setup().get();
            final ExpandableListView list = agenda.findViewById(R.id.expand_list);
            await(() -> list.getExpandableListAdapter() != null);
            shadowOf(list).populateItems();

            View nine = list.getChildAt(1);
            assertEquals("09:00-10:00", ((TextView) nine.findViewById(R.id.agenda_child_time)).getText().toString());
            assertEquals(2, ((LinearLayout) nine.findViewById(R.id.agenda_child_list)).getChildCount());
            View ten = list.getChildAt(2);
            assertEquals("10:00-11:00", ((TextView) ten.findViewById(R.id.agenda_child_time)).getText().toString());
            assertEquals(1, ((LinearLayout) ten.findViewById(R.id.agenda_child_list)).getChildCount());
        } finally {
            table("procedure").remove(photo);
            table("procedure").remove(talk);
        }
    }

    @Test
    public void signInAtTheVenueMarksTheCallerSignedIn() throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(28.1901);
        here.setLongitude(112.9801);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        MettingAssistantAgendaSigninMyLocation screen = Robolectric.buildActivity(MettingAssistantAgendaSigninMyLocation.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.sign).performClick();
        await(screen::isFinishing);

        Intent signIns = shadowOf(screen).getNextStartedActivity();
        assertEquals(MettingAssistantAgendaSigninMng.class.getName(), signIns.getComponent().getClassName());
        assertEquals("1", table("persons").getJSONObject(1).getString("QDZT"));

        // 会议签到 lists the caller among the signed members, with the time of the sign-in
        MettingAssistantAgendaSigninMng list = Robolectric.buildActivity(MettingAssistantAgendaSigninMng.class, signIns).setup().get();
        final ExpandableListView groups = list.findViewById(R.id.expand_list);
        await(() -> groups.getExpandableListAdapter() != null);
        assertTrue(((List<?>) groups.getExpandableListAdapter().getChild(0, 0)).contains("李娜"));
        assertEquals("已签到", ((TextView) list.findViewById(R.id.signStatus)).getText().toString());
    }

    @Test
    public void scannedMeetingCodeSignsInAndAnyOtherCodeDoesNot() throws Exception {
        MettingAssistantAgendaSignin screen = Robolectric.buildActivity(MettingAssistantAgendaSignin.class).setup().get();
        screen.startScan(null);
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.CaptureActivity", scan.getComponent().getClassName());

        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("KEY_SCAN_RESULT", "other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("签到失败，请重新扫描正确的二维码并提交，谢谢！", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());

        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("KEY_SCAN_RESULT", "HY1-QD"));
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("1", table("persons").getJSONObject(1).getString("QDZT"));
    }

    @Test
    public void myAgendaHasTheCommonEntriesAndThoseOfMyGroup() throws Exception {
        MettingAssistantAgendaMe screen = Robolectric.buildActivity(MettingAssistantAgendaMe.class).setup().get();
        final ExpandableListView list = screen.findViewById(R.id.expand_list);
        await(() -> list.getExpandableListAdapter() != null);
        assertEquals(2, CacheData.meetingsmyYC.size());
        assertEquals("分组讨论", CacheData.meetingsmyYC.get(1).YCMC);
    }

    @Test
    public void reminderShowsTheMeetingsReminderPage() throws Exception {
        await(() -> CacheData.meetingReminder != null);
        WebView page = Robolectric.setupActivity(MettingAssistantRemind.class).findViewById(R.id.web_view);
        assertEquals(NetUtil.JMeetingUrl + "guide/remind.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void guestsAreListed() throws Exception {
        MettingAssistantMemberGuest screen = Robolectric.buildActivity(MettingAssistantMemberGuest.class).setup().get();
        final ListView list = screen.findViewById(R.id.guest_list);
        await(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        assertEquals("陈明", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    /** Puts in the guests' place copies of the first guest, one a photo, each under that folder of the server; returns the guests as they were. */
    private JSONArray guestsWithPhotos(String folder, String... photos) {
        JSONArray guests = (JSONArray) table("guests").clone();
        table("guests").clear();
        for (String photo : photos) {
            JSONObject guest = (JSONObject) guests.getJSONObject(0).clone();
            guest.put("IMGURL", server.url() + folder + photo);
            table("guests").add(guest);
        }
        return guests;
    }

    @Test
    public void aGuestPhotoThatFailsToLoadStillLetsTheNextGuestsPhotoLoad() throws Exception {
        final List<String> asked = new CopyOnWriteArrayList<>();
        server.route("/guest-photos/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            WServer.send(exchange, 404, "");
        });
        JSONArray guests = guestsWithPhotos("/guest-photos/", "broken", "next");
        try {
            Robolectric.buildActivity(MettingAssistantMemberGuest.class).setup();
            await(() -> asked.size() == 2);
            assertEquals("/guest-photos/next", asked.get(1));
        } finally {
            table("guests").clear();
            table("guests").addAll(guests);
        }
    }

    @Test
    public void guestPhotosWhoseAddressesEndAlikeAreEachFetchedFromTheirOwnAddress() throws Exception {
        // the phone has its storage card, where the photos are kept
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final List<String> asked = new CopyOnWriteArrayList<>();
        server.route("/guest-heads/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            WServer.send(exchange, 200, exchange.getRequestURI().getPath());
        });
        JSONArray guests = guestsWithPhotos("/guest-heads/", "a/photo", "b/photo");
        try {
            Robolectric.buildActivity(MettingAssistantMemberGuest.class).setup();
            await(() -> asked.size() == 2);
            assertEquals(List.of("/guest-heads/a/photo", "/guest-heads/b/photo"), asked);
        } finally {
            table("guests").clear();
            table("guests").addAll(guests);
        }
    }

    @Test
    public void clearingTheGroupSearchOfAMeetingWithoutGroupsKeepsTheScreen() throws Exception {
        JSONArray groups = (JSONArray) table("groups").clone();
        table("groups").clear();
        try {
            MettingAssistantMemberGroup screen = Robolectric.buildActivity(MettingAssistantMemberGroup.class).setup().get();
            final View loading = screen.findViewById(R.id.loading);
            await(() -> loading.getVisibility() == View.GONE);
            EditText search = screen.findViewById(R.id.search_edittext);
            search.setText("李");
            search.setText("");
            assertEquals("没有分组信息", ShadowToast.getTextOfLatestToast());
        } finally {
            table("groups").addAll(groups);
        }
    }

    @Test
    public void publishedPostShowsInTheInteractionList() throws Exception {
        MeetingNewWeiboActivity publish = Robolectric.buildActivity(MeetingNewWeiboActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.content)).setText("会场空调太冷");
        publish.findViewById(R.id.publish).performClick();
        await(publish::isFinishing);

        MettingAssistantWeibo weibo = Robolectric.buildActivity(MettingAssistantWeibo.class).setup().get();
        final ListView list = weibo.findViewById(R.id.weibo_list);
        await(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        View row = list.getChildAt(list.getChildCount() - 1);
        assertEquals("会场空调太冷", ((TextView) row.findViewById(R.id.weibo_content)).getText().toString());
        assertEquals("李娜", ((TextView) row.findViewById(R.id.weibo_title)).getText().toString());
    }

    @Test
    public void submittedTripIsStoredForTheCaller() throws Exception {
        MettingAssistantTrip trip = Robolectric.buildActivity(MettingAssistantTrip.class).setup().get();
        trip.findViewById(R.id.setup_time_btn).performClick();
        Intent go = shadowOf(trip).getNextStartedActivity();
        MATripDatetimePicker picker = Robolectric.buildActivity(MATripDatetimePicker.class, go).setup().get();
        Intent departure = pick(picker);
        shadowOf(trip).receiveResult(go, shadowOf(picker).getResultCode(), departure);
        trip.findViewById(R.id.arrive_time_btn).performClick();
        Intent back = shadowOf(trip).getNextStartedActivity();
        // the arrival is picked an hour later: the picker starts at the current time
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        Intent arrival = pick(Robolectric.buildActivity(MATripDatetimePicker.class, back).setup().get());
        shadowOf(trip).receiveResult(back, Activity.RESULT_OK, arrival);
        ((EditText) trip.findViewById(R.id.flite_no)).setText("G1001");
        int before = table("routes").size();
        trip.tripCommitCommit(null);
        await(() -> table("routes").size() > before);

        JSONObject route = table("routes").getJSONObject(before);
        assertEquals(TEL, route.getString("CHM"));
        assertEquals("G1001", route.getString("HBCC"));
        assertEquals(arrival.getStringExtra("datetime") + ":00", route.getString("DDSJ"));
        assertEquals(departure.getStringExtra("datetime") + ":00", route.getString("CFSJ"));
    }

    @Test
    public void tripTimeOnThe29thOfFebruaryMovedToANonLeapYearStaysInFebruary() throws Exception {
        MettingAssistantTrip trip = Robolectric.buildActivity(MettingAssistantTrip.class).setup().get();
        trip.findViewById(R.id.setup_time_btn).performClick();
        MATripDatetimePicker picker = Robolectric.buildActivity(MATripDatetimePicker.class,
                shadowOf(trip).getNextStartedActivity()).setup().get();
        int leap = ((NumberPicker) picker.findViewById(R.id.np_dateyear)).getValue() / 4 * 4 + 4;
        spin(picker, R.id.np_datedd, 15);
        spin(picker, R.id.np_dateyear, leap);
        spin(picker, R.id.np_datemm, 2);
        spin(picker, R.id.np_datedd, 29);
        spin(picker, R.id.np_dateyear, leap + 1);
        assertEquals((leap + 1) + "-02-28", pick(picker).getStringExtra("datetime").substring(0, 10));
    }

    /** Turns one of the picker's wheels to value, as a swipe does. */
    private static void spin(Activity screen, int id, int value) {
        NumberPicker wheel = screen.findViewById(id);
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    /** Presses the picker's confirm button and returns what it hands back. */
    private static Intent pick(MATripDatetimePicker picker) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }
}
