package com.solnedex.workbench.ui.littlec.activity;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.GroupActivity_;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.littlec.ChatTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.im.ImServer;

/** The chat history kept by the IM server, ten messages a page, older pages pulled down. */
@RunWith(RobolectricTestRunner.class)
public class HistoryMessageActivityTest {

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

    private static Integer messagesShown(ListView list, int count) {
        ChatTesting.layOut(list);
        return list.getCount() - list.getHeaderViewsCount() == count ? count : null;
    }

    /** Pulls the list down at its top; the server answers once the pulled list is drawn, as on a device. */
    private void pullDown(ListView list) {
        synchronized (server) {
            ChatTesting.layOut(list);
            list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 400, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void pullingDownLoadsThePagesBefore() throws Exception {
        String[] texts = new String[25];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = "m" + i;
        }
        // in 李娜's group, whose details (from its chat) open the history
        String groupId = server.createGroup(B, "Project", A);
        await(() -> TApplication.getInstance().getGroupMap().get(groupId));
        ChatTesting.sendToGroup(server, B, groupId, texts);
        ConversationActivity_ conversations = Robolectric.buildActivity(ConversationActivity_.class).setup().get();
        RecyclerView rows = conversations.findViewById(R.id.a_conversation_recycler);
        await(() -> ConversationActivityTest.row(rows, "Project", null)).findViewById(R.id.frontView).performClick();
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, shadowOf(conversations).getNextStartedActivity()).setup().get();
        ((BaseToolbar) chat.findViewById(R.id.message_title)).getMenu().performIdentifierAction(R.id.showGroupDetail, 0);
        GroupActivity_ group = Robolectric.buildActivity(GroupActivity_.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        group.findViewById(R.id.query_history_message_tv).performClick();
        HistoryMessageActivity activity = Robolectric.buildActivity(HistoryMessageActivity.class, shadowOf(group).getNextStartedActivity()).setup().get();
        ListView list = activity.findViewById(R.id.list_message);
        await(() -> messagesShown(list, 10));

        pullDown(list);
        await(() -> messagesShown(list, 20));
        pullDown(list);
        // the 25 texts and the group's creation
        await(() -> messagesShown(list, 26));
    }
}
