package com.belrebex.protocol.orgadminapplycenter;

/** The user in an administrator application or recommendation. */
public class OAApplyUserInfo {
    public String name;
    public String mobile;
    public String job;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
