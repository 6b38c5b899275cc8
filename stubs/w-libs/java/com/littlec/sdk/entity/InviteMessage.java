// Replacement of the IM SDK's friend or group invitation (com.littlec.sdk, not served).
package com.littlec.sdk.entity;

public class InviteMessage {

    public enum InviteMesageStatus {
        AGREE, REFUSE, BEAGREED, BEAPPLYED, BEREFUSED
    }

    private int id;
    private String from;
    private String reason;
    private String groupId;
    private String groupName;
    private long time;
    private InviteMesageStatus status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }
}
