package com.solnedex.workbenck.data.net.response.base;

import java.io.Serializable;

/**
 * 网络返回结果：retCode 结果码，retMsg 提示信息，retData 数据
 */
public class ResultRet<T> implements Serializable {
    protected String retCode;
    protected String retMsg;
    protected T retData;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public T getRetData() {
        return retData;
    }

    public void setRetData(T retData) {
        this.retData = retData;
    }
}
