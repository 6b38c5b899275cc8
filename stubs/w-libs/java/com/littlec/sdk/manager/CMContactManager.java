// Replacement of the IM SDK's contact manager (com.littlec.sdk, not served).
package com.littlec.sdk.manager;

import com.alibaba.fastjson.JSONObject;
import com.littlec.sdk.entity.CMContact;
import com.littlec.sdk.utils.CMChatListener;

public class CMContactManager {

    /** The account's contact from the server, or null when there is none. */
    public CMContact getContactByUserName(String userName) {
        try {
            JSONObject answer = CMIMHelper.getCmAccountManager().connection().call("contact", "user", userName);
            CMContact contact = new CMContact();
            contact.setUserName(userName);
            contact.setName(answer.getString("name"));
            contact.setPhoneNumber(userName);
            return contact;
        } catch (Exception e) {
            return null;
        }
    }

    public CMContact getLoginedUserInfo() {
        return CMIMHelper.getCmAccountManager().getCurrentAccount();
    }

    /** Removes userName from the account's friends; the other side hears onContactDeleted. */
    public void deleteContact(final String userName, final String reason, final CMChatListener.OnCMListener listener) {
        CMConnection.dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CMIMHelper.getCmAccountManager().connection().call("deleteContact", "user", userName, "reason", reason);
                } catch (Exception e) {
                    listener.onFailed(String.valueOf(e.getMessage()));
                    return;
                }
                listener.onSuccess();
            }
        });
    }

    /** Turns the server's offline pushes of userName's messages off (true) or on. */
    public void muteNotifications(String userName, boolean mute) throws Exception {
        CMIMHelper.getCmAccountManager().connection().call("mute", "target", userName, "mute", mute);
    }
}
