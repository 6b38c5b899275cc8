package com.belrebex.core.db.generator;

/** A chat group of the user; members holds the members shown on its avatar, as JSON. */
public class GroupEntity {
    private Long cid;
    private String name;
    private String pinyin;
    private String createId;
    private long orgId;
    private long departmentId;
    private int type;
    private int memberCount;
    private String members;
    private String notice;
    private boolean isNotification;

    public GroupEntity() {
    }

    public GroupEntity(Long cid, String name, String pinyin, String createId, long orgId, long departmentId, int type, int memberCount, String members, String notice, boolean isNotification) {
        this.cid = cid;
        this.name = name;
        this.pinyin = pinyin;
        this.createId = createId;
        this.orgId = orgId;
        this.departmentId = departmentId;
        this.type = type;
        this.memberCount = memberCount;
        this.members = members;
        this.notice = notice;
        this.isNotification = isNotification;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public boolean getIsNotification() {
        return isNotification;
    }

    public void setIsNotification(boolean isNotification) {
        this.isNotification = isNotification;
    }
}
