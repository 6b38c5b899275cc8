// Replacement of the IM SDK's group event (com.littlec.sdk, not served).
package com.littlec.sdk.entity.groupinfo;

public class ExitGroupMessage extends GroupInfo {

    public ExitGroupMessage(String groupId) {
        super(groupId);
    }
}
