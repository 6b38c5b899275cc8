// Replacement of the IM SDK's system push (com.littlec.sdk, not served).
package com.littlec.sdk.entity;

public class SystemMessage {

    private String title;
    private String type;
    private String content;
    private String from;
    private String packetId;
    private long time;

    public SystemMessage(String title, long time) {
        this.title = title;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public long getTime() {
        return time;
    }
}
