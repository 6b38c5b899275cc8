package com.belrebex.core.db.generator;

/** A frequent contact of the user. */
public class FrequentUserEntity {
    private String uid;
    private String name;
    private long orgId;
    private long modifyTime;

    public FrequentUserEntity() {
    }

    public FrequentUserEntity(String uid, String name, long orgId, long modifyTime) {
        this.uid = uid;
        this.name = name;
        this.orgId = orgId;
        this.modifyTime = modifyTime;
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

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
