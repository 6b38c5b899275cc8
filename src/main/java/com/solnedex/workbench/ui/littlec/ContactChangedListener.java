/*
 * Keeps the app's contact state in step with contact events from the littlec SDK. Three stores are
 * updated together: the in-memory user map on TApplication, the local user database through
 * HandleContactData, and stored invite messages through InviteMessgeDao. Invitations, acceptances
 * and refusals are each saved as an InviteMessage with a status, and each one shows a
 * notification. New invitations also raise the unread count of the "apply_and_notify" map entry
 * and broadcast that count. Profile updates change the mapped User and then save the whole sorted
 * user list.
 */
package com.solnedex.workbench.ui.littlec;

import android.content.Intent;
import android.text.TextUtils;

import com.littlec.sdk.entity.CMContact;
import com.littlec.sdk.entity.InviteMessage;
import com.littlec.sdk.manager.CMIMHelper;
import com.littlec.sdk.utils.CMContactListener;
import com.littlec.sdk.utils.MyLogger;
import com.littlec.sdk.utils.SdkUtils;
import com.solnedex.workbench.ui.TApplication;

import java.util.List;
import java.util.Map;

public class ContactChangedListener implements CMContactListener {

    @Override
    public void onContactAdded(String userName) {
        // save the contact
        MyLogger.getLogger("contact change").d("contacts changed: onContactAdded");
        // A user name the SDK contact manager does not know yields null, and then nothing is
        // stored.
        CMContact contact = CMIMHelper.getCmContactManager().getContactByUserName(userName);
        if (contact != null) {
            User newUser = new User();
            newUser.setName(contact.getName());
            newUser.setUserName(contact.getUserName());
            newUser.setPhoneNumber(contact.getPhoneNumber());
            newUser.setUserType(2);
            newUser.setUnreadMsgCount(0);
            newUser.setHeader(XYJFactory.getHeader(contact.getName()));
            // The in-memory map gets the new User before the old database record is read. The
            // database copy is only consulted to carry a setting over.
            TApplication.getInstance().getUserMap().put(userName,newUser);
            User _existUser = HandleContactData.getInstance(TApplication.getInstance().getApplicationContext()).getUserByUserNameFromLocalDb(userName);
            if (null != _existUser) {
                // Only a stored false is carried over, so a contact who was set not to receive
                // messages keeps that setting when re-added. Otherwise newUser keeps the default
                // that User gives it.
                boolean weatherOrNotAccept = _existUser.getWeatherOrNotAcceptMessage();
                if (!weatherOrNotAccept) {
                    newUser.setWeatherOrNotAcceptMessage(false);
                }
            }
            //再次添加好友时，如果之前添加过，就更新，否则就是新增
            HandleContactData.getInstance(TApplication.getInstance().getApplicationContext()).insertOrUpdateUserToLocaldb(newUser);
        }
    }

    @Override
    public void onContactDeleted(String userName) {
        // Null or empty names are ignored, so no map, invite or database removal happens for them.
        if (userName == null || userName.isEmpty()){
            return;
        }
        // delete the contact
        TApplication.getInstance().getUserMap().remove(userName);
        // Here the invite record is deleted by the JID that SdkUtils derives from the user name,
        // not by the plain user name.
        InviteMessgeDao.getInstance(TApplication.getInstance().getApplicationContext()).deleteMessage(SdkUtils.getJidFromUserName(userName));
        HandleContactData.getInstance(TApplication.getInstance().getApplicationContext()).deleteUserFromLocalDb(userName);
    }

    //获取别人发出的邀请
    @Override
    public void onContactInvited(String from, String reason) {

        // An invitation from someone already in the user map is dropped. No message is stored and
        // no notification is shown.
        if(TApplication.getInstance().getUserMap().containsKey(from)) {
            return;
        }
        MyLogger.getLogger("contact change").d("contacts changed: onContactInvited");
        List<InviteMessage> msgs = InviteMessgeDao.getInstance(TApplication.getInstance().getApplicationContext()).getMessagesList();
        // Only the first stored invite from the same sender is removed, so at most one older entry
        // is replaced by the new one.
        for (InviteMessage inviteMessage : msgs) {
            if (inviteMessage.getFrom().equals(from)) {
                InviteMessgeDao.getInstance(TApplication.getInstance().getApplicationContext()).deleteMessage(inviteMessage.getFrom());
                break;
            }
        }
        // save invites reason
        InviteMessage message = new InviteMessage();
        message.setFrom(from);
        // An empty or null reason is replaced by a fixed default greeting.
        message.setReason(TextUtils.isEmpty(reason) ? "加个好友吧" : reason);
        message.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
        message.setTime(System.currentTimeMillis());
        // The id is the current millisecond time narrowed to int, so it keeps only the low 32 bits
        // of the timestamp.
        message.setId((int) System.currentTimeMillis());
        InviteMessgeDao.getInstance(TApplication.getInstance().getApplicationContext()).saveMessage(message);
        List<String> tempIdList = InviteMessgeDao.getInstance(TApplication.getInstance().getApplicationContext()).getInviteIdList();
        // The notification, the unread increment and the broadcast happen only for senders missing
        // from the DAO's invite id list. A repeat invite from a listed sender only replaces the
        // stored message.
        if (!tempIdList.contains(from)) {
            tempIdList.add(from);
            // show notification
            NotificationController.getInstance().showNotification(1, 0, from, from);
            // The "apply_and_notify" entry holds the unread count for friend requests. For
            // example, a count of 2 becomes 3, is saved, and then 3 is broadcast with type 1.
            User tempNotifyUser = TApplication.getInstance().getUserMap().get("apply_and_notify");
            tempNotifyUser.setUnreadMsgCount(tempNotifyUser.getUnreadMsgCount() + 1);
            HandleContactData.getInstance(TApplication.getInstance().getApplicationContext()).insertOrUpdateUserToLocaldb(tempNotifyUser);
            Intent intent = new Intent("com.combile.message.notify.action");
            intent.putExtra("type", 1);
            intent.putExtra("count", tempNotifyUser.getUnreadMsgCount());
            TApplication.getInstance().sendBroadcast(intent);
        }
    }

    @Override
    public void onContactAgreed(String userName) {
        // show the notification
        MyLogger.getLogger("contact change").d("contacts changed: onContactAgreed");
        // Acceptance is recorded as a BEAGREED message with a fixed reason text, and shows
        // notification kind 2. Invitations use 1 and refusals use 3.
        InviteMessage message = new InviteMessage();
        message.setFrom(userName);
        message.setReason("同意了你的好友请求");
        message.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
        message.setTime(System.currentTimeMillis());
        message.setId((int) System.currentTimeMillis());
        InviteMessgeDao.getInstance(TApplication.getInstance().getApplicationContext()).saveMessage(message);
        NotificationController.getInstance().showNotification(2, 0, userName, userName);
    }

    @Override
    public void onContactRefused(String userName) {
        // show the notification
        MyLogger.getLogger("contact change").d("contacts changed: onContactRefused");
        // Mirrors onContactAgreed, but with BEREFUSED status, a refusal text and notification kind
        // 3.
        InviteMessage message = new InviteMessage();
        message.setFrom(userName);
        message.setReason("拒绝了你的好友请求");
        message.setStatus(InviteMessage.InviteMesageStatus.BEREFUSED);
        message.setTime(System.currentTimeMillis());
        message.setId((int) System.currentTimeMillis());
        InviteMessgeDao.getInstance(TApplication.getInstance().getApplicationContext()).saveMessage(message);
        NotificationController.getInstance().showNotification(3, 0, userName, userName);
    }

    @Override
    public void onContactInfoUpdated(String from, String phoneNum, String nickName) {
        // A name that is not in the user map (a pending or removed contact) has nothing to update.
        if (TApplication.getInstance().getUserMap().get(from) == null) {
            return;
        }
        // update the contact info
        if (!TextUtils.isEmpty(phoneNum)) {
            // Each non-empty field updates the map and then saves the whole sorted user list.
            Map<String, User> userMap = TApplication.getInstance().getUserMap();
            User user = userMap.get(from);
            // The User is changed in place. The put and setUserMap calls write the same map back,
            // and then every ONLY_USERS entry is saved, not just this one.
            user.setPhoneNumber(phoneNum);
            userMap.put(from, user);
            TApplication.getInstance().setUserMap(userMap);
            HandleContactData.getInstance(TApplication.getInstance())
                    .saveUsersToLocalDb(TApplication.getInstance().getSortedUserList(XYJFactory.GetUserListType.ONLY_USERS));
        }
        if (!TextUtils.isEmpty(nickName)) {
            Map<String, User> userMap = TApplication.getInstance().getUserMap();
            User user = userMap.get(from);
            // The header is recomputed from the new nickname, so it follows the new name. When
            // both fields are non-empty, the full list is saved twice.
            user.setName(nickName);
            user.setHeader(XYJFactory.getHeader(nickName));
            userMap.put(from, user);
            TApplication.getInstance().setUserMap(userMap);
            HandleContactData.getInstance(TApplication.getInstance())
                    .saveUsersToLocalDb(TApplication.getInstance().getSortedUserList(XYJFactory.GetUserListType.ONLY_USERS));
        }
    }
}
