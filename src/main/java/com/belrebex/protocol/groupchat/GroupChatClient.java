package com.belrebex.protocol.groupchat;

import com.belrebex.component.aace.wrapper.GroupStatusHolder;
import com.belrebex.component.aace.wrapper.GroupVersionHolder;
import com.belrebex.protocol.ProtocolClient;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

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
}
