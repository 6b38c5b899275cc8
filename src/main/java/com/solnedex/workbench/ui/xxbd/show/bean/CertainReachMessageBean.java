package com.solnedex.workbench.ui.xxbd.show.bean;

/**
 * A must-reach (ding) message: an item of the server's list, a push's content, or a row of
 * CertainReachMessageTable as the conversation list shows it.
 */
public class CertainReachMessageBean {

    private String id;
    private String content;
    private String createTime;
    private String type;
    private String uid;
    private String message;
    private String imageUrl;
    private String mediaUrl;
    private String reachId;
    private String confirmStatus;
    private String unConfirmCount;
    private String confirmTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getReachId() {
        return reachId;
    }

    public void setReachId(String reachId) {
        this.reachId = reachId;
    }

    public String getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(String confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getUnConfirmCount() {
        return unConfirmCount;
    }

    public void setUnConfirmCount(String unConfirmCount) {
        this.unConfirmCount = unConfirmCount;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }
}
