// Replacement of the IM SDK's group event (com.littlec.sdk, not served).
package com.littlec.sdk.entity.groupinfo;

import com.littlec.sdk.entity.CMMember;

import java.util.List;

public class AddMembersMessage extends GroupInfo {

    private final List<CMMember> addedCMMembers;

    public AddMembersMessage(String groupId, List<CMMember> addedCMMembers) {
        super(groupId);
        this.addedCMMembers = addedCMMembers;
    }

    public List<CMMember> getAddedCMMembers() {
        return addedCMMembers;
    }
}
