package com.belrebex.qoffice.biz.im.data.impl;

import com.belrebex.qoffice.biz.im.data.ConversationRecord;
import com.belrebex.qoffice.biz.im.model.GroupVo;

/** A conversation of the user's conversation list, with what the list shows of it. */
public class ConversationInfo implements ConversationRecord {
    public String cid;
    public int type;
    public boolean hidden;
    public String name;
    public int unreadCount;
    public boolean muted;
    /** The text of the conversation's last message. */
    public String lastMessage;

    public ConversationInfo() {
    }

    public ConversationInfo(String cid, String name) {
        this.cid = cid;
        this.name = name;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    /** Takes the group's name for a group conversation. */
    public void setFromGroup(GroupVo group) {
        name = group.name;
    }
}
