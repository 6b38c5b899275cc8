package com.belrebex.qoffice.biz.im.model;

import java.io.Serializable;

/**
 * One message of a conversation: who sent it, when, its kind and text. Messages sort by the time
 * they were sent.
 */
public class MessageVo implements Serializable, Comparable<MessageVo> {
    public String cid;
    public long messageId;
    public long sendTime;
    /** The kind of message (1 text; 9 a call notice, shown only when missed: status 91). */
    public int type;
    public int status;
    public String sendId;
    /** The sender's name. */
    public String name;
    public String content;
    /** A must-reach message, notified even in a muted conversation. */
    public boolean isBida;
    /** Opening the notification goes to the message's action. */
    public boolean isJump;
    /** Removed by the user; searches skip it. */
    public boolean isDelete;

    public String getContent() {
        return content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getCid() {
        return cid;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int compareTo(MessageVo other) {
        return Long.compare(sendTime, other.sendTime);
    }
}
