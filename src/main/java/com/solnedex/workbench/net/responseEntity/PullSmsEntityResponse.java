/*
 * Holds a payload of any type in obj alongside the CZLX and DXLX strings; toString emits all three
 * via fastjson.
 */
package com.solnedex.workbench.net.responseEntity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class PullSmsEntityResponse implements Serializable {


    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public Object obj;
    public String CZLX;
    public String DXLX;
}
