package com.solnedex.workbench.ui.xxbd.show.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers on fastjson; text that does not parse gives null.
 */
public class JsonUtil {

    public static <T> T Json2T(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            TLogUtils.d("JsonUtil", "" + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> Json2List(String json, Class<T> cls) {
        try {
            return new ArrayList<T>(JSON.parseArray(json, cls));
        } catch (Exception e) {
            TLogUtils.d("JsonUtil", "" + e.getMessage());
            return null;
        }
    }

    public static JSONArray Json2JsonArray(String json) {
        try {
            return JSON.parseArray(json);
        } catch (Exception e) {
            TLogUtils.d("JsonUtil", "" + e.getMessage());
            return null;
        }
    }
}
