// Replacement of the IM SDK's group event (com.littlec.sdk, not served).
package com.littlec.sdk.entity.groupinfo;

import com.littlec.sdk.entity.CMGroup;

public class CreateGroupMessage extends GroupInfo {

    private final CMGroup group;

    public CreateGroupMessage(String groupId, CMGroup group) {
        super(groupId);
        this.group = group;
    }

    public CMGroup getGroup() {
        return group;
    }
}
