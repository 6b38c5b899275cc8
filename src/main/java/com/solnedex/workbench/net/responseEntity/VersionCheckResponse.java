/*
 * Response wrapper whose result is a VersionCheckRet. Unlike its sibling responses, it does not
 * declare Serializable.
 */
package com.solnedex.workbench.net.responseEntity;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbench.net.responseRet.VersionCheckRet;
import com.solnedex.workbenck.data.net.response.base.ResponseRetBase;

public class VersionCheckResponse extends ResponseRetBase {

    VersionCheckRet result;

    public VersionCheckRet getResult() {
        return result;
    }

    public void setResult(VersionCheckRet result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // fastjson emits result through getResult along with any inherited getters.
        return JSON.toJSONString(this);
    }

}
