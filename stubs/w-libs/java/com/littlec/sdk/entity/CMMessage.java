// Replacement of the IM SDK's chat message (com.littlec.sdk, not served). chatType 0 single,
// 1 group; sendOrRecv 0 sent, 1 received; the content type follows the body (MessageBody).
package com.littlec.sdk.entity;

import com.littlec.sdk.entity.groupinfo.GroupInfo;
import com.littlec.sdk.entity.messagebody.MessageBody;

import java.util.UUID;

public class CMMessage {

    private int id = -1;
    private int chatType;
    private int contentType;
    private String from;
    private String fromNick;
    private String to;
    private int status;
    private int sendOrRecv;
    private long time;
    private int progress;
    private String extra;
    private long guid;
    private String packetId = UUID.randomUUID().toString();
    private MessageBody messageBody;
    private GroupInfo groupInfo;

    public CMMessage(int chatType, String to, MessageBody messageBody) {
        this.chatType = chatType;
        this.to = to;
        setMessageBody(messageBody);
        this.contentType = messageBody == null ? 0 : messageBody.getContentType();
        this.time = System.currentTimeMillis();
    }

    public CMMessage(int chatType, String address, MessageBody messageBody, int id, int sendOrRecv,
                     int contentType, int status, long time) {
        this(chatType, address, messageBody);
        this.id = id;
        this.sendOrRecv = sendOrRecv;
        this.contentType = contentType;
        this.status = status;
        this.time = time;
        if (sendOrRecv == 1) {
            this.from = address;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromNick() {
        return fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public String getTo() {
        return to;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSendOrRecv() {
        return sendOrRecv;
    }

    public void setSendOrRecv(int sendOrRecv) {
        this.sendOrRecv = sendOrRecv;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getGuid() {
        return guid;
    }

    public String getPacketId() {
        return packetId;
    }

    public MessageBody getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(MessageBody messageBody) {
        this.messageBody = messageBody;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    /** Fills what the server assigned or reported (used by the SDK's managers). */
    public void setDelivered(String from, String fromNick, long guid, String packetId, long time,
                             GroupInfo groupInfo) {
        this.from = from;
        this.fromNick = fromNick;
        this.guid = guid;
        if (packetId != null) {
            this.packetId = packetId;
        }
        this.time = time;
        this.groupInfo = groupInfo;
    }
}
