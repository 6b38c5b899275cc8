/*
 * Response wrapper whose result is an ObjectsResultRet, the same result type as in ObjectResponse
 * and FirmContactsResponse.
 */
package com.solnedex.workbench.net.responseEntity;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbench.net.responseRet.ObjectsResultRet;
import com.solnedex.workbenck.data.net.response.base.ResponseRetBase;

import java.io.Serializable;

public class PullSmsResponse extends ResponseRetBase implements Serializable {

    ObjectsResultRet result;

    public ObjectsResultRet getResult() {
        return result;
    }

    public void setResult(ObjectsResultRet result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // fastjson writes result through getResult, together with any getters inherited from
        // ResponseRetBase.
        return JSON.toJSONString(this);
    }
}
