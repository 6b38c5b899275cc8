package com.solnedex.workbench.ui.xxbd.show.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to objects (fastjson).
 */
public class JsonUtil {

    public static <T> T Json2T(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static <T> List<T> Json2List(String json, Class<T> cls) {
        return new ArrayList<T>(JSON.parseArray(json, cls));
    }

    public static JSONArray Json2JsonArray(String json) {
        return JSON.parseArray(json);
    }
}
