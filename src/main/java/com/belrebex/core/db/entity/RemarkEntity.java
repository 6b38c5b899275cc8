package com.belrebex.core.db.entity;

/** The user's own remark on a person of an organisation. */
public class RemarkEntity {
    private final long orgId;
    private final String uid;
    private final String remarkStr;

    public RemarkEntity(long orgId, String uid, String remarkStr) {
        this.orgId = orgId;
        this.uid = uid;
        this.remarkStr = remarkStr;
    }

    public String getRemarkStr() {
        return remarkStr;
    }
}
