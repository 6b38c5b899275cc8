package com.belrebex.qoffice.biz.ysx.model;

import java.io.Serializable;

/** A person invited to a video meeting; the same person as another when the mobile number is. */
public class ParticipantInfo implements Serializable, Cloneable {
    private String id;
    private String uid;
    private String name;
    private String mobileNo;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDisplayName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ParticipantInfo && mobileNo != null && mobileNo.equals(((ParticipantInfo) o).mobileNo);
    }

    @Override
    public int hashCode() {
        return mobileNo == null ? 0 : mobileNo.hashCode();
    }

    @Override
    public ParticipantInfo clone() {
        try {
            return (ParticipantInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
