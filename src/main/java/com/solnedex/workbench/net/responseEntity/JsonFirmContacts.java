/*
 * Bean that pairs several upper-case scalar fields with a typed payload OBJ, whose type T must be
 * Serializable. toString renders the whole bean as JSON through fastjson.
 */
package com.solnedex.workbench.net.responseEntity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * T is bounded by Serializable, but the class itself does not implement Serializable.
 */
public class JsonFirmContacts<T extends Serializable>  {

    private String ID;
    /**
     * 操作类型
     */
    private String CZLX;
    /**
     * 短信类型
     */
    private String DXLX;
    /**
     * These int fields default to 0 when never set, so a zero cannot be told apart from an absent
     * value.
     */
    private int DATAID;
    private int JTID;
    /**
     * 到期时间
     */
    private String DQSJ;
    /**
     * obj数据
     */
    private T OBJ;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCZLX() {
        return CZLX;
    }

    public void setCZLX(String CZLX) {
        this.CZLX = CZLX;
    }

    public String getDXLX() {
        return DXLX;
    }

    public void setDXLX(String DXLX) {
        this.DXLX = DXLX;
    }

    public int getDATAID() {
        return DATAID;
    }

    public void setDATAID(int DATAID) {
        this.DATAID = DATAID;
    }

    public int getJTID() {
        return JTID;
    }

    public void setJTID(int JTID) {
        this.JTID = JTID;
    }

    public String getDQSJ() {
        return DQSJ;
    }

    public void setDQSJ(String DQSJ) {
        this.DQSJ = DQSJ;
    }

    /**
     * Returns OBJ as T; the concrete type is fixed by how the caller declared the instance.
     */
    public T getOBJ() {
        return OBJ;
    }

    public void setOBJ(T OBJ) {
        this.OBJ = OBJ;
    }

    @Override
    public String toString() {
        // fastjson serializes through the getters, so OBJ is written out along with the scalar
        // fields.
        return JSON.toJSONString(this);
    }
}
