package com.belrebex.qoffice.biz.workbench.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.qoffice.biz.workbench.newremind.NewRemindDetailActivity;
import com.belrebex.uban.R;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.TimeZone;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class SdContainerFragmentTest {

    private QServer server;
    private final TimeZone zone = ContactsTestServer.outOfTheDaysLastHour();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // lets ButterKnife's shared click debounce re-enable itself for the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** The shown row at the position (the list laid out tall enough for all). */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFourPagesLoadTheUsersMeetingsRemindersNoticesAndWeekFromTheServer() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server);
        long now = System.currentTimeMillis();
        server.workbench.addItem(3, "不相关的会", 1003, now + 7200000L, Arrays.asList(1003L));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdContainerFragment tab = SdContainerFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();

        // the user's team arrives after the tab is built: the title popup then lists its members
        // (and the pages, which the pager makes on a layout pass)
        ContactsTestServer.await(() -> tab.getTeamDetail() != null && root.findViewById(R.id.srl_meeting) != null);
        assertEquals("研发一组", tab.getTeamDetail().getTeamName());
        assertEquals(2, tab.getMode());

        // meetings: header, the two coming meetings of the user on their days (the first unread), footer
        RecyclerView meetings = root.findViewById(R.id.srl_meeting).findViewById(R.id.recycler_view);
        ContactsTestServer.await(() -> meetings.getAdapter().getItemCount() == 4);
        assertEquals(2, meetings.getAdapter().getItemViewType(0));
        assertEquals("季度总结会", text(row(meetings, 1), R.id.content_tv));
        assertEquals("李娜", text(row(meetings, 1), R.id.sender_tv));
        assertEquals("产品评审", text(row(meetings, 2), R.id.content_tv));
        assertEquals(3, meetings.getAdapter().getItemViewType(3));
        View unread = row(meetings, 1).findViewById(R.id.ll_root);
        assertEquals(R.drawable.yellowish_item_click, shadowOf(unread.getBackground()).getCreatedFromResId());

        // reminders: one day with the weekly report
        RecyclerView reminds = root.findViewById(R.id.srl_remind).findViewById(R.id.recycler_view);
        ContactsTestServer.await(() -> reminds.getAdapter().getItemCount() == 3);
        assertEquals("提交周报", text(row(reminds, 1), R.id.content_tv));

        // notices: a date header, then the notice, and the "load more" row
        RecyclerView notices = root.findViewById(R.id.rv_notice_list);
        ContactsTestServer.await(() -> notices.getAdapter().getItemCount() == 3);
        assertEquals("办公区搬迁通知", text(row(notices, 1), R.id.tv_title));

        // opening the meeting shows its detail and marks it read in the list
        row(meetings, 1).findViewById(R.id.ll_root).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        NewRemindDetailActivity detail = Robolectric.buildActivity(NewRemindDetailActivity.class, open).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        ContactsTestServer.await(() -> title.getText().length() > 0);
        assertEquals("季度总结会", title.getText().toString());
        assertEquals("李娜", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        View read = row(meetings, 1).findViewById(R.id.ll_root);
        assertEquals(R.drawable.white_item_click, shadowOf(read.getBackground()).getCreatedFromResId());

        // the workbench page: today's row
        android.widget.ListView day = root.findViewById(R.id.lv_schedule);
        ContactsTestServer.await(() -> day.getAdapter().getCount() == 1);
        assertEquals(1, day.getAdapter().getCount());
    }

    @Test
    public void loadMoreShowsTheNoticesOfTheWholeMonthBefore() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server);
        java.util.Calendar lastDay = java.util.Calendar.getInstance();
        lastDay.set(java.util.Calendar.DAY_OF_MONTH, 1);
        lastDay.add(java.util.Calendar.DAY_OF_MONTH, -1);
        lastDay.set(java.util.Calendar.HOUR_OF_DAY, 12);
        server.workbench.addItem(2, "月末盘点通知", 1002, lastDay.getTimeInMillis(), Arrays.asList(1001L, 1002L));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SdContainerFragment tab = SdContainerFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ContactsTestServer.await(() -> tab.getView().findViewById(R.id.rv_notice_list) != null);
        RecyclerView notices = tab.getView().findViewById(R.id.rv_notice_list);
        ContactsTestServer.await(() -> notices.getAdapter().getItemCount() == 3);

        // "load more" asks for last month, its last day (the notice at noon) included
        row(notices, 2).findViewById(R.id.tv_load_more).performClick();
        ContactsTestServer.await(() -> notices.getAdapter().getItemCount() > 3);
        assertEquals(5, notices.getAdapter().getItemCount());
        assertEquals("月末盘点通知", text(row(notices, 3), R.id.tv_title));
    }

    @Test
    public void theAssistantViewShowsTheTeamsWeekAndANoteWrittenOnIt() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server);
        com.belrebex.core.AppBaseActivity activity = Robolectric.buildActivity(com.belrebex.core.AppBaseActivity.class).setup().get();
        SdContainerFragment tab = SdContainerFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ContactsTestServer.await(() -> tab.getTeamDetail() != null && tab.getView().findViewById(R.id.lv_schedule) != null);

        // the view menu's first choice is the assistant: the team's 7 days, then the week's notes
        tab.getView().findViewById(R.id.fi_expand).performClick();
        java.lang.reflect.Field popup = SdContainerFragment.class.getDeclaredField("calendarPopup");
        popup.setAccessible(true);
        ((android.view.ViewGroup) ((android.widget.PopupWindow) popup.get(tab)).getContentView()).getChildAt(0).performClick();
        android.widget.ListView days = tab.getView().findViewById(R.id.lv_schedule);
        ContactsTestServer.await(() -> days.getAdapter() instanceof com.belrebex.qoffice.biz.workbench.adapter.ScheduleAdapter);
        assertEquals(8, days.getAdapter().getCount());

        View notes = days.getAdapter().getView(7, null, days);
        notes.findViewById(R.id.ll_add_remarks).performClick();
        Intent write = shadowOf(activity).getNextStartedActivity();
        com.belrebex.qoffice.biz.workbench.teamschedule.CreateScheduleRemarkActivity form =
                Robolectric.buildActivity(com.belrebex.qoffice.biz.workbench.teamschedule.CreateScheduleRemarkActivity.class, write).setup().get();
        ((android.widget.EditText) form.findViewById(R.id.et_content)).setText("周五前交周报");
        form.findViewById(R.id.btn_ok).performClick();
        ContactsTestServer.await(form::isFinishing);
        tab.onActivityResult(10011, android.app.Activity.RESULT_OK, null);
        ContactsTestServer.await(() -> ((android.widget.LinearLayout) days.getAdapter().getView(7, null, days).findViewById(R.id.ll_remarks_container))
                .findViewById(R.id.txt_members) != null);
        View note = days.getAdapter().getView(7, null, days);
        assertEquals("1. 周五前交周报", ((TextView) note.findViewById(R.id.txt_content)).getText().toString());
        assertEquals("张伟、李娜", ((TextView) note.findViewById(R.id.txt_members)).getText().toString());
    }

    @Test
    public void aMeetingAndAMemoCreatedFromTheAddMenuShowOnTheDayPageWithTheMemosPickedTime() throws Exception {
        server = QServer.start();
        com.belrebex.qoffice.biz.main.MainActivity main = LoginTestSupport.login(server);
        main.findViewById(R.id.tab_schedule).performClick();
        // once 张伟's team has arrived, the day page still shows all his items, not only the team's
        ContactsTestServer.await(() -> main.findViewById(R.id.lv_schedule) != null && main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SdContainerFragment && ((SdContainerFragment) f).getMode() == 2));
        android.widget.ListView day = main.findViewById(R.id.lv_schedule);
        create(main, 0, "需求评审会");
        String memoTime = create(main, 1, "买打印纸");
        ContactsTestServer.await(() -> com.belrebex.qoffice.biz.work.MainFragmentTest.find(day.getAdapter().getView(0, null, day), "买打印纸") != null);
        View today = day.getAdapter().getView(0, null, day);
        assertNotNull(com.belrebex.qoffice.biz.work.MainFragmentTest.find(today, "需求评审会"));
        View memo = (View) com.belrebex.qoffice.biz.work.MainFragmentTest.find(today, "买打印纸").getParent();
        assertEquals(memoTime, text(memo, R.id.txt_time));
        assertTrue(memoTime.endsWith(":01"));
    }

    /** Creates an item of the add menu's choice a minute after its given time, the picker's minute wheel dragged on; gives that time (HH:mm). */
    private static String create(com.belrebex.qoffice.biz.main.MainActivity main, int choice, String title) throws Exception {
        main.findViewById(R.id.fab_add).performClick();
        ((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, choice, choice);
        Intent create = shadowOf(main).getNextStartedActivity();
        com.belrebex.qoffice.biz.workbench.teamschedule.CreateTeamScheduleActivity form = Robolectric.buildActivity(
                com.belrebex.qoffice.biz.workbench.teamschedule.CreateTeamScheduleActivity.class, create).setup().get();
        ((android.widget.EditText) form.findViewById(R.id.et_title)).setText(title);
        form.findViewById(R.id.tv_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View minutes = ShadowDialog.getLatestDialog().findViewById(R.id.min_pickview);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            minutes.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 1000 : 0, 0));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        form.findViewById(R.id.btn_ok).performClick();
        ContactsTestServer.await(form::isFinishing);
        shadowOf(main).receiveResult(create, android.app.Activity.RESULT_OK, shadowOf(form).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String start = ((TextView) form.findViewById(R.id.tv_time)).getText().toString().split("-")[0];
        return start.substring(start.length() - 5);
    }
}
