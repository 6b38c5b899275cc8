package com.belrebex.qoffice.biz.task.model;

/** A cloud disk file attached to a comment: its file id and owner. */
public class CloudFile {
    private String fid;
    private String uid;

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFid() {
        return fid;
    }

    public String getUid() {
        return uid;
    }
}
