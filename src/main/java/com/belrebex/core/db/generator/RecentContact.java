package com.belrebex.core.db.generator;

/** A person who recently asked to become the user's contact, with his request. */
public class RecentContact {
    private String uid;
    private String name;
    private String reqContent;
    private long time;

    public RecentContact() {
    }

    public RecentContact(String uid, String name, String reqContent, long time) {
        this.uid = uid;
        this.name = name;
        this.reqContent = reqContent;
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReqContent() {
        return reqContent;
    }

    public void setReqContent(String reqContent) {
        this.reqContent = reqContent;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
