package com.belrebex.qoffice.biz.friends.data;

import com.belrebex.qoffice.biz.friends.model.FriendVo;

/** The user's personal contacts (friends), and their matching with the phone's address book. */
public interface FriendsManager {
    FriendVo getFriend(String uid);

    FriendVo getFriendByUid(String uid);

    void matchPhoneContacts();
}
