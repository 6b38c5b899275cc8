/*
 * ResultRet with an untyped Object payload, shared as the result type of three response wrappers.
 */
package com.solnedex.workbench.net.responseRet;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.net.response.base.ResultRet;

import java.io.Serializable;

public class ObjectsResultRet extends ResultRet<Object> implements Serializable {

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
