package com.solnedex.workbench.ui.xxbd.show.bean;

import java.io.Serializable;

/**
 * One recipient of a message in the confirm list: account (uid), name and, once confirmed, the
 * confirm time in milliseconds.
 */
public class MsgConfirm implements Serializable {
    private String uid;
    private String name;
    private String confirmTime;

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

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }
}
