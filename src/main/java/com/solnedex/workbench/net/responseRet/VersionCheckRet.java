/*
 * Fixes ResultRet's payload to VersionCheckModel; VersionCheckResponse carries this as its result.
 */
package com.solnedex.workbench.net.responseRet;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbench.net.responseModel.VersionCheckModel;
import com.solnedex.workbenck.data.net.response.base.ResultRet;

import java.io.Serializable;

public class VersionCheckRet extends ResultRet<VersionCheckModel> implements Serializable {


    @Override
    public String toString() {
        // Serializes through fastjson, including the nested VersionCheckModel.
        return JSON.toJSONString(this);
    }
}
