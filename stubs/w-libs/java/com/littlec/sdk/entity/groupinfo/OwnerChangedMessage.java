// Replacement of the IM SDK's group event (com.littlec.sdk, not served).
package com.littlec.sdk.entity.groupinfo;

import com.littlec.sdk.entity.CMMember;

public class OwnerChangedMessage extends GroupInfo {

    private final CMMember owner;

    public OwnerChangedMessage(String groupId, CMMember owner) {
        super(groupId);
        this.owner = owner;
    }

    public CMMember getOwner() {
        return owner;
    }
}
