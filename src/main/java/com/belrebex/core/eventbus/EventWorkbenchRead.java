package com.belrebex.core.eventbus;

/** A schedule item (meeting, reminder or notice) was read: the lists clear its unread mark. */
public class EventWorkbenchRead {

    private final long id;

    public EventWorkbenchRead(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
