package com.belrebex.qoffice.biz.contacts.data.impl;

import com.belrebex.core.utils.PreferenceUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * The versions the shared-contacts sync keeps per shared organisation, in the user's preferences: the committed
 * organisation versions ("shareorgvermap"), the member versions, the direct-member versions, and any
 * other named map (such as "latestorgvermap" during a round).
 */
public enum ShareContactHelper {
    INSTANCE;

    public TreeMap<Long, String> getVerMap(String key) {
        TreeMap<Long, String> map = PreferenceUtil.getInstance().getObjectOfType(key, new TypeToken<TreeMap<Long, String>>() {}.getType());
        return map == null ? new TreeMap<Long, String>() : map;
    }

    public void setVerMap(String key, Map<Long, String> map) {
        if (map == null) {
            PreferenceUtil.getInstance().remove(key);
        } else {
            PreferenceUtil.getInstance().putObject(key, map);
        }
    }

    public TreeMap<Long, String> getOrgVerMap() {
        return getVerMap("shareorgvermap");
    }

    public void updateOrgVerMap(Map<Long, String> map) {
        setVerMap("shareorgvermap", map);
    }

    public TreeMap<Long, String> getUserVerMap() {
        return getVerMap("shareuservermap");
    }

    public void setUserVerMap(Map<Long, String> map) {
        setVerMap("shareuservermap", map);
    }

    public TreeMap<Long, String> getDirectVerMap() {
        return getVerMap("sharedirectvermap");
    }
}
