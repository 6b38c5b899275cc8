/*
 * ResultRet with its payload fixed to String; StringResponse carries it as its result.
 */
package com.solnedex.workbench.net.responseRet;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.net.response.base.ResultRet;

import java.io.Serializable;

public class StringResultRet extends ResultRet<String> implements Serializable {

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
