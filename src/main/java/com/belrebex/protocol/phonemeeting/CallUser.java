package com.belrebex.protocol.phonemeeting;

/** A person called into a phone meeting. */
public class CallUser {
    private String uid;
    private String username;
    private String mobile;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }
}
