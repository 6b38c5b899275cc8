/*
 * Plain bean holding two int values, jtid and txlbbh, with getters and setters and a toString that
 * prints it as JSON through fastjson.
 */
package com.solnedex.workbenck.data.parse.push.message;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class AddressBookUpdateBean implements Serializable {

    /**
     * jtid is an int here, while FirmInfoChangePushEvent takes its jtid as a String.
     */
    protected int jtid;
    protected int txlbbh;

    public int getJtid() {
        return jtid;
    }

    public void setJtid(int jtid) {
        this.jtid = jtid;
    }

    public int getTxlbbh() {
        return txlbbh;
    }

    public void setTxlbbh(int txlbbh) {
        this.txlbbh = txlbbh;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
