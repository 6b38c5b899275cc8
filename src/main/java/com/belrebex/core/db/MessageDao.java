package com.belrebex.core.db;

import com.belrebex.qoffice.biz.im.model.MessageVo;
import com.belrebex.qoffice.common.ServiceLocator;

/** The stored messages by id. */
public class MessageDao {

    public MessageVo getMessage(long mid) {
        return ServiceLocator.getInstance().messageService().get(mid);
    }

    public MessageVo getMessageByMid(long mid) {
        return getMessage(mid);
    }
}
