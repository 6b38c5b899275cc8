package com.belrebex.qoffice.biz.friends.data.impl;

import com.belrebex.component.task.runner.TaskRunner;
import com.belrebex.component.utils.text.PinyinMatcher;
import com.belrebex.core.utils.DataCallback;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.protocol.friend.FriendClient;
import com.belrebex.protocol.friend.FriendInfo;
import com.belrebex.qoffice.biz.friends.data.FriendsManager;
import com.belrebex.qoffice.biz.friends.model.FriendVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user's personal contacts from the friend service, kept by uid once loaded. Answers come on
 * a background thread.
 */
public class FriendsManagerImpl implements FriendsManager {

    private final Map<String, FriendVo> friends = new ConcurrentHashMap<>();

    @Override
    public FriendVo getFriend(String uid) {
        return uid == null ? null : friends.get(uid);
    }

    @Override
    public FriendVo getFriendByUid(String uid) {
        return getFriend(uid);
    }

    /** The friends the server matched from the phone's numbers come with the list; it is loaded once. */
    @Override
    public void matchPhoneContacts() {
        TaskRunner.runInBackground(() -> {
            if (load() == 0) {
                PreferenceUtil.getInstance().putBoolean("first_match", false);
            }
        });
    }

    @Override
    public void getFriends(final DataCallback<List<FriendVo>> callback) {
        TaskRunner.runInBackground(() -> {
            int code = load();
            if (code == 0) {
                callback.onDataReceived(new ArrayList<>(friends.values()));
            } else {
                callback.onException(code, null);
            }
        });
    }

    @Override
    public void deleteFriend(final String uid, final DataCallback<Void> callback) {
        TaskRunner.runInBackground(() -> {
            int code = FriendClient.get().deleteFriend(uid);
            if (code == 0) {
                friends.remove(uid);
                callback.onDataReceived(null);
            } else {
                callback.onException(code, null);
            }
        });
    }

    @Override
    public void addFriend(final String mobile, final DataCallback<FriendVo> callback) {
        TaskRunner.runInBackground(() -> {
            FriendInfo info = new FriendInfo();
            int code = FriendClient.get().addFriend(mobile, info);
            if (code == 0) {
                FriendVo friend = toFriend(info);
                friends.put(friend.uid, friend);
                callback.onDataReceived(friend);
            } else {
                callback.onException(code, null);
            }
        });
    }

    private synchronized int load() {
        ArrayList<FriendInfo> list = new ArrayList<>();
        int code = FriendClient.get().getFriends(list);
        if (code == 0) {
            Map<String, FriendVo> fresh = new HashMap<>();
            for (FriendInfo info : list) {
                fresh.put(info.uid, toFriend(info));
            }
            friends.putAll(fresh);
            friends.keySet().retainAll(fresh.keySet());
        }
        return code;
    }

    private static FriendVo toFriend(FriendInfo info) {
        FriendVo friend = new FriendVo();
        friend.uid = info.uid;
        friend.name = info.name;
        friend.mobile = info.mobile;
        friend.pinyin = PinyinMatcher.toPinyin(info.name).toUpperCase(Locale.ROOT);
        return friend;
    }
}
