/*
 * Generic push envelope holding a service string, an int push value and a typed message; bounding
 * T to Serializable lets the whole envelope be serialized.
 */
package com.solnedex.workbenck.data.parse.push.base;

import java.io.Serializable;

/**
 * 系统推送 实体基类
 */
public class SysPushParse<T extends Serializable> implements Serializable {

    /**
     * These fields are protected so subclasses can fill them directly.
     */
    protected String service;
    protected int push;
    protected T message;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public int getPush() {
        return push;
    }

    public void setPush(int push) {
        this.push = push;
    }

    public T getMessage() {
        return message;
    }

    public void setMessage(T message) {
        this.message = message;
    }
}
