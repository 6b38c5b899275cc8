package com.solnedex.workbench.ui.xxbd.sqlite.bean;

/**
 * One row of the CertainReachMessage table (see CertainReachMessageTable for the columns).
 */
public class CertainReachMessage {
    public Integer id;
    public String uid;
    public Long createTime;
    public String imageUrl;
    public String mediaUrl;
    public String message;
    public Integer unConfirmCount;
    public Integer reachId;
    public String name;
    public Integer confirmStatus;
    public Long confirmTime;
    public Integer type;
    public Integer ttype;
    public Integer uuid;
    public Integer isSender;
    public Integer ccid;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUnConfirmCount(Integer unConfirmCount) {
        this.unConfirmCount = unConfirmCount;
    }

    public void setReachId(Integer reachId) {
        this.reachId = reachId;
    }

    public void setConfirmStatus(Integer confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public void setConfirmTime(Long confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTtype(Integer ttype) {
        this.ttype = ttype;
    }

    public void setUuid(Integer uuid) {
        this.uuid = uuid;
    }

    public void setIsSender(Integer isSender) {
        this.isSender = isSender;
    }

    public void setCcid(Integer ccid) {
        this.ccid = ccid;
    }
}
