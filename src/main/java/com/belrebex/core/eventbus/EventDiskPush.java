package com.belrebex.core.eventbus;

/**
 * A cloud disk push; type 10005 is a new share.
 */
public class EventDiskPush {

    public int type;
}
