package com.solnedex.workbench.module.smsmms.transaction;

import com.solnedex.android.mms.MmsException;

/**
 * 消息传输的接口.
 */
public interface MessageSender {

    /** Added to separate multiple receiving phone numbers */
    public static final String RECIPIENTS_SEPARATOR = ";";

    /**
     * Sends the message identified by token; failures surface as MmsException.
     */
    public boolean sendMessage(long token) throws MmsException;

}
