package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.im.model.MessageVo;

/**
 * A message arrived that may be notified (messageVo), or a conversation was read and its
 * notification goes (clearCid). Conversation type 1 is a single chat, 2 a group chat.
 */
public class EventPushMessage {
    public String clearCid;
    public MessageVo messageVo;
    public int conversationType;
    /** The conversation's name. */
    public String title;
    public int unreadCount;
    public boolean isSecurity;
    public boolean isAt;
    public boolean isReply;
}
