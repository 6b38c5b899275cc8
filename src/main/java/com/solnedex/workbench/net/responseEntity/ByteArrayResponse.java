/*
 * Response wrapper that adds a result typed as ByteArrayResultRet to what ResponseRetBase
 * provides.
 */
package com.solnedex.workbench.net.responseEntity;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.net.response.base.ResponseRetBase;
import com.solnedex.workbenck.data.net.response.ret.ByteArrayResultRet;

import java.io.Serializable;

public class ByteArrayResponse extends ResponseRetBase implements Serializable {

    ByteArrayResultRet result;

    public ByteArrayResultRet getResult() {
        return result;
    }

    public void setResult(ByteArrayResultRet result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // fastjson serializes through public getters, so the package-private result still appears
        // through getResult.
        return JSON.toJSONString(this);
    }
}
