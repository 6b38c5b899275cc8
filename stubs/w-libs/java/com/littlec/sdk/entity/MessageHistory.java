// Replacement of the IM SDK's history query (com.littlec.sdk, not served): up to count messages
// with the peer or group older than guid startGuid (0: the newest); inverse lists newest first.
package com.littlec.sdk.entity;

public class MessageHistory {

    private final String peer;
    private final long startGuid;
    private final int count;
    private boolean inverse;

    public MessageHistory(String peer, long startGuid, int count) {
        this.peer = peer;
        this.startGuid = startGuid;
        this.count = count;
    }

    public String getPeer() {
        return peer;
    }

    public long getStartGuid() {
        return startGuid;
    }

    public int getCount() {
        return count;
    }

    public boolean isInverse() {
        return inverse;
    }

    public void setInverse(boolean inverse) {
        this.inverse = inverse;
    }
}
