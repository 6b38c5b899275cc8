package com.solnedex.workbench.net.responseEntity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * FREQUENCY is kept as a string. ID is an int and JTID a string.
 */
public class PullSmsEntity implements Serializable {

    public String FREQUENCY;
    public int ID;
    public String JTID;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
