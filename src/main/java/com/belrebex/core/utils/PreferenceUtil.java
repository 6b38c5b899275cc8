package com.belrebex.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrebex.component.AppContextHolder;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Key-value settings in three scopes: global (the device), user (the logged-in user) and org
 * (the user's current organisation). getInstance is the user scope. Objects are kept as JSON.
 */
public class PreferenceUtil {

    private static final Gson GSON = new Gson();

    private static final String CURRENT_ORG_KEY = "current_orgid";

    private static String sUserId = "";

    private final SharedPreferences mPrefs;

    private PreferenceUtil(String name) {
        mPrefs = AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Makes the user scope that of this user; login sets it and logout clears it (empty id).
     */
    public static void setUserId(String userId) {
        sUserId = userId == null ? "" : userId;
    }

    public static PreferenceUtil getGlobalInstance() {
        return new PreferenceUtil("prefs_global");
    }

    public static PreferenceUtil getUserInstance() {
        return new PreferenceUtil("prefs_user_" + sUserId);
    }

    public static PreferenceUtil getInstance() {
        return getUserInstance();
    }

    public static PreferenceUtil getUserPrefs() {
        return getUserInstance();
    }

    public static PreferenceUtil getOrgPrefs() {
        return new PreferenceUtil("prefs_org_" + sUserId + "_" + getUserInstance().getLong(CURRENT_ORG_KEY, -1L));
    }

    public boolean contains(String key) {
        return mPrefs.contains(key);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public boolean isTrue(String key) {
        return getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        return mPrefs.getString(key, "");
    }

    public String getStringValue(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return getObjectOfType(key, clazz);
    }

    public <T> T getObjectOfType(String key, Type type) {
        String json = mPrefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void putObject(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            putString(key, GSON.toJson(value));
        }
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).apply();
    }
}
