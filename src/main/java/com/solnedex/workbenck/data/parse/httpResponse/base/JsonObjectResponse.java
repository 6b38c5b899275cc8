/*
 * Response wrapper that adds a JsonObjectsResultRet result to the fields of ResponseRetBase and
 * prints itself as fastjson JSON.
 */
package com.solnedex.workbenck.data.parse.httpResponse.base;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.net.response.base.ResponseRetBase;

import java.io.Serializable;

public class JsonObjectResponse extends ResponseRetBase implements Serializable {

    /**
     * Package-private, so same-package code can set it directly as well as through setResult.
     */
    JsonObjectsResultRet result;

    public JsonObjectsResultRet getResult() {
        return result;
    }

    public void setResult(JsonObjectsResultRet result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
