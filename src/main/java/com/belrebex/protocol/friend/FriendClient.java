package com.belrebex.protocol.friend;

import com.belrebex.protocol.ProtocolClient;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Client of the friend service: the user's personal contacts. */
public class FriendClient extends ProtocolClient {
    private static final FriendClient INSTANCE = new FriendClient();

    private FriendClient() {
        super("friend");
    }

    public static FriendClient get() {
        return INSTANCE;
    }

    public int getFriends(ArrayList<FriendInfo> friends) {
        return request("getFriends").fill(0, friends, new TypeToken<ArrayList<FriendInfo>>() {}.getType()).code;
    }

    /** Adds the user with this mobile number; his entry comes back in friend. */
    public int addFriend(String mobile, FriendInfo friend) {
        return request("addFriend", mobile).fill(0, friend, FriendInfo.class).code;
    }

    public int deleteFriend(String uid) {
        return request("deleteFriend", uid).code;
    }
}
