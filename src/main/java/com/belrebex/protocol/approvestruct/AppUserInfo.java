package com.belrebex.protocol.approvestruct;

import java.io.Serializable;

/**
 * A person an approval can go to next.
 */
public class AppUserInfo implements Serializable {
    private String uid;
    private String name;

    public AppUserInfo() {
    }

    public AppUserInfo(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
