package com.belrebex.core.eventbus;

/**
 * A mail attachment's download ended: status 1 done, 2 failed or cancelled.
 */
public class EventMailDownLoad {

    public String attachmentKey;

    public int status;

    public EventMailDownLoad(String attachmentKey, int status) {
        this.attachmentKey = attachmentKey;
        this.status = status;
    }
}
