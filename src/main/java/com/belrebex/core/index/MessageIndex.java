package com.belrebex.core.index;

import com.belrebex.component.search.SearchCursor;
import com.belrebex.qoffice.biz.im.data.ConversationRecord;
import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.common.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * The text search over the received messages of group chats (or of the other chats): the ids of
 * those that contain the key, newest first.
 */
public class MessageIndex {
    private final boolean groups;

    public MessageIndex(boolean groups) {
        this.groups = groups;
    }

    public MessageIndex getIndexCursor() {
        return this;
    }

    public SearchCursor search(String key) {
        List<Long> mids = new ArrayList<>();
        for (MessageVo message : ServiceLocator.getInstance().messageService().search(key)) {
            ConversationRecord conversation = ServiceLocator.getInstance().getConversationStore().getConversation(message.cid);
            if (conversation != null && (conversation.getType() == 2) == groups) {
                mids.add(message.messageId);
            }
        }
        return new SearchCursor(mids);
    }
}
