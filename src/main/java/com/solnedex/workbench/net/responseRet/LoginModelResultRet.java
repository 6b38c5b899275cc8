/*
 * Binds the generic ResultRet to LoginModel, so a login result carries a LoginModel payload;
 * toString renders it as fastjson JSON.
 */
package com.solnedex.workbench.net.responseRet;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.net.response.base.ResultRet;
import com.solnedex.workbench.net.responseModel.LoginModel;

import java.io.Serializable;

public class LoginModelResultRet extends ResultRet<LoginModel> implements Serializable {

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
