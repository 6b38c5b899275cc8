package com.belrebex.qoffice.biz.im.data.impl;

import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.generator.SingleChatSetting;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.qoffice.biz.im.data.ConversationRecord;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The user's conversation list, newest first: each conversation's name, unread count, mute
 * setting and last message. A change tells the screens (EventConversationChange).
 */
public class ConversationManager implements ConversationStore {
    private final Map<String, ConversationInfo> conversations = new LinkedHashMap<>();

    @Override
    public synchronized ConversationRecord getConversation(String cid) {
        return conversations.get(cid);
    }

    @Override
    public synchronized List<ConversationInfo> getAllConversations() {
        List<ConversationInfo> list = new ArrayList<>(conversations.values());
        java.util.Collections.reverse(list);
        return list;
    }

    @Override
    public synchronized void deleteByIds(List<String> cids) {
        for (String cid : cids) {
            conversations.remove(cid);
        }
        changed(null);
    }

    @Override
    public synchronized void updateAll(List<ConversationInfo> list) {
        for (ConversationInfo info : list) {
            conversations.remove(info.cid);
            conversations.put(info.cid, info);
        }
        changed(null);
    }

    /** A message arrived in a conversation: it moves to the top with one more unread message. */
    public synchronized ConversationInfo onMessage(String cid, String name, String text) {
        ConversationInfo info = conversations.remove(cid);
        if (info == null) {
            info = new ConversationInfo(cid, name);
        }
        info.unreadCount++;
        info.lastMessage = text;
        conversations.put(cid, info);
        changed(cid);
        return info;
    }

    @Override
    public void markConversation(String cid) {
        ConversationStore.super.markConversation(cid);
        changed(cid);
    }

    @Override
    public SingleChatSetting getSingleChatSetting(String cid) {
        return DatabaseManager.getInstance().getDaoSession().getSingleChatSettingDao().load(cid);
    }

    private void changed(String cid) {
        EventBus.getDefault().post(new EventConversationChange(cid));
    }
}
