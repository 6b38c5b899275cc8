package com.belrebex.qoffice.biz.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.belrebex.qoffice.biz.login.LoginTestSupport;
import com.belrebex.qoffice.biz.im.data.impl.ConversationManager;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.uban.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.q.QServer;

@RunWith(RobolectricTestRunner.class)
public class MessageBoxActivityTest {
    private QServer server;

    @Before
    public void setUp() throws Exception {
        server = QServer.start();
        LoginTestSupport.login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void receive(String cid, long id, String text) {
        MessageVo message = new MessageVo();
        message.cid = cid;
        message.messageId = id;
        message.sendTime = id;
        message.content = text;
        ((ConversationManager) ServiceLocator.getInstance().getConversationStore()).onMessage(cid, "", text);
        ServiceLocator.getInstance().messageService().add(message);
    }

    @Test
    public void theBoxListsEveryNoticeUnderAllAndEachKindUnderItsTabAndMarksThemRead() {
        receive("10102", 1, "请假待审批");
        receive("10103", 2, "新任务");
        receive("500", 3, "群聊消息");
        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = box.findViewById(R.id.viewpager);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("审批", pager.getAdapter().getPageTitle(1).toString());

        ListView all = pager.getChildAt(0).findViewById(R.id.listview);
        // the header row, then the two notices newest first (all of them: no footer); the chat is no notice
        assertEquals(3, all.getAdapter().getCount());
        assertEquals("新任务", ((MessageVo) all.getAdapter().getItem(1)).content);
        assertEquals("请假待审批", ((MessageVo) all.getAdapter().getItem(2)).content);
        assertEquals(0, ServiceLocator.getInstance().getConversationManager().getConversation("10102").getUnreadCount());
        assertEquals(1, ServiceLocator.getInstance().getConversationManager().getConversation("500").getUnreadCount());
    }
}
