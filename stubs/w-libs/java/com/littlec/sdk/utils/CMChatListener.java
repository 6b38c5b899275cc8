// Replacement of the IM SDK's listener types (com.littlec.sdk, not served).
package com.littlec.sdk.utils;

import com.littlec.sdk.entity.AckMessage;
import com.littlec.sdk.entity.CMGroup;
import com.littlec.sdk.entity.CMMember;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.SystemMessage;

import java.util.List;

public class CMChatListener {

    public interface OnCMListener {
        void onSuccess();

        void onFailed(String errorMsg);
    }

    public interface OnConnectionListener {
        void onReConnected();

        void onDisConnected();

        void onAccountConflict();

        void onAccountDestroyed();
    }

    /** Progress -1: the message entered the sending queue; 0..100: its file's upload. */
    public interface CMCallBack {
        void onSuccess(CMMessage message);

        void onError(CMMessage message, String error);

        void onProgress(CMMessage message, int progress);
    }

    public interface OnGroupListener {
        void onSuccess(List<CMGroup> groups);

        void onFailed(String failedMsg);
    }

    public interface CMMessageReceivedCallBack {
        void onReceivedChatMessage(CMMessage message);

        void onReceivedGroupChatMessage(CMMessage message);

        void onReceivedCreateGroupMessage(CMMessage message, CMGroup group);

        void onReceivedExitGroupMessage(CMMessage message, String groupId);

        void onReceivedKickMemberMessage(CMMessage message, String groupId, CMMember kickedMember);

        void onReceivedAddMembersMessage(CMMessage message, String groupId, List<CMMember> addedMembers);

        void onReceivedSystemMessage(SystemMessage message);

        void onReceivedSetGroupNameMessage(CMMessage message, String groupId, String newName);

        /** message is the newest of count messages that came while offline. */
        void onReceivedToPullMessages(CMMessage message, int count);

        void onReceivedAckMessage(AckMessage ackMessage);

        void onReceivedMemberNickChangedMessage(CMMessage message, String groupId, String newNick);

        void onReceivedInvitationMessage(CMMessage message);

        void onReceivedOwnerChangedMessage(CMMessage message, String groupId, CMMember newOwner);

        void onReceivedAdminChangedMessage(CMMessage message);

        void onReceivedJoinRequestMessage(CMMessage message);

        void onReceivedGroupDestoryedMessage(CMMessage message);
    }
}
