// Replacement of the IM SDK's group (com.littlec.sdk, not served).
package com.littlec.sdk.entity;

import java.util.ArrayList;
import java.util.List;

public class CMGroup {

    private String groupId;
    private String groupName;
    private String groupDesc;
    private String owner;
    private int maxNumbers;
    private boolean mute;
    private List<CMMember> members;

    public CMGroup() {
    }

    public CMGroup(String groupId, String groupName, boolean mute) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.mute = mute;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getMaxNumbers() {
        return maxNumbers;
    }

    public void setMaxNumbers(int maxNumbers) {
        this.maxNumbers = maxNumbers;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public List<CMMember> getMembers() {
        return members;
    }

    public void setMembers(List<CMMember> members) {
        this.members = members;
    }

    public int getMembersCount() {
        return members == null ? 0 : members.size();
    }

    /** The members' nicks (or ids) joined by separator. */
    public String getMembersString(String separator) {
        StringBuilder sb = new StringBuilder();
        if (members != null) {
            for (CMMember m : members) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                String nick = m.getMemberNick();
                sb.append(nick == null || nick.isEmpty() ? m.getMemberId() : nick);
            }
        }
        return sb.toString();
    }

    public void addMembers(List<CMMember> added) {
        List<CMMember> all = members == null ? new ArrayList<CMMember>() : new ArrayList<CMMember>(members);
        for (CMMember m : added) {
            if (!all.contains(m)) {
                all.add(m);
            }
        }
        members = all;
    }

    public void removeMember(CMMember member) {
        if (members != null) {
            members = new ArrayList<CMMember>(members);
            members.remove(member);
        }
    }
}
