package com.belrebex.qoffice.biz.contacts.data.impl;

import static org.junit.Assert.assertEquals;

import com.belrebex.qoffice.biz.contacts.search.ViewItem;
import com.belrebex.qoffice.biz.im.data.ConversationRecord;
import com.belrebex.qoffice.biz.im.data.impl.ConversationInfo;
import com.belrebex.qoffice.biz.im.data.impl.ConversationStore;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.common.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageSearchManagerTest {

    private static void receive(String cid, long id, String text, boolean deleted) {
        MessageVo message = new MessageVo();
        message.cid = cid;
        message.messageId = id;
        message.sendTime = id;
        message.content = text;
        message.isDelete = deleted;
        ServiceLocator.getInstance().messageService().add(message);
    }

    @Test
    public void findsTheMessagesOfSingleAndGroupChatsByConversation() {
        final ConversationInfo lina = new ConversationInfo("1002", "李娜");
        final ConversationInfo project = new ConversationInfo("500", "项目群");
        project.type = 2;
        // the IM's conversation list (another part's)
        ServiceLocator.getInstance().register(ConversationStore.class, new ConversationStore() {
            public ConversationRecord getConversation(String cid) { return cid.equals("500") ? project : cid.equals("1002") ? lina : null; }
            public List<ConversationInfo> getAllConversations() { return new ArrayList<>(); }
            public void deleteByIds(List<String> cids) { }
            public void updateAll(List<ConversationInfo> conversations) { }
        });
        receive("1002", 1, "周五开会", false);
        receive("500", 2, "周五例会改到下午", false);
        receive("500", 3, "周五带电脑", false);
        receive("1002", 4, "周五见", true);
        receive("999", 5, "周五", false);

        List<ViewItem> single = new SingleMessageSearchManager().searchSingleMsgItems("周五", 6);
        assertEquals(1, single.size());
        assertEquals(10, single.get(0).type);
        assertEquals("李娜", single.get(0).messageVO.name);
        assertEquals("[1]", single.get(0).messageVO.mids.toString());

        List<ViewItem> group = new GroupMessageSearchManager().searchGroupMsgItems("周五", 6);
        assertEquals(1, group.size());
        assertEquals(11, group.get(0).type);
        assertEquals(2, group.get(0).messageVO.count);
        assertEquals("周五带电脑", group.get(0).messageVO.lastMessage);
        assertEquals(0, new GroupMessageSearchManager().searchGroupMsgItems("下雨", 6).size());
    }
}
