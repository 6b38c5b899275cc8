// Replacement of the IM SDK's group event (com.littlec.sdk, not served).
package com.littlec.sdk.entity.groupinfo;

public class GroupDestroyedMessage extends GroupInfo {

    public GroupDestroyedMessage(String groupId) {
        super(groupId);
    }
}
