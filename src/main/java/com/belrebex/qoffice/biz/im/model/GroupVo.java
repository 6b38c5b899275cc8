package com.belrebex.qoffice.biz.im.model;

import com.belrebex.component.utils.text.PinyinMatcher;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A chat group of the user: its name, organisation, members shown on its avatar and their count. */
public class GroupVo implements Serializable, Comparable<GroupVo> {
    public long cid;
    public String name;
    public String pinyin;
    public String createId;
    public long orgId;
    public long departmentId;
    /** 1: a plain group; 2: an organisation's or department's group. */
    public int type;
    public int memberCount;
    public List<GroupUser> members = new ArrayList<>();
    public List<String> memberNames = new ArrayList<>();
    public String notice;
    public boolean isNotification = true;

    public GroupVo setFromNet(GroupInfo info) {
        cid = info.getGroupId();
        name = info.getGroupName();
        pinyin = PinyinMatcher.toPinyin(name);
        createId = info.getOwner();
        orgId = info.getOrgId();
        departmentId = info.getDepartmentId();
        type = info.getGroupType();
        memberCount = info.getMemberCount();
        notice = info.getNotice();
        members = info.getAvatarUser() == null ? new ArrayList<GroupUser>() : info.getAvatarUser();
        memberNames = new ArrayList<>();
        for (GroupUser user : members) {
            memberNames.add(user.getUserName());
        }
        return this;
    }

    public long getGroupId() {
        return cid;
    }

    public String getGroupName() {
        return name;
    }

    public List<GroupUser> getAvatarUser() {
        return members;
    }

    /** A secure (two-person) chat. */
    public boolean isSecurit() {
        return memberCount == 2;
    }

    @Override
    public int compareTo(GroupVo o) {
        return String.valueOf(pinyin).compareTo(String.valueOf(o.pinyin));
    }
}
