package com.belrebex.qoffice;

import android.content.Intent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands objects that are not parcelable (chosen users, departments) from one screen to the next:
 * the object stays in memory and the intent carries its key, once.
 */
public class IntentExtras {

    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    public static void put(Intent intent, String name, Object value) {
        if (value == null) {
            return;
        }
        String key = UUID.randomUUID().toString();
        VALUES.put(key, value);
        intent.putExtra(name, key);
    }

    /** The object put under this name, or null; it can be taken once. */
    public static Object getExtra(Intent intent, String name) {
        String key = intent == null ? null : intent.getStringExtra(name);
        return key == null ? null : VALUES.remove(key);
    }

    public static Object get(Intent intent, String name) {
        return getExtra(intent, name);
    }
}
