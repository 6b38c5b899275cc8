package com.belrebex.protocol.orgjoinapply;

/** A recommendation of a person to join an organisation. */
public class JoinOrgApplyInfo {
    public String name;
    public String mobile;
    public String job;
    public long deptId;
    public String deptName;
    public String desc;
    public String recommendUid;
    public String recommendName;
    public String recommendDeptName;
    public String recommendJob;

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

    public long getDeptId() {
        return deptId;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRecommendUid() {
        return recommendUid;
    }

    public void setRecommendUid(String recommendUid) {
        this.recommendUid = recommendUid;
    }

    public String getRecommendName() {
        return recommendName;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    public String getRecommendDeptName() {
        return recommendDeptName;
    }

    public void setRecommendDeptName(String recommendDeptName) {
        this.recommendDeptName = recommendDeptName;
    }

    public String getRecommendJob() {
        return recommendJob;
    }

    public void setRecommendJob(String recommendJob) {
        this.recommendJob = recommendJob;
    }
}
