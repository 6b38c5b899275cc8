/*
 * Fixes the ResultRet payload type to fastjson JSONObject and overrides toString to print the
 * whole object as JSON text.
 */
package com.solnedex.workbenck.data.parse.httpResponse.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnedex.workbenck.data.net.response.base.ResultRet;

import java.io.Serializable;

public class JsonObjectsResultRet extends ResultRet<JSONObject> implements Serializable {

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
