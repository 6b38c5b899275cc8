package com.solnedex.workbench.ui.data;

import java.io.Serializable;
import java.util.List;

/**
 * 列表数据（retData）的网络返回结果：retCode 结果码，retMsg 提示信息
 */
public class NetResponseListOtherRp<T> implements Serializable {
    private String retCode;
    private String retMsg;
    private List<T> retData;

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

    public List<T> getRetData() {
        return retData;
    }

    public void setRetData(List<T> retData) {
        this.retData = retData;
    }
}
