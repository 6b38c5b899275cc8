/*
 * Stores chat traffic in the message, conversation, group and recipient tables behind the
 * CMContract content URIs, and keeps the application's group map, the conversation cache and the
 * recipient cache in step with those tables. Outgoing messages go through doSendingMessage.
 * Incoming chat messages, group events and push messages are given generated text bodies where
 * needed and then passed to one of the updateLocalDataBase overloads, which resolve a conversation
 * id through MsgUtil and insert one message row. The address of the conversation on screen is held
 * under a private lock and decides three things: whether new rows are stored as read, whether acks
 * are sent, and whether notifications switch to vibrate-only. The remaining methods maintain
 * conversation summaries, the top and unread flags, and deletions.
 */
package com.solnedex.workbench.ui.littlec;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.littlec.sdk.constants.CMChatGlobalStorage;
import com.littlec.sdk.entity.AckMessage;
import com.littlec.sdk.entity.CMGroup;
import com.littlec.sdk.entity.CMMember;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.SystemMessage;
import com.littlec.sdk.entity.groupinfo.InvitationMessage;
import com.littlec.sdk.entity.messagebody.AtTextMessageBody;
import com.littlec.sdk.entity.messagebody.AudioMessageBody;
import com.littlec.sdk.entity.messagebody.FileMessageBody;
import com.littlec.sdk.entity.messagebody.ImageMessageBody;
import com.littlec.sdk.entity.messagebody.LocationMessageBody;
import com.littlec.sdk.entity.messagebody.MessageBody;
import com.littlec.sdk.entity.messagebody.RichTextMessageBody;
import com.littlec.sdk.entity.messagebody.TextMessageBody;
import com.littlec.sdk.entity.messagebody.VideoMessageBody;
import com.littlec.sdk.entity.messagebody.VoiceMailMessageBody;
import com.littlec.sdk.manager.CMIMHelper;
import com.littlec.sdk.utils.CMChatListener;
import com.littlec.sdk.utils.MyLogger;
import com.littlec.sdk.utils.SdkUtils;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息处理类主要功能处理消息的收发 消息通知 创建会话 会话读取状态标记 消息未读状态标记 消息推送
 */
public class MessageHandle {
    private MyLogger logger = MyLogger.getLogger("MessageHandle");
    /**
     * Zero-length array used only as a monitor. setCurrentRecipient, getCurrentRecipient and the
     * read-state checks in the store methods synchronize on it when they read or write
     * mCurrentRecipient.
     */
    private final byte[] mLock = new byte[0];
    /**
     * Address of the conversation open on screen, or null when none is open. It is compared with
     * incoming addresses to store rows as read, to decide whether an ack is sent and to switch
     * notifications to vibrate-only. doExitGroup resets it to null.
     */
    private String mCurrentRecipient = null; // 正在对话的会话地址
    /**
     * Taken from TApplication.getInstance() in the constructor. Every content resolver call and
     * the notification service lookup in this class go through it.
     */
    private Context mContext;
    private static MessageHandle instance;

    private MessageHandle() {
        mContext = TApplication.getInstance();
    }

    public static MessageHandle getInstance() {
        // The single instance is created on the first call, and the same object is returned on
        // every later call.
        if (instance == null) {
            instance = new MessageHandle();
        }
        return instance;
    }

    /**
     * 设置当前会话者
     */
    public void setCurrentRecipient(String recipientAddress) {
        synchronized (mLock) {
            // Passing null means no conversation is open, so incoming rows are then stored as
            // unread and no acks are sent.
            mCurrentRecipient = recipientAddress;
        }
    }

    /**
     * 获取当前会话者
     */
    public String getCurrentRecipient() {
        synchronized (mLock) {
            return mCurrentRecipient;
        }
    }

    /**
     * 删除所有会话详情
     */
    public void deleteAllMessagesInConversation(int id, boolean removeAll) {
        // Negative ids are ignored; the other methods here use -1 to mean that no conversation
        // exists.
        if (id < 0) {
            return;
        }

        ContentResolver resolver = mContext.getContentResolver();

        String[] noteProjection = new String[]{"_content_type", "_content"};

        // Delete all messages in the conversation
        String selection = "_conversation_id = ? ";
        String[] selectionArgs = {String.valueOf(id)};

        // Deletes every message row of the conversation; num holds how many rows were removed.
        int num = resolver.delete(CMContract.Message.CONTENT_URI, selection, selectionArgs);

        // The conversation summary is reset only when rows were actually deleted and removeAll is
        // true. An already empty conversation, or a call with removeAll false such as the one from
        // doDeleteConversation, leaves the conversation row as it is.
        if (num > 0 && removeAll) {
            // Update the conversation
            ContentValues values = new ContentValues();
            values.put("_total_count", 0);
            values.put("_unread_count", 0);
            values.put("_msg_content", "");
            values.put("_msg_content_type", 0);
            values.put("_msg_status", 5);
            // Appending the id to the content URI addresses the single conversation row, so no
            // selection is needed.
            resolver.update(ContentUris.withAppendedId(CMContract.Conversation.CONTENT_URI, id), values, null, null);
        }

    }

    /**
     * 更新信息持续时间
     */
    public void updateMessageDuration(int id, String packetId, int duration) {

        // Without a packet id nothing is written, even when a valid row id is given.
        if (packetId == null) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("_duration", duration);

        String where = null;
        String[] selectionArgs = null;
        // A row id other than -1 selects the row by _id and also copies the packet id into that
        // row; otherwise the packet id itself is the key. Example: id 7 gives "_id=?" with
        // argument "7", while id -1 with packet id p gives "_packet_id=?" with argument p.
        if (id != -1) {
            values.put("_packet_id", packetId);
            where = "_id=?";
            selectionArgs = new String[]{"" + id};
        } else {
            where = "_packet_id=?";
            selectionArgs = new String[]{packetId};
        }

        mContext.getContentResolver().update(CMContract.Message.CONTENT_URI, values, where, selectionArgs);

    }

    /**
     * 更新消息状态
     */
    public void updateMessageStatus(int msgId, String packetId, int status) {
        // Returns only when both keys are missing; a null packet id together with a valid row id
        // still goes ahead.
        if (packetId == null && msgId == -1) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("_status", status);

        String where = null;
        String[] selectionArgs = null;

        // With a row id, that one row gets the status and its _packet_id is overwritten with
        // packetId, which can be null on this path. Without a row id, every row carrying the
        // packet id gets the status.
        if (msgId != -1) {
            values.put("_packet_id", packetId);
            where = "_id=?";
            selectionArgs = new String[]{"" + msgId};
        } else {
            where = "_packet_id=?";
            selectionArgs = new String[]{packetId};
        }

        mContext.getContentResolver().update(CMContract.Message.CONTENT_URI, values, where, selectionArgs);

    }

    /**
     * 发送消息
     */
    public void doSendingMessage(CMMessage message) {
        // 查询是否已经存在指定收件人的会话
        int id = MsgUtil.getConversationId(message.getChatType(), message.getTo(), message.getChatType());
        // The conversation is looked up by chat type and recipient, with the chat type passed for
        // both type arguments. If none is found (-1), the message is neither inserted nor updated.
        if (id != -1) {
            // A message that already has a row id was stored before, so only its status is set
            // back to 1. Status 1 is the value that doMarkAllSendingMessageToFailed selects among
            // outgoing rows.
            if (message.getId() != -1) {
                // Update the status of message in the conversation
                updateMessageStatus(message.getId(), message.getPacketId(), 1);
            } else {
                // 加入数据库
                if (message.getExtra() != null && message.getExtra().equals("1")) {
                    // An extra of exactly "1" forces content type 14 before the type is written.
                    // The receive paths apply the same rule.
                    message.setContentType(14);
                }

                // The row is stored as outgoing (_send_recv 0) with _read 0 and status 1, and it
                // is stamped with the local clock rather than a server time.
                ContentValues values = new ContentValues();
                values.put("_packet_id", message.getPacketId());
                values.put("_content", message.getMessageBody().getContent());
                values.put("_content_type", message.getContentType());
                values.put("_conversation_id", id);
                values.put("_read", 0);
                values.put("_send_recv", 0);
                values.put("_address", message.getTo());
                values.put("_status", 1);
                values.put("_time", MsgUtil.getCurrentTime());

                MessageBody messageBody = message.getMessageBody();
                // Each body type adds its own media columns. The chain is else-if, so only the
                // first matching branch runs.
                if (messageBody instanceof AudioMessageBody) {
                    // Audio
                    values.put("_duration", ((AudioMessageBody) messageBody).getDuration());
                    values.put("_filename", ((AudioMessageBody) messageBody).getFileName());
                    values.put("_original_url", ((AudioMessageBody) messageBody).getOriginalUri());
                } else if (messageBody instanceof ImageMessageBody) {
                    // Image
                    values.put("_filelength", ((ImageMessageBody) messageBody).getFileLength());
                    values.put("_original_url", ((ImageMessageBody) messageBody).getOriginalUri());
                    values.put("_thumbnail_url", ((ImageMessageBody) messageBody).getMiddleUri());
                    values.put("_small_url", ((ImageMessageBody) messageBody).getSmallUri());
                    // The ratio is written only when the width is nonzero, as "width:height"; for
                    // example, 640 and 480 give "640:480".
                    if (((ImageMessageBody) messageBody).getWidth() != 0) {
                        values.put(
                                "_ratio",
                                ((ImageMessageBody) messageBody).getWidth() + ":"
                                        + ((ImageMessageBody) messageBody).getHeight());
                    }
                } else if (messageBody instanceof VideoMessageBody) {
                    // Video
                    values.put("_filelength", ((VideoMessageBody) messageBody).getFileLength());
                    values.put("_duration", ((VideoMessageBody) messageBody).getDuration());
                    values.put("_original_url", ((VideoMessageBody) messageBody).getOriginalUri());
                } else if (messageBody instanceof VoiceMailMessageBody) {
                    // Voice mail
                    values.put("_duration", ((VoiceMailMessageBody) messageBody).getDuration());
                    values.put("_filename", ((VoiceMailMessageBody) messageBody).getFileName());
                    values.put("_original_url",
                            ((VoiceMailMessageBody) messageBody).getOriginalUri());
                } else if (messageBody instanceof LocationMessageBody) {
                    // Location
                    values.put("_filelength", ((LocationMessageBody) messageBody).getFileLength());

                    // For locations, the local path is stored in all three URL columns.
                    values.put("_original_url", ((LocationMessageBody) messageBody).getLocalPath());
                    values.put("_thumbnail_url", ((LocationMessageBody) messageBody).getLocalPath());
                    values.put("_small_url", ((LocationMessageBody) messageBody).getLocalPath());

                    if (((LocationMessageBody) messageBody).getWidth() != 0) {
                        values.put(
                                "_ratio",
                                ((LocationMessageBody) messageBody).getWidth() + ":"
                                        + ((LocationMessageBody) messageBody).getHeight());
                    }
                    values.put("_latitude", ((LocationMessageBody) messageBody).getLatitude());
                    values.put("_longitude", ((LocationMessageBody) messageBody).getLongitude());
                    values.put("_location_address", ((LocationMessageBody) messageBody).getAddress());
                } else if (messageBody instanceof FileMessageBody) {
                    // file
                    values.put("_filelength", ((FileMessageBody) messageBody).getFileLength());
                    values.put("_filename", ((FileMessageBody) messageBody).getFileName());
                    values.put("_original_url", ((FileMessageBody) messageBody).getOriginalUri());
                } else if (messageBody instanceof RichTextMessageBody) {
                    // Rich text keeps its fields in the message extra, which is stored as is in
                    // _extra.
                    values.put("_extra", message.getExtra());
                    TLogUtils.d("TYPE_RICH_TEXT", "富文本各字段存入数据库:" + message.getExtra());
                }
                Uri msgUri = mContext.getContentResolver().insert(CMContract.Message.CONTENT_URI,
                        values);
                // The new row id is parsed from the returned URI and written back to the message,
                // so later updateMessageStatus calls can address this row by _id. A null URI from
                // insert would make parseId throw.
                message.setId((int) ContentUris.parseId(msgUri));
            }
        }
    }

    /**
     * 创建群聊
     */
    public void doCreateGroup(Group group) {
        // Notifications are switched on for a group the user creates. The flag is set before the
        // group is saved and added to the application's group map.
        group.setWeatherOrNotAcceptNotification(1);
        MsgUtil.saveGroupsIfNotExist(group);
        TApplication.getInstance().addGroup(group);
        StringBuilder builder = new StringBuilder();
        // Builds the notice "group chat (name) created successfully, members include", followed by
        // member names joined with "、".
        builder.append("群聊（" + group.getGroupName() + "）创建成功，成员包括");
        for (CMMember _member : group.getMembers()) {

            String member = _member.getMemberId();
            try {
                // Each member id is looked up as a company contact by phone number. A failed
                // lookup, or a null contact, throws into the catch below, and that member is
                // simply left out of the notice.
                Contact contact = BusinessManager.getFirmContactByTel(member);
                if (member.equals("default_user_1") || !member.equals("default_user_2")) {
                }
                builder.append(contact.XM);
                builder.append("、");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Drops the trailing separator. When no name was appended, the last character belongs to
        // the prefix and nothing is removed. Example: resolved names X and Y give "...members
        // include X、Y".
        if (builder.charAt(builder.length() - 1) == '、') {
            builder.deleteCharAt(builder.length() - 1);
        }
        // The notice lands in the group's conversation as a type 5 row through
        // doInsertNotifyMessage.
        doInsertNotifyMessage(group, builder.toString());
    }

    /**
     * 添加群聊成员
     */
    public void doinviteMembersToGroup(Group group, List<CMMember> addedMembers) {
        // Makes sure the group row exists before the notice and the member list are written for
        // it.
        MsgUtil.saveGroupsIfNotExist(group);
        // Insert notify message to conversation
        StringBuilder builder = new StringBuilder();
        builder.append("你邀请");
        // Two fixed member ids are shown with fixed display names; every other member is shown by
        // nickname.
        for (CMMember member : addedMembers) {
            String id = member.getMemberId();
            if (id.equals("default_user_1")) {
                builder.append("小小");
            } else if (id.equals("default_user_2")) {
                builder.append("溪溪");
            } else {
                builder.append(member.getMemberNick());
            }
            builder.append("、");
        }
        // Removes the trailing separator, so addedMembers must not be empty; otherwise the last
        // character of the prefix would be cut instead. With members A and B the text reads "you
        // invited A、B to join the group chat".
        builder.deleteCharAt(builder.length() - 1);
        builder.append("加入了群聊");
        // The notice is written first. Then the group's own member list, not addedMembers, is
        // serialized to the group row, so the caller must already have added the new members to
        // the group object.
        doInsertNotifyMessage(group, builder.toString());

        // Modify members in group in db and cache
        updateMembersInGroup(group.getGroupId(), group.getMembers());
    }

    /**
     * 退出群聊
     */
    public void doExitGroup(String groupId, int conversationId) {
        // The group's conversations are deleted first through doDeleteConversationByUserId, which
        // removes their messages as well. The group and recipient rows follow, and then the
        // in-memory entries for the same group and conversation.
        String selection = "_group_id = ? ";
        // doDeleteConversationByUserId matches conversations on the user name that SdkUtils
        // derives from the group id.
        doDeleteConversationByUserId(groupId);

        mContext.getContentResolver().delete(CMContract.Group.CONTENT_URI, selection, new String[]{groupId});
        mContext.getContentResolver().delete(CMContract.Recipient.CONTENT_URI, "_address = ? ", new String[]{groupId});
        ConversationCache.getInstance().deleteConversation(conversationId);
        RecipientCache.getInstance().removeRecipient(groupId);
        // If exit chat page now, stop chating
        setCurrentRecipient(null);
        // Removing the group from the application map means later events for this id take their
        // uncached-group branches.
        TApplication.getInstance().getGroupMap().remove(groupId);
    }

    /**
     * 踢出群聊
     */
    public void doKickMember(String groupId, CMMember membername) {
        // Builds "you removed X from the group chat". X is a fixed name for the two default ids,
        // otherwise the nickname when it is non-empty, otherwise the member id.
        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append("你将");
        String id = membername.getMemberId();
        if (id.equals("default_user_1")) {
            contentBuilder.append("小小");
        } else if (id.equals("default_user_2")) {
            contentBuilder.append("溪溪");
        } else {
            if (!TextUtils.isEmpty(membername.getMemberNick())) {
                id = membername.getMemberNick();
            }
            contentBuilder.append(id);
        }
        contentBuilder.append("移出了群聊");
        // The group is read from the application's map and cast to CMGroup. When it is not cached,
        // no notice is inserted and nothing is written.
        CMGroup group = (CMGroup) TApplication.getInstance().getGroupMap().get(groupId);

        if (group != null) {
            // The notice goes in before the member is removed. The remaining members are then
            // serialized with Gson into the _members column of the group row.
            doInsertNotifyMessage(group, contentBuilder.toString());
            group.removeMember(membername);
            Gson gson = new Gson();
            ContentValues values = new ContentValues();
            values.put("_members", gson.toJson(group.getMembers()));
            mContext.getContentResolver().update(CMContract.Group.CONTENT_URI, values,
                    "_group_id = ? ", new String[]{groupId});
        }
    }

    /**
     * 将所有发送消息状态变成发送失败
     */
    public void doMarkAllSendingMessageToFailed() {
        // Every outgoing row (_send_recv 0) still at status 1 moves to status 3. Rows with any
        // other status or direction are left unchanged.
        ContentValues values = new ContentValues();
        values.put("_status", 3);
        String selection = "_send_recv = ? AND _status = ? ";
        String[] selectionArgs = {String.valueOf(0), String.valueOf(1)};
        mContext.getContentResolver().update(CMContract.Message.CONTENT_URI, values, selection, selectionArgs);
    }

    /**
     * 在对话详情发送通知消息
     */
    public void doInsertNotifyMessage(CMGroup group, String content) {
        // Group conversations are looked up with chat type 1; when the group has no conversation,
        // the notice is dropped.
        int id = MsgUtil.getConversationId(1, group.getGroupId(), 1);
        if (id != -1) {
            ContentValues values = new ContentValues();
            values.put("_content", content);
            // Notices use content type 5 and status 2, and are stored with _read 0. In this class
            // _read 0 marks a row as read, as the "isReaded ? 0 : 1" expressions in the store
            // methods show.
            values.put("_content_type", 5);
            values.put("_conversation_id", id);
            values.put("_read", 0);
            values.put("_send_recv", 0);
            values.put("_address", group.getGroupId());
            values.put("_status", 2);
            // Notices take the local time, like outgoing messages, rather than a server time.
            values.put("_time", MsgUtil.getCurrentTime());

            // Insert to conversation
            mContext.getContentResolver().insert(CMContract.Message.CONTENT_URI, values);
        }
    }

    /**
     * 接收xx被踢除出群聊信息
     */
    public void doRecivedKickMemberMessage(CMMessage newMessage, String groupId, CMMember membername) {
        String content = null;
        Group group = TApplication.getInstance().getGroupMap().get(groupId);

        // The kicked member is compared case-insensitively with the login user's address. On a
        // match, the text is "you were removed from the group chat by <kicker>" and the cached
        // group, if any, is marked quit and KICKED. The KICKED state is written to the group row
        // whether or not the group is cached.
        if (membername.getMemberId().equalsIgnoreCase(
                SdkUtils.getAddressFromString(CMChatGlobalStorage.getInstance().getLoginUserName(), false))) {
            content = new String("你被" + getShowName(newMessage) + "移出了群聊");
            if (group != null) {
                group.setQuited(true);
                group.setGroupState(Group.GroupState.KICKED.name());
            }
            updateGroupState(groupId, Group.GroupState.KICKED.name());

        } else {
            // When someone else was kicked, the text is "<member> was removed from the group chat
            // by <kicker>", with both names from getShowName.
            content = new String(getShowName(membername) + "已被" + getShowName(newMessage) + "移出了群聊");
        }

        // The SDK message's body is replaced with the generated text, so the row stored by
        // updateLocalDataBase shows the notice instead of the original payload.
        newMessage.setMessageBody(new TextMessageBody(content));

        if (group != null) {
            if (group.getMembers() != null) {
                // List.remove depends on CMMember.equals. A fresh CMMember built from the id
                // removes the cached entry only if equality matches on the id.
                group.getMembers().remove(new CMMember(membername.getMemberId()));
            }

            // The changed group is then passed to MsgUtil.saveGroupsIfNotExist.
            MsgUtil.saveGroupsIfNotExist(group);
        }

        // The notice is stored in the group's conversation after the group state changes, and
        // recipient cache listeners are told last.
        updateLocalDataBase(newMessage, groupId);

        RecipientCache.getInstance().notifyListener();
    }

    private void updateGroupState(String groupId, String state) {
        // Writes the enum name from Group.GroupState.name(), such as "KICKED" or "DESTORYED", to
        // _groupstate of each row with this group id.
        ContentValues values = new ContentValues();
        values.put("_groupstate", state);
        TApplication
                .getInstance()
                .getContentResolver()
                .update(CMContract.Group.CONTENT_URI, values, "_group_id = ? ",
                        new String[]{groupId});
    }

    /**
     * 显示名：有昵称用昵称，否则用地址或成员 id
     */
    private String getShowName(Object obj) {
        // Returns the nickname when it is non-empty; otherwise the sender address for a CMMessage
        // or the member id for a CMMember. Any other object, null included, gives an empty string.
        String showName = "";
        if (obj instanceof CMMessage) {
            showName = ((CMMessage) obj).getFromNick();
            showName = TextUtils.isEmpty(showName) ? ((CMMessage) obj).getFrom() : showName;
            return showName;
        } else if (obj instanceof CMMember) {
            showName = ((CMMember) obj).getMemberNick();
            showName = TextUtils.isEmpty(showName) ? ((CMMember) obj).getMemberId() : showName;
            return showName;
        }
        return showName;
    }

    public void doReceivedSetGroupNameMessage(CMMessage newMessage, String groupId, String membername) {
        // The membername argument is used as the new group name. The text reads "<sender> changed
        // the group name to "<name>"".
        String content = new String(getShowName(newMessage) + "修改群名字为\"" + membername + "\"");
        newMessage.setMessageBody(new TextMessageBody(content));

        // A placeholder Group carrying only the id is handed to MsgUtil.saveGroupsIfNotExist. The
        // new name reaches storage only through the cached group and MsgUtil.updateLocalGroupName,
        // so an uncached group keeps its stored name.
        Group group = new Group(groupId, null, false);
        MsgUtil.saveGroupsIfNotExist(group);

        Group _group = TApplication.getInstance().getGroupMap().get(groupId);
        if (_group != null) {
            _group.setGroupName(membername);
            MsgUtil.updateLocalGroupName(_group);
        }
        // The notice is filed in the group's conversation under the group id.
        updateLocalDataBase(newMessage, groupId);
    }

    /**
     * 接受到公告推送消息
     */
    public void doReceiveAnnouncementPushMsg(SystemMessage systemMessage, int pushType, int announcementId) {
        // The push type selects which fixed announcement conversation receives the row, and
        // announcementId is kept on that row as _push_content_id.
        updateLocalDataBase(systemMessage, CONTENT_TYPE_ANNOUNCEMENT, pushType, announcementId);
    }

    /**
     * Content categories for pushed system messages. updateLocalDataBase(SystemMessage, ...)
     * switches on them first and then on the push types that belong to each category.
     */
    public static final int CONTENT_TYPE_SYSTEM = 0;
    public static final int CONTENT_TYPE_ANNOUNCEMENT = 1;
    public static final int CONTENT_TYPE_CERTAIN_MSG = 2;
    public static final int CONTENT_TYPE_OTHER = 3;
    /**
     * Push types are offsets from 1000: PUSH_TYPE_ANNOUNCEMENT is 1002, PUSH_TYPE_CONFERENCE_PLAN
     * is 1004 and PUSH_TYPE_MAIL is 1010.
     */
    public static final int PUSH_TYPE_OFFSET = 1000;
    public static final int PUSH_TYPE_CERTAIN_MSG_SELF_RECEIVE = PUSH_TYPE_OFFSET + 0;
    public static final int PUSH_TYPE_ANNOUNCEMENT = PUSH_TYPE_OFFSET + 2;
    public static final int PUSH_TYPE_CONFERENCE_PLAN = PUSH_TYPE_OFFSET + 4;
    public static final int PUSH_TYPE_DEPARTMENT_REPORT = PUSH_TYPE_OFFSET + 5;
    public static final int PUSH_TYPE_SCHEDULE_PLAN = PUSH_TYPE_OFFSET + 6;
    public static final int PUSH_TYPE_WELFARE_COMMUNITY = PUSH_TYPE_OFFSET + 7;
    public static final int PUSH_TYPE_MAIL = PUSH_TYPE_OFFSET + 10;
    public static final int PUSH_TYPE_COMMON = PUSH_TYPE_OFFSET + 11;
    /**
     * Suffix of a deleted-conversation string of the form "address|nick|deleted", which
     * getAddressOrNickname parses.
     */
    public static final String INVALID_CONVERSATION_DELETED_FALG = "|deleted";
    public static final String SECRETARY_WELCOME = "Hi，你好，有什么需要我做的，直接告诉我吧。有好的建议或意见，也随时欢迎您提出。";
    /**
     * The STRING_CONVERSATION_* values serve as the recipient addresses of the fixed push
     * conversations that system messages are filed into.
     */
    public static final String STRING_PUSH_TYPE = "STRING_PUSH_TYPE";
    public static final String STRING_CONVERSATION_CERTAIN_MSG = "STRING_CONVERSATION_CERTAIN_MSG";
    public static final String STRING_CONVERSATION_ANNOUNCEMENT = "STRING_CONVERSATION_ANNOUNCEMENT";
    public static final String STRING_CONVERSATION_CERTAIN_MSG_SELF_RECEIVE = "STRING_PUSH_TYPE_CERTAIN_MSG_SELF_RECEIVE";
    public static final String STRING_CONVERSATION_CERTAIN_MSG_OTHER_RECEIVE = "STRING_PUSH_TYPE_CERTAIN_MSG_OTHER_RECEIVE";
    public static final String STRING_CONVERSATION_CERTAIN_MSG_OTHER_SEND = "STRING_PUSH_TYPE_CERTAIN_MSG_OTHER_SEND";
    public static final String STRING_CONVERSATION_CONFERENCE_PLAN = "STRING_CONVERSATION_CONFERENCE_PLAN";
    public static final String STRING_CONVERSATION_DEPARTMENT_REPORT = "STRING_CONVERSATION_DEPARTMENT_REPORT";
    public static final String STRING_CONVERSATION_SCHEDULE_PLAN = "STRING_CONVERSATION_SCHEDULE_PLAN";
    public static final String STRING_CONVERSATION_WELFARE_COMMUNITY = "STRING_CONVERSATION_WELFARE_COMMUNITY";
    public static final String STRING_CONVERSATION_MAIL = "STRING_CONVERSATION_MAIL";
    /**
     * Set to true by doRecivedAddMemberMessage when the login user is among the added members. It
     * is shared instance state, not a per-call value.
     */
    boolean isIncludeMyself = false;

    /**
     * 接受到系统消息
     */
    public void doReceiveSystemPushMsg(SystemMessage systemMessage) {
        // Passes -1 as the push type, and the system-message store returns at once for negative
        // push types, so this path only raises the notification. Its third argument is the sender
        // up to the first "@"; for example, "sys@server" gives "sys".
        updateLocalDataBase(systemMessage, CONTENT_TYPE_SYSTEM, -1, -1);
        NotificationController.getInstance().showNotification(0, 2, systemMessage.getFrom().split("@")[0], "系统通知");
    }

    /**
     * 接受到添加群聊成员
     */
    public void doRecivedAddMemberMessage(CMMessage newMessage, String groupId,
                                          List<CMMember> addedCMMembers) {
        // Names are built as in doinviteMembersToGroup, with one addition: the login user, matched
        // case-insensitively against its address, is shown as "you", and this also sets
        // isIncludeMyself.
        StringBuilder contentBuilder = new StringBuilder();
        for (CMMember membername : addedCMMembers) {
            if (membername.getMemberId().equals("default_user_1")) {
                contentBuilder.append("小小");
            } else if (membername.getMemberId().equals("default_user_2")) {
                contentBuilder.append("溪溪");
            } else if (membername.getMemberId().equalsIgnoreCase(
                    SdkUtils.getAddressFromString(CMChatGlobalStorage.getInstance().getLoginUserName(), false))) {
                contentBuilder.append("你");
                isIncludeMyself = true;
            } else {
                String showName = TextUtils.isEmpty(membername.getMemberNick()) ? membername.getMemberId() : membername
                        .getMemberNick();
                contentBuilder.append(showName);
            }

            contentBuilder.append("、");
        }
        // At least one added member is required, because the trailing separator is removed
        // unconditionally. The text reads "<inviter> invited A、you to join the group chat" with a
        // trailing space.
        contentBuilder.deleteCharAt(contentBuilder.length() - 1);
        String content = new String(getShowName(newMessage) + "邀请" + contentBuilder.toString() + "加入了群聊 ");
        newMessage.setMessageBody(new TextMessageBody(content));

        Group group = TApplication.getInstance().getGroupMap().get(groupId);
        // An uncached group is created with only its id, then saved and cached. Its member list is
        // not set here, so the added members are not recorded for it.
        if (group == null) {
            group = new Group();
            group.setGroupId(groupId);
            MsgUtil.saveGroupsIfNotExist(group);
            TApplication.getInstance().addGroup(group);
            updateLocalDataBase(newMessage, groupId);
        } else {
            // For a cached group, the added members are merged in, skipping any already present by
            // equals. The group is marked as not quit, and the merged list is saved to the group
            // row before the message is stored.
            List<CMMember> existMembers = group.getMembers();
            if (existMembers == null) {
                existMembers = new ArrayList<CMMember>();
            }
            for (CMMember member : addedCMMembers) {
                if (!existMembers.contains(member)) {
                    existMembers.add(member);
                }
            }
            group.setMembers(existMembers);
            group.setQuited(false);

            MsgUtil.saveGroupsIfNotExist(group);
            updateMembersInGroup(groupId, group.getMembers());
            updateLocalDataBase(newMessage, group.getGroupId());
        }
        // Recipient cache listeners are told on both branches, after the message row exists.
        RecipientCache.getInstance().notifyListener();
    }

    /**
     * 接受退出群聊
     */
    public void doRecivedExitGroupMessage(CMMessage newMessage, String groupId) {
        // The notice "<sender> left this group" is stored before the sender is removed from the
        // cached member list, which is then persisted. Without a cached group, only the notice is
        // stored.
        String content = new String(getShowName(newMessage) + "退出了该群");
        newMessage.setMessageBody(new TextMessageBody(content));

        updateLocalDataBase(newMessage, groupId);

        CMGroup group = (CMGroup) TApplication.getInstance().getGroupMap().get(groupId);
        if (group != null) {
            // The member to remove is built from the sender address and nickname; whether it
            // matches depends on CMGroup.removeMember.
            group.removeMember(new CMMember(newMessage.getFrom(), newMessage.getFromNick()));
            updateMembersInGroup(groupId, group.getMembers());
        }
    }

    /**
     * 接受到邀请通知
     */
    public void doReceivedInvitationMessage(CMMessage message) {
        // The group info is cast to InvitationMessage, so any other group info type throws
        // ClassCastException here.
        InvitationMessage groupInfo = (InvitationMessage) message.getGroupInfo();
        message.getGroupInfo().getGroupId();
        switch (groupInfo.getType()) {
            default:
                break;
        }
    }

    private void updateMembersInGroup(String groupId, List<CMMember> memberList) {
        // Serializes the list with Gson into _members of the group row. The recipient cache
        // listeners are told before the write is made.
        Gson gson = new Gson();

        ContentValues values = new ContentValues();
        values.put("_members", gson.toJson(memberList));
        RecipientCache.getInstance().notifyListener();
        mContext.getContentResolver().update(CMContract.Group.CONTENT_URI, values,
                "_group_id = ? ", new String[]{groupId});
    }

    private void updateMembersInGroup(String groupId, List<CMMember> memberList, boolean kicked) {
        // Same as the two-argument form, except that a true kicked flag also sets _quit to 1 in
        // the same update.
        Gson gson = new Gson();

        ContentValues values = new ContentValues();
        values.put("_members", gson.toJson(memberList));
        if (kicked) {
            values.put("_quit", 1);
        }
        RecipientCache.getInstance().notifyListener();
        mContext.getContentResolver().update(CMContract.Group.CONTENT_URI, values,
                "_group_id = ? ", new String[]{groupId});
    }

    public void doRecivedCreateGroupMessage(CMMessage newMessage, CMGroup cMgroup) {
        // Builds the local Group from the SDK group, with notifications on and the SDK's member
        // list, and caches it before the text is composed.
        Group group = new Group(cMgroup.getGroupId(), cMgroup.getGroupName(), false);
        group.setWeatherOrNotAcceptNotification(1);
        group.setMembers(cMgroup.getMembers());
        TApplication.getInstance().addGroup(group);
        // Text is "<creator> created group (<name>), members include " followed by
        // getMembersString joined with "、".
        String content = new String(getShowName(newMessage) + "创建群（" + group.getGroupName() + "），成员包括 "
                + group.getMembersString("、"));
        newMessage.setMessageBody(new TextMessageBody(content));
        // Save, store and notify follow in that order, so the group row exists before the notice
        // row referencing its conversation.
        MsgUtil.saveGroupsIfNotExist(group);
        updateLocalDataBase(newMessage, group.getGroupId());
        RecipientCache.getInstance().notifyListener();
    }

    public void doRecivedGroupChatMessage(CMMessage newMessage) {
        // The group id from the message's group info serves both as the group key and as the
        // conversation address.
        String groupId = newMessage.getGroupInfo().getGroupId();
        // 1.保存群信息到表
        MsgUtil.saveGroupsIfNotExist(new Group(groupId, null, false));
        // 2.保存群聊天信息到表
        updateLocalDataBase(newMessage, groupId);
        // The cached group is read only after the message is stored, so a group that is not cached
        // still gets its message row.
        Group group = TApplication.getInstance().getGroupMap().get(groupId);
        // If this group's conversation is open, SettingEntity is switched to vibrate-only. A
        // notification is raised only for a cached group whose accept flag is 1; this class passes
        // 0 as the second notification argument for one-to-one chat, 1 for groups and 2 for system
        // pushes.
        if (groupId.equals(getCurrentRecipient())) {
            SettingEntity.getInstance().setIsVibrateOnlyOn(true);
        }
        if (group != null && group.getWeatherOrNotAcceptNotification() == 1) {
            // 3.弹出通知栏消息
            NotificationController.getInstance().showNotification(0, 1,
                    group.getGroupId(), group.getGroupName());
        }
    }

    /**
     * 接收消息的处理
     */
    public void doRecivedChatMessage(CMMessage message) {

        // One-to-one messages are filed under the sender's address as normalized by
        // SdkUtils.getAddressFromString(..., false).
        updateLocalDataBase(message, SdkUtils.getAddressFromString(message.getFrom(), false));
        // An ack built from that address and the message guid is sent only when the sender's
        // conversation is the one open.
        AckMessage ackMessage = new AckMessage(SdkUtils.getAddressFromString(message.getFrom(), false),
                message.getGuid());
        String tempRecipient = getCurrentRecipient();
        if (ackMessage.getTo().equals(tempRecipient)) {// 给当前接收消息的人回执
            doSendAckMessage(ackMessage);
        }
        // The sender is looked up first in memory, then in the local contact database. If both
        // miss, a stranger record (not a friend, user type 2, accepting messages) is created and
        // saved, so fromUser is non-null after this block.
        User fromUser = TApplication.getInstance().getUserByUsername(message.getFrom());
        if (fromUser == null) {
            // 查询本地数据库
            HandleContactData contractApi = HandleContactData.getInstance(TApplication.getInstance());
            fromUser = contractApi.getUserByUserNameFromLocalDb(message.getFrom());
            if (fromUser == null) {
                fromUser = new User();
                fromUser.setUserName(message.getFrom());
                fromUser.setWeatherOrNotUserFriend(false);
                fromUser.setUserType(2);
                fromUser.setWeatherOrNotAcceptMessage(true);
                HandleContactData.getInstance(TApplication.getInstance()).insertOrUpdateUserToLocaldb(fromUser);
            }
        }
        // Vibrate-only is set when the raw sender value equals the open conversation's address.
        if (message.getFrom().equals(tempRecipient)) {
            SettingEntity.getInstance().setIsVibrateOnlyOn(true);
        }
        // Only senders with the accept-message flag produce a notification. Its title is the first
        // name found by searching the current user's company contacts for the sender; it falls
        // back to the sender value when the search throws, finds nothing or returns an empty name.
        if (fromUser != null && fromUser.getWeatherOrNotAcceptMessage()) {
            String name = "";
            try {
                List<Contact> list = BusinessManager.getSearchFirmContactList(mContext, message.getFrom(), BusinessManager.getToJtmc(CacheData.user.JTID).JTID);
                if (list.size() > 0) {
                    name = list.get(0).XM;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(name)) {
                NotificationController.getInstance().showNotification(0, 0,
                        message.getFrom(), message.getFrom());
            } else {
                NotificationController.getInstance().showNotification(0, 0,
                        message.getFrom(), name);
            }
        }

    }

    /**
     * 给当前接收消息人发送回执确认
     */
    public void doSendAckMessage(AckMessage ackMessage) {
        // Sends the ack through the SDK. Only on success are received messages up to the ack's
        // guid set to status 11 by markMessageStatusToReaded; a failure leaves them unchanged.
        CMIMHelper.getCmMessageManager().sendMessage(ackMessage, new CMChatListener.OnCMListener() {

            @Override
            public void onSuccess() {
                markMessageStatusToReaded(ackMessage.getTo(), ackMessage.getGuid());
            }

            @Override
            public void onFailed(String error) {
            }
        });

    }

    /**
     * 收到发送回执
     */
    public void doReceivedAckMessage(AckMessage ackMessage) {
        // 标记已经发送成功
        updateLocalDataBase(ackMessage);
    }

    /**
     * 有人修改了群聊昵称
     */
    public void doReceiveMemberNickChangedMessage(CMMessage message, String groupId, String newNick) {
        // The group is taken from the application's map. If it is missing, no member list is
        // rebuilt or written, but the nickname on stored messages is still updated.
        Group g = TApplication.getInstance().getGroupMap().get(groupId);
        if (g != null) {
            MsgUtil.saveGroupsIfNotExist(g);
        }
        List<CMMember> list = new ArrayList<CMMember>();

        if (g != null && g.getMembers() != null) {
            // Builds a new list in which each member whose id equals the sender case-insensitively
            // is replaced by a CMMember carrying only the id and the new nickname. All other
            // members are kept as the same objects.
            for (CMMember cm : g.getMembers()) {
                if (cm.getMemberId().equalsIgnoreCase(message.getFrom()))
                    list.add(new CMMember(cm.getMemberId(), newNick));
                else
                    list.add(cm);
            }
            g.setMembers(list);
        }

        // The member column is written only when the group is cached and its row already exists.
        if (g != null && MsgUtil.isGroupExist(groupId)) {
            ContentValues values = new ContentValues();
            // Serialized through MsgUtil.gsontoJson rather than a local Gson, unlike
            // updateMembersInGroup.
            values.put("_members", MsgUtil.gsontoJson(list));
            TApplication
                    .getInstance()
                    .getContentResolver()
                    .update(CMContract.Group.CONTENT_URI, values, "_group_id = ? ",
                            new String[]{groupId});
        }

        // Received rows from this sender in the group's conversation get the new nickname in
        // _address_nick.
        updateNickName(message, groupId, newNick);

        RecipientCache.getInstance().notifyListener();
    }

    /**
     * 更新会话中该发送者已收消息的昵称
     */
    private void updateNickName(CMMessage message, String groupId, String newNick) {
        // The conversation is resolved from the message's chat type and the group id. Only
        // received rows (_send_recv 1) whose _address equals the raw sender are changed.
        int id = MsgUtil.getConversationId(message.getChatType(), groupId, message.getChatType());

        if (id != -1) {
            ContentValues values = new ContentValues();
            values.put("_address_nick", newNick);
            String selection = "_conversation_id=? and _send_recv=1 and _address=?";
            String[] selectionArgs = {"" + id, message.getFrom()};
            mContext.getContentResolver().update(CMContract.Message.CONTENT_URI, values, selection,
                    selectionArgs);
        }

    }

    /**
     * 群主易主刷新
     */
    public void doReceivedOwnerChangedMessage(CMMessage message, String groupId, CMMember membername) {
        StringBuilder sb = new StringBuilder();
        // Text reads "<new owner> was appointed owner of this group by <setter>". "You" replaces
        // either name when the member id or the sender matches the login user's address
        // case-insensitively.
        sb.append(membername.getMemberId().equalsIgnoreCase(
                SdkUtils.getAddressFromString(CMChatGlobalStorage.getInstance().getLoginUserName(), false))
                ? "你" : getShowName(membername));
        sb.append("被");
        sb.append(message.getFrom().equalsIgnoreCase(
                SdkUtils.getAddressFromString(CMChatGlobalStorage.getInstance().getLoginUserName(), false))
                ? "你" : getShowName(message));

        sb.append("指定为本群群主");
        message.setMessageBody(new TextMessageBody(sb.toString()));
        // No group data changes here; only the notice is stored and the listeners are told.
        updateLocalDataBase(message, groupId);

        RecipientCache.getInstance().notifyListener();
    }

    /**
     * 群解散
     */
    public void doReceivedGroupDestoryedMessage(CMMessage message) {
        // The notice uses fromNick directly, without getShowName's fallback to the sender address.
        message.setMessageBody(new TextMessageBody("该群已被群主" + message.getFromNick() + "解散"));
        String groupId = message.getGroupInfo().getGroupId();
        Group group = TApplication.getInstance().getGroupMap().get(groupId);
        // The quit flag and the DESTORYED state are set, and written to the group row, only for a
        // cached group. The notice is stored in every case.
        if (group != null) {
            group.setQuited(true);
            group.setGroupState(Group.GroupState.DESTORYED.name());
            updateGroupState(groupId, Group.GroupState.DESTORYED.name());
            MsgUtil.saveGroupsIfNotExist(group);
        }
        updateLocalDataBase(message, groupId);
    }

    /**
     * 更新会话发送消息状态
     */
    private void updateLocalDataBase(AckMessage ackMessage) {
        // The acking peer's recipient id comes from RecipientCache, and the first conversation row
        // for that recipient supplies the conversation id.
        int recipientID = RecipientCache.getInstance().getRecipientId(
                SdkUtils.getAddressFromString(ackMessage.getFrom(), false));
        int conversationId = -1;
        String[] projection = {"_id"};
        String selection = "_recipient_id = ? ";
        Cursor c = TApplication.getInstance().getContentResolver()
                .query(CMContract.Conversation.CONTENT_URI, projection, selection,
                        new String[]{String.valueOf(recipientID)}, null);
        if (c != null) {
            if (c.moveToNext()) {
                conversationId = c.getInt(c.getColumnIndexOrThrow("_id"));
            }
            c.close();
        }
        // Outgoing rows with a guid up to the ack's guid move to status 11, except rows at status
        // 3 or 1. Example: an ack with guid 50 updates sent rows with guids 48 and 50 but leaves a
        // failed row (3) and a row still sending (1) unchanged.
        if (conversationId != -1) {
            ContentValues values = new ContentValues();
            values.put("_status", 11);
            String selection2 = "_conversation_id=? and _guid<=? and _status<>3 and _send_recv=0 and _status!=1";
            String[] selectionArgs2 = {"" + conversationId, "" + ackMessage.getGuid()};
            mContext.getContentResolver().update(CMContract.Message.CONTENT_URI, values, selection2,
                    selectionArgs2);
        }
    }

    public void markMessageStatusToReaded(String toId, Long guid) {

        // Mirrors the ack handler for received rows. It finds the conversation of toId's recipient
        // and sets status 11 on rows with _send_recv 1 and a guid not above guid, whatever their
        // current status.
        int recipientID = RecipientCache.getInstance().getRecipientId(SdkUtils.getAddressFromString(toId, false));
        int conversationId = -1;
        String[] projection = {"_id"};
        String selection = "_recipient_id = ? ";
        Cursor c = TApplication.getInstance()
                .getContentResolver()
                .query(CMContract.Conversation.CONTENT_URI, projection, selection,
                        new String[]{String.valueOf(recipientID)}, null);
        if (c != null) {
            if (c.moveToNext()) {
                conversationId = c.getInt(c.getColumnIndexOrThrow("_id"));
            }
            c.close();
        }
        if (conversationId != -1) {
            ContentValues values = new ContentValues();
            values.put("_status", 11);
            String selection2 = "_conversation_id=? and _guid<=? and _send_recv=1";
            String[] selectionArgs2 = {"" + conversationId, "" + guid};
            TApplication.getInstance().getContentResolver().update(CMContract.Message.CONTENT_URI, values, selection2,
                    selectionArgs2);

        }
    }

    /**
     * 把推送的系统消息存入对应的系统会话
     */
    private void updateLocalDataBase(SystemMessage messageobj, int contentType, int pushType, int pushContentId) {
        // Negative push types return before anything is stored; doReceiveSystemPushMsg passes -1,
        // so it stores nothing here.
        if (pushType < 0) {
            return;
        }

        // The sender up to the first "@" is used only to decide the read state, by comparing it
        // with the open conversation.
        String from = messageobj.getFrom().split("@")[0];

        String content = messageobj.getContent();

        String CONVERSATION_ADDRESS = "";
        // The content category and the push type together pick a fixed conversation address. For
        // example, CONTENT_TYPE_ANNOUNCEMENT with 1004 selects
        // STRING_CONVERSATION_CONFERENCE_PLAN, and CONTENT_TYPE_OTHER with 1010 selects
        // STRING_CONVERSATION_MAIL. Any other pair leaves the address at its initial value.
        switch (contentType) {
            case CONTENT_TYPE_ANNOUNCEMENT:
                switch (pushType) {
                    case PUSH_TYPE_ANNOUNCEMENT:
                        CONVERSATION_ADDRESS = STRING_CONVERSATION_ANNOUNCEMENT;
                        break;
                    case PUSH_TYPE_CONFERENCE_PLAN:
                        CONVERSATION_ADDRESS = STRING_CONVERSATION_CONFERENCE_PLAN;
                        break;
                    case PUSH_TYPE_DEPARTMENT_REPORT:
                        CONVERSATION_ADDRESS = STRING_CONVERSATION_DEPARTMENT_REPORT;
                        break;
                    case PUSH_TYPE_SCHEDULE_PLAN:
                        CONVERSATION_ADDRESS = STRING_CONVERSATION_SCHEDULE_PLAN;
                        break;
                    case PUSH_TYPE_WELFARE_COMMUNITY:
                        CONVERSATION_ADDRESS = STRING_CONVERSATION_WELFARE_COMMUNITY;
                        break;
                    default:
                        break;
                }
                break;
            case CONTENT_TYPE_CERTAIN_MSG:

                switch (pushType) {
                    case PUSH_TYPE_CERTAIN_MSG_SELF_RECEIVE:
                        CONVERSATION_ADDRESS = STRING_CONVERSATION_CERTAIN_MSG;
                        break;

                    default:
                        break;
                }
                break;
            case CONTENT_TYPE_OTHER:

                switch (pushType) {
                    case PUSH_TYPE_MAIL:
                        CONVERSATION_ADDRESS = STRING_CONVERSATION_MAIL;
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
        // Push conversations are looked up with chat type 4; when none matches, nothing is
        // written.
        int id = MsgUtil.getConversationId(4, CONVERSATION_ADDRESS, 4);
        if (id != -1) {
            boolean isReaded = false;

            synchronized (mLock) {
                isReaded = from.equals(mCurrentRecipient);
            }
            ContentValues values = new ContentValues();
            values.put("_content", content);
            values.put("_packet_id", messageobj.getPacketId());
            // Push rows are stored as received (_send_recv 1) with content type 12 and status 5,
            // the title as _address and the message's own time. _read is 0 only when the sender's
            // conversation is open.
            values.put("_content_type", 12);
            values.put("_conversation_id", id);
            values.put("_read", isReaded ? 0 : 1);
            values.put("_send_recv", 1);
            values.put("_address", messageobj.getTitle());
            values.put("_status", 5);
            values.put("_time", messageobj.getTime());
            values.put("_push_type", pushType);
            values.put("_push_content_id", pushContentId);
            mContext.getContentResolver().insert(CMContract.Message.CONTENT_URI, values);

            // Update the conversation
            ContentValues values2 = new ContentValues();
            // Top
            values2.put("_top", 0);
            // The conversation is then set to _top 0 and tagged with the latest push type.
            values2.put("_push_type", pushType);

            String where = "_id=?";
            String[] selectionArgs = {"" + id};
            mContext.getContentResolver().update(CMContract.Conversation.CONTENT_URI, values2, where,
                    selectionArgs);
        }
    }

    public void updateLocalDataBase(CMMessage message, String conversation_address) {
        // from is used only in the log line below.
        String from = message.getFromNick() == null ? message.getFrom() : message.getFromNick();

        logger.i("updateLocalDataBase,from:" + from + ",addr:" + conversation_address + ",mCurrentRecipient: "
                + mCurrentRecipient);
        // Returns without storing when no conversation exists for this address and chat type.
        int id = MsgUtil.getConversationId(message.getChatType(), conversation_address, message.getChatType());
        if (id != -1) {
            boolean isReaded = false;
            synchronized (mLock) {
                // A row counts as read when its content type is 5, the notice type used by
                // doInsertNotifyMessage, or when this conversation is open. Read is stored as
                // _read 0 and unread as 1.
                isReaded = (message.getContentType() == 5 || conversation_address
                        .equals(mCurrentRecipient));
            }
            ContentValues values = new ContentValues();
            // An extra of exactly "1" switches the content type to 14 before the type is written,
            // the same rule as on the send path.
            if (message.getExtra() != null && !message.getExtra().equals("")) {
                if (message.getExtra().equals("1")) {
                    message.setContentType(14);
                }
            }
            values.put("_content", message.getMessageBody().getContent());
            values.put("_packet_id", message.getPacketId());
            values.put("_content_type", message.getContentType());
            values.put("_conversation_id", id);
            values.put("_read", isReaded ? 0 : 1);
            values.put("_send_recv", 1);
            // Received rows keep the raw sender, its nickname and the guid; the ack updates
            // compare _guid against the acknowledged guid.
            values.put("_address", message.getFrom());
            values.put("_address_nick", message.getFromNick());
            values.put("_status", 5);
            values.put("_time", message.getTime());
            values.put("_guid", message.getGuid());
            MessageBody messageBody = message.getMessageBody();
            // Unlike the send path, the image and location ratio is written even when the width is
            // 0, which gives "0:0".
            if (messageBody instanceof AudioMessageBody) {
                // Audio
                values.put("_duration", ((AudioMessageBody) messageBody).getDuration());
                values.put("_filename", ((AudioMessageBody) messageBody).getFileName());
                values.put("_original_url", ((AudioMessageBody) messageBody).getOriginalUri());
            } else if (messageBody instanceof ImageMessageBody) {
                // Image
                values.put("_filelength", ((ImageMessageBody) messageBody).getFileLength());
                values.put("_original_url", ((ImageMessageBody) messageBody).getOriginalUri());
                values.put("_thumbnail_url", ((ImageMessageBody) messageBody).getMiddleUri());
                values.put("_small_url", ((ImageMessageBody) messageBody).getSmallUri());
                values.put(
                        "_ratio",
                        ((ImageMessageBody) messageBody).getWidth() + ":"
                                + ((ImageMessageBody) messageBody).getHeight());
            } else if (messageBody instanceof VideoMessageBody) {
                // Video
                values.put("_filelength", ((VideoMessageBody) messageBody).getFileLength());
                values.put("_duration", ((VideoMessageBody) messageBody).getDuration());
                values.put("_original_url", ((VideoMessageBody) messageBody).getOriginalUri());
            } else if (messageBody instanceof LocationMessageBody) {
                values.put("_location_address", ((LocationMessageBody) messageBody).getAddress());
                values.put("_latitude", ((LocationMessageBody) messageBody).getLatitude());
                values.put("_longitude", ((LocationMessageBody) messageBody).getLongitude());
                values.put(
                        "_ratio",
                        ((LocationMessageBody) messageBody).getWidth() + ":"
                                + ((LocationMessageBody) messageBody).getHeight());
                // For received locations, the thumbnail column takes the original URI; no local
                // path is stored.
                values.put("_thumbnail_url", ((LocationMessageBody) messageBody).getOriginalUri());
            } else if (messageBody instanceof FileMessageBody) {
                // file
                values.put("_filelength", ((FileMessageBody) messageBody).getFileLength());
                values.put("_filename", ((FileMessageBody) messageBody).getFileName());
                values.put("_original_url", ((FileMessageBody) messageBody).getOriginalUri());
                TLogUtils.d("lyn_", ((FileMessageBody) messageBody).getOriginalUri());
            }
            // Voice mail and rich text are checked outside the else-if chain, so their columns are
            // added whichever branch above matched.
            if (messageBody instanceof VoiceMailMessageBody) {
                // Voice mail
                values.put("_duration", ((VoiceMailMessageBody) messageBody).getDuration());
                values.put("_filename", ((VoiceMailMessageBody) messageBody).getFileName());
                values.put("_original_url", ((VoiceMailMessageBody) messageBody).getOriginalUri());
            }
            if (messageBody instanceof RichTextMessageBody) {
                TLogUtils.d("wxy__EXTRA", message.getExtra());
                values.put("_extra", message.getExtra());
            }

            // The inserted row id is copied into the message before the download starts, because
            // the download callback finds the row through cmMessage.getId().
            Uri msgUri = mContext.getContentResolver().insert(CMContract.Message.CONTENT_URI, values);
            message.setId((int) ContentUris.parseId(msgUri));

            // Only FileMessageBody bodies start a FileDownLoadAsyncTask. On success, its callback
            // replaces _content with the downloaded local path; progress and errors leave the row
            // as inserted.
            if (!(messageBody instanceof TextMessageBody)
                    && !(messageBody instanceof AtTextMessageBody)
                    && messageBody instanceof FileMessageBody) {

                CMChatListener.CMCallBack callback = new CMChatListener.CMCallBack() {
                    @Override
                    public void onProgress(CMMessage cmMessage, int percent) {
                    }

                    @Override
                    public void onError(final CMMessage cmMessage, String error) {
                    }

                    @Override
                    public void onSuccess(final CMMessage cmMessage) {
                        // 下载完成后把本地路径写入消息内容
                        ContentValues values = new ContentValues();
                        values.put("_content",
                                ((FileMessageBody) cmMessage.getMessageBody()).getLocalPath());
                        String where = "_id=?";
                        String[] selectionArgs = {"" + cmMessage.getId()};
                        mContext.getContentResolver().update(CMContract.Message.CONTENT_URI, values, where,
                                selectionArgs);
                    }
                };
                FileDownLoadAsyncTask asyncTask = new FileDownLoadAsyncTask(callback, true);
                asyncTask.execute(message);
            }
        }
    }

    /**
     * Variant of the receive store with a direction flag. isSend true stores the row as outgoing
     * and read; false stores it as received under the usual read rule.
     */
    public void updateLocalDataBase(CMMessage message, String conversation_address, boolean isSend) {
        String from = message.getFromNick() == null ? message.getFrom() : message.getFromNick();

        int id = MsgUtil.getConversationId(message.getChatType(), conversation_address, message.getChatType());
        if (id != -1) {
            boolean isReaded = false;
            synchronized (mLock) {
                isReaded = (message.getContentType() == 5 || conversation_address
                        .equals(mCurrentRecipient));
            }
            ContentValues values = new ContentValues();
            if (message.getExtra() != null && !message.getExtra().equals("")) {
                if (message.getExtra().equals("1")) {
                    message.setContentType(14);
                }
            }
            values.put("_content", message.getMessageBody().getContent());
            values.put("_packet_id", message.getPacketId());
            values.put("_content_type", message.getContentType());
            values.put("_conversation_id", id);
            // isSend overrides the computed read state, so an outgoing copy always gets _read 0
            // and _send_recv 0.
            if (isSend) {
                isReaded = true;
                values.put("_send_recv", 0);
            } else {
                values.put("_send_recv", 1);
            }
            values.put("_read", isReaded ? 0 : 1);

            values.put("_address", message.getFrom());
            values.put("_address_nick", message.getFromNick());
            values.put("_status", 5);
            values.put("_time", message.getTime());
            values.put("_guid", message.getGuid());
            MessageBody messageBody = message.getMessageBody();
            if (messageBody instanceof AudioMessageBody) {
                // Audio
                values.put("_duration", ((AudioMessageBody) messageBody).getDuration());
                values.put("_filename", ((AudioMessageBody) messageBody).getFileName());
                values.put("_original_url", ((AudioMessageBody) messageBody).getOriginalUri());
            } else if (messageBody instanceof ImageMessageBody) {
                // Image
                values.put("_filelength", ((ImageMessageBody) messageBody).getFileLength());
                values.put("_original_url", ((ImageMessageBody) messageBody).getOriginalUri());
                values.put("_thumbnail_url", ((ImageMessageBody) messageBody).getMiddleUri());
                values.put("_small_url", ((ImageMessageBody) messageBody).getSmallUri());
                values.put(
                        "_ratio",
                        ((ImageMessageBody) messageBody).getWidth() + ":"
                                + ((ImageMessageBody) messageBody).getHeight());
            } else if (messageBody instanceof VideoMessageBody) {
                // Video
                values.put("_filelength", ((VideoMessageBody) messageBody).getFileLength());
                values.put("_duration", ((VideoMessageBody) messageBody).getDuration());
                values.put("_original_url", ((VideoMessageBody) messageBody).getOriginalUri());
            } else if (messageBody instanceof LocationMessageBody) {
                values.put("_location_address", ((LocationMessageBody) messageBody).getAddress());
                values.put("_latitude", ((LocationMessageBody) messageBody).getLatitude());
                values.put("_longitude", ((LocationMessageBody) messageBody).getLongitude());
                values.put(
                        "_ratio",
                        ((LocationMessageBody) messageBody).getWidth() + ":"
                                + ((LocationMessageBody) messageBody).getHeight());
                values.put("_thumbnail_url", ((LocationMessageBody) messageBody).getOriginalUri());
            } else if (messageBody instanceof FileMessageBody) {
                // file
                values.put("_filelength", ((FileMessageBody) messageBody).getFileLength());
                values.put("_filename", ((FileMessageBody) messageBody).getFileName());
                values.put("_original_url", ((FileMessageBody) messageBody).getOriginalUri());
            }
            if (messageBody instanceof VoiceMailMessageBody) {
                // Voice mail
                values.put("_duration", ((VoiceMailMessageBody) messageBody).getDuration());
                values.put("_filename", ((VoiceMailMessageBody) messageBody).getFileName());
                values.put("_original_url", ((VoiceMailMessageBody) messageBody).getOriginalUri());
            }
            if (messageBody instanceof RichTextMessageBody) {
                values.put("_extra", message.getExtra());
            }

            Uri msgUri = mContext.getContentResolver().insert(CMContract.Message.CONTENT_URI, values);
            message.setId((int) ContentUris.parseId(msgUri));

            // Same download step as the two-argument form, except that the task is built with the
            // single-argument constructor.
            if (!(messageBody instanceof TextMessageBody)
                    && !(messageBody instanceof AtTextMessageBody)
                    && messageBody instanceof FileMessageBody) {

                CMChatListener.CMCallBack callback = new CMChatListener.CMCallBack() {
                    @Override
                    public void onProgress(CMMessage cmMessage, int percent) {
                    }

                    @Override
                    public void onError(final CMMessage cmMessage, String error) {

                    }

                    @Override
                    public void onSuccess(final CMMessage cmMessage) {

                        ContentValues values = new ContentValues();
                        values.put("_content",
                                ((FileMessageBody) cmMessage.getMessageBody()).getLocalPath());
                        String where = "_id=?";
                        String[] selectionArgs = {"" + cmMessage.getId()};
                        mContext.getContentResolver().update(CMContract.Message.CONTENT_URI, values, where,
                                selectionArgs);
                    }
                };
                FileDownLoadAsyncTask asyncTask = new FileDownLoadAsyncTask(callback);
                asyncTask.execute(message);
            }
        }
    }

    /**
     * 会话置顶
     *
     * @param top 是否置顶
     */
    public void markConversationAsTop(int id, boolean top) {
        logger.d("MS<markConversationAsTop> conversation id: " + id + "     top:" + top);
        // Negative ids are ignored; otherwise the row addressed by id gets _top 1 or 0.
        if (id < 0) {
            return;
        }

        ContentResolver resolver = mContext.getContentResolver();

        ContentValues values = new ContentValues();
        values.put("_top", top ? 1 : 0);
        resolver.update(ContentUris.withAppendedId(CMContract.Conversation.CONTENT_URI, id), values, null, null);
    }

    /**
     * 是否是置顶会话
     */
    public int getConversationIsTop(int id) {
        // Defaults to 0, which is also returned when no row comes back or anything throws.
        int isTop = 0;
        try {
            ContentResolver resolver = mContext.getContentResolver();
            // The selection is just the column name _top. When it reaches SQLite as a WHERE
            // clause, a row with _top 0 is not returned and the default 0 stands.
            Cursor c = resolver.query(ContentUris.withAppendedId(CMContract.Conversation.CONTENT_URI, id),
                    null,
                    "_top",
                    null,
                    null);
            if (c != null) {
                try {
                    if (c.moveToNext()) {
                        isTop = c.getInt(c.getColumnIndex("_top"));
                    }
                } finally {
                    c.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the query or the read yields 0, the same as a conversation that
            // is not on top.
            isTop = 0;
        }
        return isTop;
    }

    /**
     * 删除会话
     */
    public void doDeleteConversation(int id) {
        logger.d("MS<doDeleteConversation> id: " + id);
        // Only -1 is rejected here. The messages are deleted first, with removeAll false so the
        // summary is not reset needlessly, and then the conversation row itself is deleted.
        if (id == -1) {
            return;
        }

        deleteAllMessagesInConversation(id, false);

        ContentResolver resolver = mContext.getContentResolver();
        resolver.delete(ContentUris.withAppendedId(CMContract.Conversation.CONTENT_URI, id),
                null, null);
    }

    /**
     * 删除一个好友或群聊所有的会话
     */
    public void doDeleteConversationByUserId(String userId) {
        // Finds the conversations whose _recipient_address equals the user name that
        // SdkUtils.getUserNameFromUserId derives from userId, and deletes each one through
        // doDeleteConversation.
        Cursor cursor = mContext.getContentResolver().query(CMContract.Conversation.CONTENT_URI,
                new String[]{"_id", "_recipient_address"},
                "_recipient_address = ? ",
                new String[]{String.valueOf(SdkUtils.getUserNameFromUserId(userId))}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                doDeleteConversation(cursor.getInt(cursor.getColumnIndex("_id")));
            }
            cursor.close();
        }
    }

    /**
     * 只删除单条消息
     */
    public void doDeleteMessage(int id, int msgid) {
        logger.d("MS<doMarkConversationRead> conversation id: " + id + ", message id: " + msgid);
        // Both ids must be non-negative: id is the conversation and msgid the message row.
        if (id < 0 || msgid < 0) {
            return;
        }

        ContentResolver resolver = mContext.getContentResolver();
        int num = resolver.delete(ContentUris.withAppendedId(CMContract.Message.CONTENT_URI, msgid), null, null);
        // A delete that matched no row is logged and ends the method without touching the
        // conversation.
        if (num == 0) {
            logger.e("The message try to delete is not exist, message id = " + msgid);
            return;
        } else {
            // Update the latest message detail for conversation
            int current_count = 0;

            // The stored total is read and then decremented with a floor of 0: 1 becomes 0, and 0
            // stays 0.
            Cursor cursor = resolver.query(ContentUris.withAppendedId(CMContract.Conversation.CONTENT_URI, id),
                    new String[]{"_total_count"}, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToNext();
                    current_count = cursor.getInt(cursor
                            .getColumnIndexOrThrow("_total_count"));
                }
                cursor.close();
            }
            current_count = Math.max(current_count - 1, 0);
            String[] projection = {"_id", "_content",
                    "_content_type", "_status",
                    "_time", "_send_recv"};
            // The subquery selects the newest remaining message of the conversation by _time.
            String selection = "_id IN ( SELECT _id FROM "
                    + CMContract.Message.TABLE_NAME
                    + " WHERE _conversation_id = ?  ORDER BY _time DESC  LIMIT 1 ) ";
            String[] selectionArgs = {String.valueOf(id)};
            cursor = resolver.query(CMContract.Message.CONTENT_URI, projection, selection, selectionArgs, null);
            if (cursor != null) {
                logger.d("remain size: " + cursor.getCount());
                if (cursor.getCount() > 0) {
                    // exist some other messages
                    cursor.moveToNext();
                    int remainMsgId = cursor.getInt(cursor
                            .getColumnIndexOrThrow("_id"));
                    // The deleted message counts as the latest when the newest remaining row has a
                    // smaller _id. Example, with times rising with ids: for rows 10, 11 and 12,
                    // deleting 12 leaves 11 newest, so the summary columns are copied from row 11;
                    // deleting 10 leaves 12 newest, so only _total_count changes.
                    if (remainMsgId < msgid) {
                        logger.d("Latest message is deleted, update conversation now!");
                        ContentValues values = new ContentValues();
                        // Others
                        values.put("_total_count", current_count);
                        values.put(
                                "_msg_content",
                                cursor.getString(cursor
                                        .getColumnIndexOrThrow("_content")));
                        values.put(
                                "_msg_content_type",
                                cursor.getInt(cursor
                                        .getColumnIndexOrThrow("_content_type")));
                        values.put(
                                "_msg_status",
                                cursor.getInt(cursor
                                        .getColumnIndexOrThrow("_status")));
                        values.put(
                                "_date",
                                cursor.getLong(cursor.getColumnIndexOrThrow("_time")));
                        values.put(
                                "_msg_send_recv",
                                cursor.getInt(cursor
                                        .getColumnIndexOrThrow("_send_recv")));
                        resolver.update(ContentUris.withAppendedId(CMContract.Conversation.CONTENT_URI, id),
                                values, null, null);
                    } else {
                        logger.d("Latest message is still there, only update conversation's total count to "
                                + current_count);
                        ContentValues values = new ContentValues();
                        values.put("_total_count", current_count);
                        resolver.update(ContentUris.withAppendedId(CMContract.Conversation.CONTENT_URI, id),
                                values, null, null);
                    }
                } else {
                    // When no messages remain, the counts are zeroed, the summary content is
                    // emptied, and the status and direction are set to -1.
                    logger.d("all message is deleted, update conversation now!");
                    ContentValues values = new ContentValues();
                    values.put("_total_count", 0);
                    values.put("_unread_count", 0);
                    values.put("_msg_content", "");
                    values.put("_msg_status", -1);
                    values.put("_msg_send_recv", -1);

                    resolver.update(ContentUris.withAppendedId(CMContract.Conversation.CONTENT_URI, id),
                            values, null, null);
                }
                cursor.close();
            }
        }
    }

    public void doMarkConversationReaded(int id) {
        logger.d("MS<doMarkConversationReaded> id: " + id);
        // Negative ids are ignored.
        if (id < 0) {
            return;
        }

        Cursor cursor = mContext.getContentResolver().query(CMContract.Conversation.CONTENT_URI,
                new String[]{"_unread_count"},
                "_id = ? ",
                new String[]{String.valueOf(id)}, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                // When the conversation has unread messages, notification id 0 is cancelled before
                // the counts are cleared.
                int unreadCount = cursor.getInt(0);
                if (unreadCount > 0) {
                    // Cancel some notification if there is some NEW messages
                    ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
                }
            }
            cursor.close();
        }

        // The unread count is zeroed, and every message in the conversation gets _read 0, the read
        // value in this class.
        ContentValues values = new ContentValues();
        values.put("_unread_count", 0);
        mContext.getContentResolver().update(CMContract.Conversation.CONTENT_URI, values,
                "_id = ? ", new String[]{String.valueOf(id)});

        ContentValues _values = new ContentValues();
        _values.put("_read", 0);
        mContext.getContentResolver().update(CMContract.Message.CONTENT_URI, _values,
                "_conversation_id = ? ", new String[]{String.valueOf(id)});
    }

    /**
     * 标记为未读
     */
    public void doMarkConversationUnRead(int id) {
        logger.d("MS<doMarkConversationReaded> id: " + id);
        // Cancels notification 0 when unread messages exist, then sets _unread_count to 1. Message
        // rows are left unchanged, so marking a conversation unread only changes its counter.
        if (id < 0) {
            return;
        }

        Cursor cursor = mContext.getContentResolver().query(CMContract.Conversation.CONTENT_URI,
                new String[]{"_unread_count"},
                "_id = ? ",
                new String[]{String.valueOf(id)}, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                int unreadCount = cursor.getInt(0);
                if (unreadCount > 0) {
                    // Cancel some notification if there is some NEW messages
                    ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);
                }
            }
            cursor.close();
        }

        ContentValues values = new ContentValues();
        values.put("_unread_count", 1);
        mContext.getContentResolver().update(CMContract.Conversation.CONTENT_URI, values,
                "_id = ? ", new String[]{String.valueOf(id)});
    }

    public boolean getConversationIsReaded(int id) {
        logger.d("MS<doMarkConversationReaded> id: " + id);
        // Returns true only when the row exists and its _unread_count is above 0. A negative id, a
        // missing row or a count of 0 gives false, and the cursor is closed on each path.
        if (id < 0) {
            return false;
        }

        Cursor cursor = mContext.getContentResolver().query(CMContract.Conversation.CONTENT_URI,
                new String[]{"_unread_count"},
                "_id = ? ",
                new String[]{String.valueOf(id)}, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                int unreadCount = cursor.getInt(0);
                if (unreadCount > 0) {
                    cursor.close();
                    return true;
                }
            }
            cursor.close();
        }

        return false;
    }

    /**
     * 从已删除会话的标记串中取出地址或昵称
     */
    public static String getAddressOrNickname(String str, boolean isAddress) {
        // Only strings ending in "|deleted" are parsed; any other string, null and empty included,
        // is returned unchanged.
        if (!TextUtils.isEmpty(str) && str.endsWith(INVALID_CONVERSATION_DELETED_FALG)) {
            // The "|" is escaped because split takes a regular expression, in which a bare "|"
            // would split between every character. Example: "a|n|deleted" gives ["a", "n",
            // "deleted"], so the address is "a" and the nickname "n". "a|deleted" yields only the
            // address; asking it for the nickname returns the input unchanged.
            String[] invalid_conversation = str.split("\\|");

            if (isAddress) {
                // deal with address
                if (invalid_conversation.length >= 2) {
                    str = invalid_conversation[0];
                }
            } else {
                // deal with nick
                if (invalid_conversation.length >= 3) {
                    str = invalid_conversation[1];
                }
            }
        }
        return str;
    }
}
