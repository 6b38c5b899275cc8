package com.belrebex.qoffice.biz.friends.data;

import com.belrebex.core.utils.DataCallback;
import com.belrebex.qoffice.biz.friends.model.FriendVo;

import java.util.List;

/** The user's personal contacts (friends), and their matching with the phone's address book. */
public interface FriendsManager {
    FriendVo getFriend(String uid);

    FriendVo getFriendByUid(String uid);

    void matchPhoneContacts();

    void getFriends(DataCallback<List<FriendVo>> callback);

    void deleteFriend(String uid, DataCallback<Void> callback);

    void addFriend(String mobile, DataCallback<FriendVo> callback);
}
