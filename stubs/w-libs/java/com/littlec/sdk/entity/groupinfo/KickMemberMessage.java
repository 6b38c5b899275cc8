// Replacement of the IM SDK's group event (com.littlec.sdk, not served).
package com.littlec.sdk.entity.groupinfo;

import com.littlec.sdk.entity.CMMember;

public class KickMemberMessage extends GroupInfo {

    private final CMMember kickedMember;

    public KickMemberMessage(String groupId, CMMember kickedMember) {
        super(groupId);
        this.kickedMember = kickedMember;
    }

    public CMMember getKickedMember() {
        return kickedMember;
    }
}
