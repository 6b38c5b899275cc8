// Replacement of the IM SDK's group event (com.littlec.sdk, not served).
package com.littlec.sdk.entity.groupinfo;

public class NickChangedMessage extends GroupInfo {

    private final String nickName;

    public NickChangedMessage(String groupId, String nickName) {
        super(groupId);
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
