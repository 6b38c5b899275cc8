package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.im.model.MessageVo;

/**
 * A message of a conversation changed (messageVo) or was deleted (deleteMid).
 */
public class EventReceiveMessage {
    public String cid;
    public MessageVo messageVo;
    public long deleteMid;
}
