package com.solnedex.workbench.net.responseEntity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * FREQUENCY is kept as a string. ID and JTID are ints (the local tables are queried by number).
 */
public class PullSmsEntity implements Serializable {

    public String FREQUENCY;
    public int ID;
    public int JTID;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
