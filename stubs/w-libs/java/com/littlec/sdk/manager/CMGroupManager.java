// Replacement of the IM SDK's group manager (com.littlec.sdk, not served): group operations on
// the IM server, which tells the other members with group events.
package com.littlec.sdk.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.littlec.sdk.entity.CMGroup;
import com.littlec.sdk.entity.CMMember;
import com.littlec.sdk.utils.CMChatListener;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import java.util.ArrayList;
import java.util.List;

public class CMGroupManager {

    private JSONObject call(String op, Object... fields)
            throws SmackException.NoResponseException, SmackException.NotConnectedException,
            XMPPException.XMPPErrorException {
        return CMIMHelper.getCmAccountManager().connection().call(op, fields);
    }

    /** The groups this account belongs to, heard on the SDK's thread. */
    public void getGroupListFromServer(final CMChatListener.OnGroupListener listener) {
        CMConnection.dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                List<CMGroup> groups = new ArrayList<>();
                try {
                    JSONArray array = call("groups").getJSONArray("groups");
                    for (int i = 0; i < array.size(); i++) {
                        groups.add(CMIMHelper.toGroup(array.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    listener.onFailed(String.valueOf(e.getMessage()));
                    return;
                }
                listener.onSuccess(groups);
            }
        });
    }

    public CMGroup getGroupInfoFromServer(String groupId)
            throws SmackException.NoResponseException, XMPPException.XMPPErrorException,
            SmackException.NotConnectedException {
        return CMIMHelper.toGroup(call("group", "groupId", groupId).getJSONObject("group"));
    }

    public String getGroupNamefromServer(String groupId)
            throws SmackException.NoResponseException, XMPPException.XMPPErrorException,
            SmackException.NotConnectedException {
        return getGroupInfoFromServer(groupId).getGroupName();
    }

    public void changeGroupName(String groupId, String name) throws Exception {
        call("rename", "groupId", groupId, "name", name);
    }

    public void changeNickname(String groupId, String nick) throws Exception {
        call("nick", "groupId", groupId, "name", nick);
    }

    public void destroyGroup(String groupId) throws Exception {
        call("destroy", "groupId", groupId);
    }

    public void exitGroup(String groupId) throws Exception {
        call("exit", "groupId", groupId);
    }

    /** Creates a group of the current user and the members (those with an account) and returns it. */
    public CMGroup createGroup(String name, List<CMMember> members) throws Exception {
        return CMIMHelper.toGroup(call("create", "name", name, "members", members).getJSONObject("group"));
    }

    /** Adds the members who are not in the group yet and returns them. */
    public List<CMMember> inviteMembersToGroup(String groupId, List<CMMember> members) throws Exception {
        return CMIMHelper.toMembers(call("invite", "groupId", groupId, "members", members).getJSONArray("members"));
    }

    public void kickMemberFromGroup(String groupId, String memberId) throws Exception {
        call("kick", "groupId", groupId, "member", memberId);
    }

    public void transferGroup(String groupId, String newOwner) throws Exception {
        call("transfer", "groupId", groupId, "member", newOwner);
    }

    public void muteNotifications(String groupId, boolean mute) throws Exception {
        call("mute", "target", groupId, "mute", mute);
    }
}
