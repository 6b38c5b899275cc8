package com.belrebex.qoffice.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.core.eventbus.EventBeforeCall;
import com.belrebex.core.eventbus.EventDiskPush;
import com.belrebex.core.eventbus.EventMail;
import com.belrebex.core.eventbus.EventNewFriend;
import com.belrebex.core.eventbus.EventPushMessage;
import com.belrebex.qoffice.biz.im.data.impl.ConversationInfo;
import com.belrebex.qoffice.biz.im.data.impl.ConversationManager;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.biz.work.MessageBoxActivity;
import com.belrebex.qoffice.common.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Map;
import java.util.TreeMap;

import de.greenrobot.event.EventBus;
import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class YoubanServiceTest {
    private QServer server;
    private ServiceController<YoubanService> service;

    @Before
    public void setUp() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server);
        service = Robolectric.buildService(YoubanService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        service.destroy();
        server.stop();
    }

    private static EventPushMessage push(String cid, String text, boolean bida) {
        MessageVo message = new MessageVo();
        message.cid = cid;
        message.content = text;
        message.type = 1;
        message.isBida = bida;
        EventPushMessage event = new EventPushMessage();
        event.messageVo = message;
        event.conversationType = 1;
        event.title = "审批";
        return event;
    }

    private static Notification[] notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(manager).getAllNotifications().toArray(new Notification[0]);
    }

    @Test
    public void aPushedNoticeIsNotifiedAndOpensTheMessageBoxThroughTheMainScreen() {
        // starting the service keeps the logged-in user's session
        assertEquals("1001", LoginDataManager.getInstance().getUserId());
        EventBus.getDefault().post(push("10102", "李娜提交了请假", false));
        Notification[] shown = notifications();
        assertEquals(1, shown.length);
        assertEquals("李娜提交了请假", shadowOf(shown[0]).getContentText().toString());

        Intent open = shadowOf(shown[0].contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("launch_type", 0));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertEquals(MessageBoxActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMutedConversationIsNotifiedOnlyForMustReachMessages() {
        ConversationInfo info = ((ConversationManager) ServiceLocator.getInstance().getConversationStore()).onMessage("10103", "任务", "");
        info.muted = true;
        EventBus.getDefault().post(push("10103", "新任务", false));
        assertEquals(0, notifications().length);
        EventBus.getDefault().post(push("10103", "新任务", true));
        assertEquals(1, notifications().length);
        assertEquals("[必达消息]新任务", shadowOf(notifications()[0]).getContentText().toString());
    }

    @Test
    public void clearingAConversationRemovesItsNotification() {
        EventBus.getDefault().post(push("10102", "李娜提交了请假", false));
        assertEquals(1, notifications().length);
        EventPushMessage clear = new EventPushMessage();
        clear.clearCid = "10102";
        EventBus.getDefault().post(clear);
        assertEquals(0, notifications().length);
    }

    private static String opens(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? "MainActivity" : next.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void eachKindOfNotificationOpensItsScreenThroughTheMainScreen() {
        EventDiskPush disk = new EventDiskPush();
        disk.type = 10005;
        EventNewFriend friend = new EventNewFriend();
        friend.msg = "我是陈静";
        EventMail mail = new EventMail();
        mail.type = 7;
        EventBeforeCall call = new EventBeforeCall();
        call.content = "李娜来电";
        for (Object event : new Object[]{disk, friend, mail, call}) {
            EventBus.getDefault().post(event);
        }
        Map<Integer, String> opened = new TreeMap<>();
        for (Notification shown : notifications()) {
            Intent open = shadowOf(shown.contentIntent).getSavedIntent();
            opened.put(open.getIntExtra("launch_type", 0), opens(open));
        }
        // the summary (3) is notified only with the message details hidden, a setting whose screen is not here
        opened.put(3, opens(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("launch_type", 3)));
        assertEquals("{3=MessageBoxActivity, 5=MainActivity, 8=FileListActivity, 12=MainActivity, 13=NewFriendsActivity}", opened.toString());
    }
}
