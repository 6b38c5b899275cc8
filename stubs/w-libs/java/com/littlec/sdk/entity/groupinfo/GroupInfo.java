// Replacement of the IM SDK's group part of a message (com.littlec.sdk, not served): the group
// of a group chat message; its subclasses are the group events.
package com.littlec.sdk.entity.groupinfo;

public class GroupInfo {

    private final String groupId;

    public GroupInfo(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
