/*
 * Response wrapper whose result is a StringResultRet, added to the fields supplied by
 * ResponseRetBase.
 */
package com.solnedex.workbench.net.responseEntity;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbench.net.responseRet.StringResultRet;
import com.solnedex.workbenck.data.net.response.base.ResponseRetBase;

import java.io.Serializable;

public class StringResponse extends ResponseRetBase implements Serializable {

    StringResultRet result;

    public StringResultRet getResult() {
        return result;
    }

    public void setResult(StringResultRet result) {
        this.result = result;
    }
    @Override
    public String toString() {
        // fastjson includes the package-private result because it reads properties through the
        // public getResult.
        return JSON.toJSONString(this);
    }
}
