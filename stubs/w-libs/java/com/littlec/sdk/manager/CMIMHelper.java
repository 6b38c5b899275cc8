// Replacement of the IM SDK's entry point (com.littlec.sdk, not served): the managers, the
// listeners, and the events the IM server pushes, turned into SDK callbacks.
package com.littlec.sdk.manager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.littlec.sdk.entity.AckMessage;
import com.littlec.sdk.entity.CMGroup;
import com.littlec.sdk.entity.CMMember;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.SystemMessage;
import com.littlec.sdk.entity.groupinfo.AddMembersMessage;
import com.littlec.sdk.entity.groupinfo.CreateGroupMessage;
import com.littlec.sdk.entity.groupinfo.ExitGroupMessage;
import com.littlec.sdk.entity.groupinfo.GroupDestroyedMessage;
import com.littlec.sdk.entity.groupinfo.GroupInfo;
import com.littlec.sdk.entity.groupinfo.KickMemberMessage;
import com.littlec.sdk.entity.groupinfo.NickChangedMessage;
import com.littlec.sdk.entity.groupinfo.OwnerChangedMessage;
import com.littlec.sdk.entity.groupinfo.SetNameMessage;
import com.littlec.sdk.entity.messagebody.MessageBody;
import com.littlec.sdk.entity.messagebody.TextMessageBody;
import com.littlec.sdk.utils.CMChatListener;
import com.littlec.sdk.utils.CMContactListener;
import com.littlec.sdk.utils.SdkUtils;

import java.util.List;

public class CMIMHelper {

    private static final CMAccountManager accountManager = new CMAccountManager();
    private static final CMContactManager contactManager = new CMContactManager();
    private static final CMGroupManager groupManager = new CMGroupManager();
    private static final CMMessageManager messageManager = new CMMessageManager();
    private static final HistoryMessageManager historyManager = new HistoryMessageManager();
    private static volatile CMContactListener contactListener;
    private static volatile CMChatListener.CMMessageReceivedCallBack messageCallBack;

    public static CMAccountManager getCmAccountManager() {
        return accountManager;
    }

    public static CMContactManager getCmContactManager() {
        return contactManager;
    }

    public static CMGroupManager getCmGroupManager() {
        return groupManager;
    }

    public static CMMessageManager getCmMessageManager() {
        return messageManager;
    }

    public static HistoryMessageManager getHistoryMessageManager() {
        return historyManager;
    }

    /** Registers the listeners and asks the server for what came while this account was away. */
    public static void addListeners(CMContactListener contactListener,
                                    CMChatListener.CMMessageReceivedCallBack messageCallBack) {
        CMIMHelper.contactListener = contactListener;
        CMIMHelper.messageCallBack = messageCallBack;
        try {
            accountManager.connection().call("online");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static CMMember toMember(JSONObject json) {
        return json == null ? null : new CMMember(json.getString("memberId"), json.getString("memberNick"));
    }

    static List<CMMember> toMembers(JSONArray json) {
        return json == null ? null : json.toJavaList(CMMember.class);
    }

    static CMGroup toGroup(JSONObject json) {
        CMGroup group = new CMGroup(json.getString("groupId"), json.getString("groupName"), json.getBooleanValue("mute"));
        group.setGroupDesc(json.getString("groupDesc"));
        group.setOwner(json.getString("owner"));
        group.setMaxNumbers(json.getIntValue("maxNumbers"));
        group.setMembers(toMembers(json.getJSONArray("members")));
        return group;
    }

    /** A message as the server sends it: a chat message or a group event. */
    static CMMessage toMessage(JSONObject m) {
        String groupId = m.getString("groupId");
        String event = m.getString("event");
        GroupInfo info = null;
        if (groupId != null) {
            if ("create".equals(event)) {
                info = new CreateGroupMessage(groupId, toGroup(m.getJSONObject("group")));
            } else if ("add".equals(event)) {
                info = new AddMembersMessage(groupId, toMembers(m.getJSONArray("members")));
            } else if ("name".equals(event)) {
                info = new SetNameMessage(groupId, m.getString("name"));
            } else if ("kick".equals(event)) {
                info = new KickMemberMessage(groupId, toMember(m.getJSONObject("member")));
            } else if ("exit".equals(event)) {
                info = new ExitGroupMessage(groupId);
            } else if ("owner".equals(event)) {
                info = new OwnerChangedMessage(groupId, toMember(m.getJSONObject("member")));
            } else if ("nick".equals(event)) {
                info = new NickChangedMessage(groupId, m.getString("name"));
            } else if ("destroy".equals(event)) {
                info = new GroupDestroyedMessage(groupId);
            } else {
                info = new GroupInfo(groupId);
            }
        }
        JSONObject body = m.getJSONObject("body");
        CMMessage message = new CMMessage(m.getIntValue("chatType"), m.getString("to"),
                body == null ? new TextMessageBody("") : MessageBody.fromJson(body));
        message.setDelivered(m.getString("from"), m.getString("fromNick"), m.getLongValue("guid"),
                m.getString("packetId"), m.getLongValue("time"), info);
        message.setContentType(event == null ? m.getIntValue("contentType") : 5);
        message.setExtra(m.getString("extra"));
        message.setSendOrRecv(SdkUtils.myPhone != null && SdkUtils.myPhone.equals(message.getFrom()) ? 0 : 1);
        message.setStatus(2);
        return message;
    }

    static void onPush(CMConnection connection, JSONObject push) {
        if (connection != accountManager.current()) {
            return;
        }
        String type = push.getString("push");
        if ("conflict".equals(type) || "destroyed".equals(type)) {
            accountManager.dropped("conflict".equals(type));
            return;
        }
        if ("contact".equals(type)) {
            CMContactListener listener = contactListener;
            if (listener != null) {
                String event = push.getString("event");
                String from = push.getString("from");
                if ("deleted".equals(event)) {
                    listener.onContactDeleted(from);
                } else if ("added".equals(event)) {
                    listener.onContactAdded(from);
                }
            }
            return;
        }
        CMChatListener.CMMessageReceivedCallBack callBack = messageCallBack;
        if (callBack == null) {
            return;
        }
        if ("ack".equals(type)) {
            AckMessage ack = new AckMessage(SdkUtils.myPhone, push.getLongValue("guid"));
            ack.setFrom(push.getString("from"));
            callBack.onReceivedAckMessage(ack);
        } else if ("system".equals(type)) {
            SystemMessage system = new SystemMessage(push.getString("title"), push.getLongValue("time"));
            system.setType(push.getString("type"));
            system.setContent(push.getString("content"));
            system.setFrom(push.getString("from"));
            system.setPacketId(push.getString("packetId"));
            callBack.onReceivedSystemMessage(system);
        } else if ("pull".equals(type)) {
            callBack.onReceivedToPullMessages(toMessage(push.getJSONObject("m")), push.getIntValue("count"));
        } else if ("msg".equals(type)) {
            deliver(callBack, push.getJSONObject("m"));
        }
    }

    private static void deliver(CMChatListener.CMMessageReceivedCallBack callBack, JSONObject m) {
        CMMessage message = toMessage(m);
        GroupInfo info = message.getGroupInfo();
        String groupId = info == null ? null : info.getGroupId();
        if (info == null) {
            callBack.onReceivedChatMessage(message);
        } else if (info instanceof CreateGroupMessage) {
            callBack.onReceivedCreateGroupMessage(message, ((CreateGroupMessage) info).getGroup());
        } else if (info instanceof AddMembersMessage) {
            callBack.onReceivedAddMembersMessage(message, groupId, ((AddMembersMessage) info).getAddedCMMembers());
        } else if (info instanceof SetNameMessage) {
            callBack.onReceivedSetGroupNameMessage(message, groupId, ((SetNameMessage) info).getGroupName());
        } else if (info instanceof KickMemberMessage) {
            callBack.onReceivedKickMemberMessage(message, groupId, ((KickMemberMessage) info).getKickedMember());
        } else if (info instanceof ExitGroupMessage) {
            callBack.onReceivedExitGroupMessage(message, groupId);
        } else if (info instanceof OwnerChangedMessage) {
            callBack.onReceivedOwnerChangedMessage(message, groupId, ((OwnerChangedMessage) info).getOwner());
        } else if (info instanceof NickChangedMessage) {
            callBack.onReceivedMemberNickChangedMessage(message, groupId, ((NickChangedMessage) info).getNickName());
        } else if (info instanceof GroupDestroyedMessage) {
            callBack.onReceivedGroupDestoryedMessage(message);
        } else {
            callBack.onReceivedGroupChatMessage(message);
        }
    }

    static void onDisconnected(CMConnection connection) {
        if (connection == accountManager.current()) {
            accountManager.lost();
        }
    }
}
