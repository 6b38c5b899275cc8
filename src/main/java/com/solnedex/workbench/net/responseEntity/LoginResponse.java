/*
 * Response wrapper for the login call: it adds a LoginModelResultRet result to the fields of
 * ResponseRetBase, and its toString serializes the whole object to JSON with fastjson.
 */
package com.solnedex.workbench.net.responseEntity;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.net.response.base.ResponseRetBase;
import com.solnedex.workbench.net.responseRet.LoginModelResultRet;

import java.io.Serializable;

public class LoginResponse extends ResponseRetBase implements Serializable {

    LoginModelResultRet result;


    public LoginModelResultRet getResult() {
        return result;
    }

    public void setResult(LoginModelResultRet result) {
        this.result = result;
    }


    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

}
