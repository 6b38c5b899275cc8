package com.belrebex.protocol.groupchat;

import com.belrebex.protocol.groupstruct.GroupUser;

import java.util.List;

/** Answer of async_getMessageReadMembers: the group's organisation, who read the message and who not. */
public abstract class GetMessageReadMembersCallback {
    protected abstract void process(int __retcode, long orgId, List<GroupUser> read, List<GroupUser> unread, boolean mobile);
}
