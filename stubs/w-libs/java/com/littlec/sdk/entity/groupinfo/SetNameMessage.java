// Replacement of the IM SDK's group event (com.littlec.sdk, not served).
package com.littlec.sdk.entity.groupinfo;

public class SetNameMessage extends GroupInfo {

    private final String groupName;

    public SetNameMessage(String groupId, String groupName) {
        super(groupId);
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
