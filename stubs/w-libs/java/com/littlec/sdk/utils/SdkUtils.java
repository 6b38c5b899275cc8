// Replacement of the IM SDK's address helpers (com.littlec.sdk, not served). A user name is the
// plain account (a phone number); its id adds CMChatConfig.appKey; its jid adds "@" + DOMAIN.
package com.littlec.sdk.utils;

import com.littlec.sdk.CMChatConfig;

public class SdkUtils {

    public static final String DOMAIN = "littlec";
    /** The logged-in account's jid and phone, set at login. */
    public static String myJid;
    public static String myPhone;

    /** The plain address (user name or group id) of a jid, id or address. */
    public static String getAddressFromString(String s, boolean isGroup) {
        if (s == null) {
            return null;
        }
        int at = s.indexOf('@');
        if (at >= 0) {
            s = s.substring(0, at);
        }
        int slash = s.indexOf('/');
        if (slash >= 0) {
            s = s.substring(0, slash);
        }
        return isGroup ? s : getUserNameFromUserId(s);
    }

    public static String getJidFromUserName(String userName) {
        return getStringWithAppkey(userName) + "@" + DOMAIN;
    }

    public static String getStringWithAppkey(String userName) {
        if (userName == null || userName.endsWith(CMChatConfig.appKey)) {
            return userName;
        }
        return userName + CMChatConfig.appKey;
    }

    public static String getUserNameFromUserId(String userId) {
        if (userId == null) {
            return null;
        }
        int at = userId.indexOf('@');
        if (at >= 0) {
            userId = userId.substring(0, at);
        }
        if (userId.endsWith(CMChatConfig.appKey)) {
            userId = userId.substring(0, userId.length() - CMChatConfig.appKey.length());
        }
        return userId;
    }

    /** The file name's extension with its dot, or "" when it has none. */
    public static String getSuffix(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }

    public static boolean isGifImage(String path) {
        return path != null && path.toLowerCase().endsWith(".gif");
    }
}
