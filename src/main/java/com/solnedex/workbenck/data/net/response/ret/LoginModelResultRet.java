/*
 * Binds ResultRet's type parameter to LoginModel, so fastjson can resolve the generic result when
 * decoding a LoginResponse; toString emits the object as JSON.
 */
package com.solnedex.workbenck.data.net.response.ret;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.net.response.base.ResultRet;
import com.solnedex.workbenck.data.net.response.model.LoginModel;

import java.io.Serializable;

public class LoginModelResultRet extends ResultRet<LoginModel> implements Serializable
{
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
