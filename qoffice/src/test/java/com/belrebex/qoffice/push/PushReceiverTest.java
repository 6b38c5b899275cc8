package com.belrebex.qoffice.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.qoffice.biz.clouddisk.DiskHomeActivity;
import com.belrebex.qoffice.biz.clouddisk.DiskHomeActivityTest;
import com.belrebex.qoffice.biz.contacts.data.impl.ContactsTestServer;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.work.MainFragmentTest;
import com.belrebex.qoffice.biz.work.MessageBoxActivity;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private QServer server;
    private MainActivity main;
    private ServiceController<YoubanService> service;

    @Before
    public void setUp() throws Exception {
        server = QServer.start();
        main = LoginTestSupport.login(server);
        // the push service that the main screen starts
        service = Robolectric.buildService(YoubanService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        service.destroy();
        server.stop();
    }

    private static Notification[] notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().toArray(new Notification[0]);
    }

    /** A call that another user's client makes. */
    private void call(String uid, String call, String args) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(server.url() + "protocol/" + call).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("X-Uid", uid);
        try (OutputStream os = conn.getOutputStream()) {
            os.write(args.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
    }

    /** The screen that a notification's intent opens through the main screen. */
    private static String opens(Notification shown) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? "MainActivity" : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void anApprovalForTheUserShowsInTheMessageBoxUnderApprovalsAndItsNotificationOpensTheBox() throws Exception {
        String text = "李娜提交的请假申请待你审批";
        server.work.startApproval(100, "1002", "1001", "请假");
        ContactsTestServer.await(() -> notifications().length == 1);
        assertEquals(text, shadowOf(notifications()[0]).getContentText().toString());
        assertEquals("审批", shadowOf(notifications()[0]).getContentTitle().toString());

        // the work tab's message row (its fourth) shows the notice and one unread
        RecyclerView work = main.findViewById(R.id.prv_work_list);
        ContactsTestServer.await(() -> MainFragmentTest.shows(work, 3, text));
        TextView count = work.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_new_message_count);
        assertEquals("1", count.getText().toString());

        Intent open = shadowOf(notifications()[0].contentIntent).getSavedIntent();
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        Intent boxIntent = shadowOf(opened).getNextStartedActivity();
        assertEquals(MessageBoxActivity.class.getName(), boxIntent.getComponent().getClassName());
        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class, boxIntent).setup().get();
        ViewPager pager = box.findViewById(R.id.viewpager);
        assertEquals("审批", pager.getAdapter().getPageTitle(1).toString());
        ListView approvals = box.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1")
                .getView().findViewById(R.id.listview);
        // the header row and the notice
        assertEquals(2, approvals.getAdapter().getCount());
        assertEquals(text, ((MessageVo) approvals.getAdapter().getItem(1)).content);
        assertEquals(0, ServiceLocator.getInstance().getConversationManager().getConversation("10102").getUnreadCount());
    }

    @Test
    public void aFriendAddedPostsItsNotice() throws Exception {
        call("1002", "friend/addFriend", "[\"13800000001\"]");
        ContactsTestServer.await(() -> notifications().length == 1);
        assertEquals("新的朋友", shadowOf(notifications()[0]).getContentTitle().toString());
        assertEquals("李娜添加你为好友", shadowOf(notifications()[0]).getContentText().toString());
        assertEquals("NewFriendsActivity", opens(notifications()[0]));
        // the friend requests (the contacts tab's red dot) count it
        assertEquals(1, ServiceLocator.getInstance().getConversationManager().getConversation("6").getUnreadCount());
    }

    @Test
    public void aFileSharedWithTheUserPostsItsNoticeWhichOpensTheSharedFiles() throws Exception {
        // 李娜 uploads a file into her own disk and shares it with the user
        call("1002", "disk/upload", "[0, \"周报.txt\", \"\", 0]");
        call("1002", "disk/share", "[" + server.disk.find("1002", 0, "周报.txt").getLongValue("id") + ", [\"1001\"]]");
        ContactsTestServer.await(() -> notifications().length == 1);
        assertEquals("有人给你分享了文件", shadowOf(notifications()[0]).getContentText().toString());
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, shadowOf(notifications()[0].contentIntent).getSavedIntent()).setup().get();
        DiskHomeActivity disk = Robolectric.buildActivity(DiskHomeActivity.class, shadowOf(opened).getNextStartedActivity()).setup().get();
        assertEquals(1, ((ViewPager) disk.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("[周报.txt, 笔记.txt]", DiskHomeActivityTest.names(DiskHomeActivityTest.list(disk, null, 2, true)).toString());
    }

    @Test
    public void someoneJoiningTheUsersGroupPostsItsNotice() throws Exception {
        server.state().joinGroup(500, "1004");
        ContactsTestServer.await(() -> notifications().length == 1);
        assertEquals("入群申请", shadowOf(notifications()[0]).getContentTitle().toString());
        assertEquals("项目群", shadowOf(notifications()[0]).getContentText().toString());
    }

    @Test
    public void theMessageBoxListsEveryKindOfNoticeUnderAllNewestFirst() throws Exception {
        server.work.startApproval(100, "1002", "1001", "请假");
        // the task's notice comes after the approval's, not in the same millisecond
        ContactsTestServer.await(() -> notifications().length == 1);
        call("1002", "task/createTask", "[\"整理周报\", 0]");
        call("1002", "task/updateTask", "[{\"taskId\": 1000, \"members\": [{\"uid\": 1001}]}]");
        ContactsTestServer.await(() -> notifications().length == 2);
        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = box.findViewById(R.id.viewpager);
        assertEquals(8, pager.getAdapter().getCount());
        ListView all = pager.getChildAt(0).findViewById(R.id.listview);
        // the header row, then the two notices newest first (all of them: no footer)
        assertEquals(3, all.getAdapter().getCount());
        assertEquals("李娜分配给你任务：整理周报", ((MessageVo) all.getAdapter().getItem(1)).content);
        assertEquals("李娜提交的请假申请待你审批", ((MessageVo) all.getAdapter().getItem(2)).content);
        assertEquals(0, ServiceLocator.getInstance().getConversationManager().getConversation("10103").getUnreadCount());
    }
}
