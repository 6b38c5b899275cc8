package com.solnedex.workbench.ui.data;

import java.io.Serializable;

/**
 * 单个数据的网络返回结果：retCode 结果码，retMsg 提示信息
 */
public class NetResponseRp<T> implements Serializable {
    private String retCode;
    private String retMsg;
    private T retData;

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
