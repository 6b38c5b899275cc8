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

    public int getUnreadCount() {
        return unreadCount;
    }

    /** Takes the group's name for a group conversation. */
    public void setFromGroup(GroupVo group) {
        name = group.name;
    }
}
