package com.solnedex.workbench.net.responseRet;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbench.net.responseBase.ResultRet;
import com.solnedex.workbench.net.responseModel.LoginModel;

import java.io.Serializable;

public class LoginModelResultRet extends ResultRet<LoginModel> implements Serializable {

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
