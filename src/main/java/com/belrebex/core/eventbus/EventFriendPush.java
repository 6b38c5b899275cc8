package com.belrebex.core.eventbus;

/**
 * A friend request or friend change arrived by push.
 */
public class EventFriendPush {
}
