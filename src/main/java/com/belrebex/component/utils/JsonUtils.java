package com.belrebex.component.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON to objects and back (gson); a text that does not parse gives null. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static Object fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
