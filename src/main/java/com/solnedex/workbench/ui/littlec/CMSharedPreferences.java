package com.solnedex.workbench.ui.littlec;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnedex.workbench.ui.TApplication;

/**
 * The chat's stored values: login credentials and flags in one file, and the chat settings of
 * each account in a file of its own.
 */
public class CMSharedPreferences {

    private static SharedPreferences common() {
        return TApplication.getInstance().getSharedPreferences("cm_chat", Context.MODE_PRIVATE);
    }

    private static SharedPreferences settings() {
        return TApplication.getInstance().getSharedPreferences(
                "cm_chat_setting_" + TApplication.getInstance().getCurrentUserName(), Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return common().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        common().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return common().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        common().edit().putBoolean(key, value).apply();
    }

    public static boolean getSettingBoolean(String key, boolean defValue) {
        return settings().getBoolean(key, defValue);
    }

    public static void putSettingBoolean(String key, boolean value) {
        settings().edit().putBoolean(key, value).apply();
    }
}
