package com.belrebex.qoffice.biz.im.data;

import com.belrebex.component.utils.text.PinyinMatcher;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.protocol.groupchat.GetGroupBaseInfoCallback;
import com.belrebex.protocol.groupchat.GetMessageReadMembersCallback;
import com.belrebex.protocol.groupchat.GroupChatClient;
import com.belrebex.protocol.groupstruct.GroupInfo;
import com.belrebex.protocol.groupstruct.GroupUser;
import com.belrebex.qoffice.biz.contacts.model.UserVo;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;

import java.util.ArrayList;
import java.util.List;

/** Loads the members of a group chat from the server, and who read a message of it. */
public class MemberManager {

    /** All members of the group, in the server's order, with whether each is activated. */
    public void loadGroupMembers(String groupId, final DataCallback callback) {
        GroupChatClient.get().async_getGroupBaseInfo(Long.parseLong(groupId), LoginDataManager.getInstance().getToken(),
                LoginDataManager.getInstance().getUserId(), Integer.MAX_VALUE, new GetGroupBaseInfoCallback() {
                    @Override
                    protected void process(int code, GroupInfo info) {
                        if (code != 0 || info == null) {
                            callback.onException(code, null);
                            return;
                        }
                        List<GroupMemberVo> members = new ArrayList<>();
                        if (info.avatarUser != null) {
                            for (GroupUser user : info.avatarUser) {
                                members.add(toMember(info.orgId, user.userId, user.userName, false));
                            }
                        }
                        callback.onDataReceived(members);
                    }
                });
    }

    /** The members with whether each read the message msgId. */
    public void loadReadMembers(String groupId, long msgId, final DataCallback callback) {
        GroupChatClient.get().async_getMessageReadMembers(Long.parseLong(groupId), msgId, new GetMessageReadMembersCallback() {
            @Override
            protected void process(int code, long orgId, List<GroupUser> read, List<GroupUser> unread, boolean mobile) {
                if (code != 0) {
                    callback.onException(code, null);
                    return;
                }
                ReadMembersResult result = new ReadMembersResult();
                result.members = new ArrayList<>();
                for (GroupUser user : read) {
                    result.members.add(toMember(orgId, user.userId, user.userName, true));
                }
                for (GroupUser user : unread) {
                    result.members.add(toMember(orgId, user.userId, user.userName, false));
                }
                result.mobile = mobile;
                callback.onDataReceived(result);
            }
        });
    }

    private static GroupMemberVo toMember(long orgId, String uid, String name, boolean read) {
        GroupMemberVo member = new GroupMemberVo();
        member.uid = uid;
        member.name = name;
        member.pinyin = PinyinMatcher.toPinyin(name);
        member.isRead = read;
        UserVo user = DatabaseManager.getInstance().getOrgStorage().getUserInfo(orgId, Long.parseLong(uid));
        member.isActive = user != null && user.isLogin;
        return member;
    }
}
