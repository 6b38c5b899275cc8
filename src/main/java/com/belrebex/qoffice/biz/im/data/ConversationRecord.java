package com.belrebex.qoffice.biz.im.data;

/** A conversation in the user's conversation list (type 2: a group chat). */
public interface ConversationRecord extends Conversation {
    String getCid();

    int getType();

    boolean isHidden();
}
