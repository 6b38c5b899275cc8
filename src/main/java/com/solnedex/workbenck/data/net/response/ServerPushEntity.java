/*
 * Holds a server push message: a service name, an integer push type and an untyped message
 * payload. The two static helpers let a caller parse raw push JSON into a fastjson JSONObject and
 * read its pushType before deciding how to bind the rest; getPushType returns null when the key is
 * absent.
 */
package com.solnedex.workbenck.data.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 通过服务器推送类
 *
 */
public class ServerPushEntity implements Serializable {

    private String service;
    private int pushType;
    private Object message;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public static JSONObject getJSONObject(String pushJson) {
        return JSON.parseObject(pushJson);
    }

    public static Integer getPushType(JSONObject jsonObject) {
        return jsonObject.getInteger("pushType");
    }

}
