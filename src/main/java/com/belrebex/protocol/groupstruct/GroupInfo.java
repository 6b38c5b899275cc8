package com.belrebex.protocol.groupstruct;

import java.util.ArrayList;

/** A chat group with the members shown on its avatar. */
public class GroupInfo {
    public long groupId;
    public String groupName;
    public String owner;
    public long orgId;
    public long departmentId;
    public int groupType;
    public int memberCount;
    public String notice;
    public ArrayList<GroupUser> avatarUser;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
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

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public ArrayList<GroupUser> getAvatarUser() {
        return avatarUser;
    }

    public void setAvatarUser(ArrayList<GroupUser> avatarUser) {
        this.avatarUser = avatarUser;
    }
}
