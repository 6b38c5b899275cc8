package com.solnedex.workbench.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of texts kept in one preferences file (as JSON under their key).
 */
public class SharedPreferencesUtil {

    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public List<String> getDataList(String key) {
        String json = preferences.getString(key, null);
        return json == null ? new ArrayList<String>() : new ArrayList<String>(JSON.parseArray(json, String.class));
    }

    public void setDataList(String key, List<String> list) {
        preferences.edit().putString(key, JSON.toJSONString(list)).apply();
    }
}
