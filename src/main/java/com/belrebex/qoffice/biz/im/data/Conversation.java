package com.belrebex.qoffice.biz.im.data;

/**
 * A conversation as the notifications see it: whether it is muted and how many of its messages
 * are unread.
 */
public interface Conversation {

    default boolean isMuted() {
        return false;
    }

    default int getUnreadCount() {
        return 0;
    }
}
