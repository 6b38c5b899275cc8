package com.belrebex.core.eventbus;

/**
 * A work figure changed: either its new number, or (requestNet) a request to fetch it again.
 */
public class EventWorkDataChanged {

    private final int dataId;

    private final int number;

    private final boolean requestNet;

    public EventWorkDataChanged(int dataId, int number) {
        this.dataId = dataId;
        this.number = number;
        this.requestNet = false;
    }

    public EventWorkDataChanged(int dataId) {
        this.dataId = dataId;
        this.number = 0;
        this.requestNet = true;
    }

    public int getDataId() {
        return dataId;
    }

    public int getNumber() {
        return number;
    }

    public boolean isRequestNet() {
        return requestNet;
    }
}
