package com.solnedex.workbench.ui.littlec.activity;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.AnnouncementActivity_;
import com.solnedex.workbench.ui.MoreActivity;
import com.solnedex.workbench.ui.littlec.ChatTesting;
import com.solnedex.workbench.ui.view.MarqueeText;
import com.solnedex.workbench.ui.xxbd.show.activity.DingMessageMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.im.ImServer;

/** The conversations tab: its rows open their screens and follow the messages that arrive. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    private static final String A = "13800000001";
    private static final String B = "13800000002";

    private ImServer server;

    @Before
    public void logIn() throws Exception {
        server = ChatTesting.login(A);
    }

    @After
    public void logOut() {
        ChatTesting.logout(server);
    }

    /** The row titled nick (with the note, when given), or null. */
    public static View row(RecyclerView list, String nick, String note) {
        ChatTesting.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (nick.equals(((TextView) row.findViewById(R.id.nick_tv)).getText().toString())
                    && (note == null || note.equals(((TextView) row.findViewById(R.id.note_tv)).getText().toString()))) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void chatRowAndNoticeRowOpenTheirScreens() throws Exception {
        ChatTesting.send(server, B, A, "hello");
        ConversationActivity_ activity = Robolectric.buildActivity(ConversationActivity_.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.a_conversation_recycler);

        await(() -> row(list, "李娜", null)).findViewById(R.id.frontView).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(B, chat.getStringExtra("address"));

        row(list, "提醒消息", null).findViewById(R.id.frontView).performClick();
        assertEquals(DingMessageMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noticeBarScrollsTheFirmsNoticeAndTheAnnouncementRowOpensItsAnnouncements() throws Exception {
        ConversationActivity_ activity = Robolectric.buildActivity(ConversationActivity_.class).setup().get();
        MarqueeText notices = activity.findViewById(R.id.mt_horse_race_lamp);
        assertEquals("本周五下午全员大扫除", await(notices::getIMsg));

        RecyclerView list = activity.findViewById(R.id.a_conversation_recycler);
        await(() -> row(list, "暂无新公告", null)).findViewById(R.id.frontView).performClick();
        AnnouncementActivity_ announcements = Robolectric.buildActivity(AnnouncementActivity_.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView items = announcements.findViewById(R.id.rcv_announcement);
        assertEquals("春节放假通知", await(() -> {
            ChatTesting.layOut(items);
            return items.getChildCount() == 0 ? null
                    : ((TextView) items.getChildAt(0).findViewById(R.id.tv_announcement_title)).getText().toString();
        }));
    }

    @Test
    public void messageArrivingWhileTheListIsOpenIsShown() throws Exception {
        ConversationActivity_ activity = Robolectric.buildActivity(ConversationActivity_.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.a_conversation_recycler);
        await(() -> row(list, "提醒消息", null));

        ChatTesting.send(server, B, A, "are you there");
        await(() -> row(list, "李娜", "are you there"));
    }

    @Test
    public void aMessageToTheSecretaryStaysInTheListByItsNameAndIconAfterItRequeries() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.dmt_secretary).performClick();
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("请问怎么签到");
        chat.findViewById(R.id.btn_send).performClick();
        ConversationActivity_ activity = Robolectric.buildActivity(ConversationActivity_.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.a_conversation_recycler);
        await(() -> row(list, "短码小秘书", "请问怎么签到"));

        // a message from 李娜 makes the list query again
        ChatTesting.send(server, B, A, "hello");
        await(() -> row(list, "李娜", "hello"));
        View secretary = row(list, "短码小秘书", "请问怎么签到");
        assertEquals(R.drawable.ic_conversation_secretary,
                shadowOf(((ImageView) secretary.findViewById(R.id.portrait_iv)).getDrawable()).getCreatedFromResId());
        secretary.findViewById(R.id.frontView).performClick();
        assertEquals("短码小秘书", shadowOf(activity).getNextStartedActivity().getStringExtra("message_title"));
    }

    @Test
    public void aMeetingPlanPushShowsItsNamedRowWhichOpensItsList() throws Exception {
        ConversationActivity_ activity = Robolectric.buildActivity(ConversationActivity_.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.a_conversation_recycler);
        await(() -> row(list, "会议安排", "周例会"));

        server.sendSystem(A, "DUAN_MA_TONG_PUSH", "会议安排", "{\"id\":9,\"type\":4,\"title\":\"项目评审会\",\"detail\":\"周三下午两点\","
                + "\"url\":\"/message/getMessage?id=9\",\"createTime\":" + System.currentTimeMillis() + "}");
        await(() -> row(list, "会议安排", "项目评审会")).findViewById(R.id.frontView).performClick();
        AnnouncementActivity_ plans = Robolectric.buildActivity(AnnouncementActivity_.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("会议安排", ((TextView) plans.findViewById(R.id.titleTv)).getText().toString());
        RecyclerView items = plans.findViewById(R.id.rcv_announcement);
        assertEquals("周例会", await(() -> {
            ChatTesting.layOut(items);
            return items.getChildCount() == 0 ? null
                    : ((TextView) items.getChildAt(0).findViewById(R.id.tv_announcement_title)).getText().toString();
        }));
    }
}
