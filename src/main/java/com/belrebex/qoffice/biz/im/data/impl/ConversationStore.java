package com.belrebex.qoffice.biz.im.data.impl;

import com.belrebex.core.db.generator.SingleChatSetting;
import com.belrebex.qoffice.biz.im.data.ConversationRecord;

import java.util.List;

/** The stored conversations of the user's conversation list. */
public interface ConversationStore {
    ConversationRecord getConversation(String cid);

    List<ConversationInfo> getAllConversations();

    void deleteByIds(List<String> cids);

    void updateAll(List<ConversationInfo> conversations);

    default List<ConversationInfo> getConversations() {
        return getAllConversations();
    }

    default List<ConversationInfo> getConversationList() {
        return getAllConversations();
    }

    /** Marks a conversation read. */
    default void markConversation(String cid) {
        ConversationRecord record = getConversation(cid);
        if (record instanceof ConversationInfo) {
            ((ConversationInfo) record).unreadCount = 0;
        }
    }

    /** Writes a conversation's unread count and last message. */
    default void updateConversation(String cid, int unreadCount, String lastMessage) {
        ConversationRecord record = getConversation(cid);
        if (record instanceof ConversationInfo) {
            ((ConversationInfo) record).unreadCount = unreadCount;
            ((ConversationInfo) record).lastMessage = lastMessage;
        }
    }

    /** The mute setting of a single chat that is not in the list; none by default. */
    default SingleChatSetting getSingleChatSetting(String cid) {
        return null;
    }
}
