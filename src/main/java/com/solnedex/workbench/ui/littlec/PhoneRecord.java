package com.solnedex.workbench.ui.littlec;

/**
 * One row of the call record table (CMContract.PhoneRecord).
 */
public class PhoneRecord {

    private String userName;
    private String telnum;
    private String contactname;
    private long dialTime;
    private int lastTime;
    private int state;
    private int phoneType;
    private int frequency;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTelnum() {
        return telnum;
    }

    public void setTelnum(String telnum) {
        this.telnum = telnum;
    }

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public long getDialTime() {
        return dialTime;
    }

    public void setDialTime(long dialTime) {
        this.dialTime = dialTime;
    }

    public int getLastTime() {
        return lastTime;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
