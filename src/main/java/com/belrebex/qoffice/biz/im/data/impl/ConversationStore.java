package com.belrebex.qoffice.biz.im.data.impl;

import com.belrebex.qoffice.biz.im.data.ConversationRecord;

import java.util.List;

/** The stored conversations of the user's conversation list. */
public interface ConversationStore {
    ConversationRecord getConversation(String cid);

    List<ConversationInfo> getAllConversations();

    void deleteByIds(List<String> cids);

    void updateAll(List<ConversationInfo> conversations);
}
