// Replacement of the IM SDK's group event (com.littlec.sdk, not served).
package com.littlec.sdk.entity.groupinfo;

public class InvitationMessage extends GroupInfo {

    private final int type;

    public InvitationMessage(String groupId, int type) {
        super(groupId);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
