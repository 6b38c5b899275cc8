// Replacement of the IM SDK's contact listener (com.littlec.sdk, not served).
package com.littlec.sdk.utils;

public interface CMContactListener {
    void onContactAdded(String userName);

    void onContactDeleted(String userName);

    void onContactInvited(String from, String reason);

    void onContactAgreed(String userName);

    void onContactRefused(String userName);

    void onContactInfoUpdated(String from, String phoneNum, String nickName);
}
