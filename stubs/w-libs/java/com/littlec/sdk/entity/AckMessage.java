// Replacement of the IM SDK's read receipt (com.littlec.sdk, not served): "to" has been read up
// to message guid.
package com.littlec.sdk.entity;

public class AckMessage {

    private String from;
    private final String to;
    private final long guid;

    public AckMessage(String to, long guid) {
        this.to = to;
        this.guid = guid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public Long getGuid() {
        return guid;
    }
}
