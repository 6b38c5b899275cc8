package com.belrebex.qoffice.biz.contacts.data.impl;

import com.belrebex.core.utils.PreferenceUtil;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.TreeMap;

/**
 * The versions the contacts sync keeps per organisation, in the user's preferences: the committed
 * organisation versions ("orgvermap"), the member versions, the direct-member versions, and any
 * other named map (such as "latestorgvermap" during a round).
 */
public enum ContactHelper {
    INSTANCE;

    public TreeMap<Long, Long> getVerMap(String key) {
        TreeMap<Long, Long> map = PreferenceUtil.getInstance().getObjectOfType(key, new TypeToken<TreeMap<Long, Long>>() {}.getType());
        return map == null ? new TreeMap<Long, Long>() : map;
    }

    public void setVerMap(String key, Map<Long, Long> map) {
        if (map == null) {
            PreferenceUtil.getInstance().remove(key);
        } else {
            PreferenceUtil.getInstance().putObject(key, map);
        }
    }

    public TreeMap<Long, Long> getOrgVerMap() {
        return getVerMap("orgvermap");
    }

    public void updateOrgVerMap(Map<Long, Long> map) {
        setVerMap("orgvermap", map);
    }

    public TreeMap<Long, Long> getUserVerMap() {
        return getVerMap("uservermap");
    }

    public void setUserVerMap(Map<Long, Long> map) {
        setVerMap("uservermap", map);
    }

    public TreeMap<Long, Long> getDirectVerMap() {
        return getVerMap("directvermap");
    }
}
