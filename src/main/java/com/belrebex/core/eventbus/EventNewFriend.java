package com.belrebex.core.eventbus;

/**
 * A friend request arrived; msg is its text.
 */
public class EventNewFriend {

    public String msg;
}
