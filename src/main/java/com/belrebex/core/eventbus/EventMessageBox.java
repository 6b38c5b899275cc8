package com.belrebex.core.eventbus;

import com.belrebex.qoffice.biz.im.model.MessageVo;

import java.util.List;

/**
 * Messages for the message box arrived: one, or a list of them.
 */
public class EventMessageBox {
    public MessageVo messageVo;
    public List<MessageVo> list;
}
