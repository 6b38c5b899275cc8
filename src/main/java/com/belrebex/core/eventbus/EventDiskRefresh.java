package com.belrebex.core.eventbus;

/**
 * The disk list is to be refreshed: type 1 after a failed upload (code is the error), 2 to load
 * the folder again, any other type to redraw.
 */
public class EventDiskRefresh {

    public int type;

    public int code;

    public EventDiskRefresh(int type) {
        this.type = type;
    }
}
