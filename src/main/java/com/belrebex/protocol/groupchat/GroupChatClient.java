package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.wrapper.GroupStatusHolder;
import com.belrebex.component.aace.wrapper.GroupVersionHolder;
import com.belrebex.protocol.ProtocolClient;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** Client of the group-chat service. */
public class GroupChatClient extends ProtocolClient {
    private static final GroupChatClient INSTANCE = new GroupChatClient();

    private GroupChatClient() {
        super("groupchat");
    }

    public static GroupChatClient get() {
        return INSTANCE;
    }

    /** The groups the user has joined, with the list's version. */
    public int getJoinedGroups(long version, int type, GroupStatusHolder status, ArrayList<GroupInfo> groups, GroupVersionHolder newVersion) {
        return request("getJoinedGroups", version, type).fill(0, status, null)
                .fill(1, groups, new TypeToken<ArrayList<GroupInfo>>() {}.getType()).fill(2, newVersion, null).code;
    }

    /** A group's base information with at most memberLimit avatar members. */
    public void async_getGroupBaseInfo(final long groupId, final String token, final String uid, final int memberLimit,
                                       final GetGroupBaseInfoCallback callback) {
        async(() -> {
            Reply r = request("getGroupBaseInfo", groupId, token, uid, memberLimit);
            callback.process(r.code, r.<GroupInfo>get(0, GroupInfo.class));
        });
    }

    /** Who of a group read one of its messages, and whether it also went out as an SMS. */
    public void async_getMessageReadMembers(final long groupId, final long msgId, final GetMessageReadMembersCallback callback) {
        async(() -> {
            Reply r = request("getMessageReadMembers", groupId, msgId);
            Type users = new TypeToken<ArrayList<GroupUser>>() {}.getType();
            List<GroupUser> read = r.get(1, users);
            List<GroupUser> unread = r.get(2, users);
            Long orgId = r.get(0, Long.class);
            Boolean mobile = r.get(3, Boolean.class);
            callback.process(r.code, orgId == null ? 0 : orgId, read == null ? new ArrayList<>() : read,
                    unread == null ? new ArrayList<>() : unread, mobile != null && mobile);
        });
    }
}
