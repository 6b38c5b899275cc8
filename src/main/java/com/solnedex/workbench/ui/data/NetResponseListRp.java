package com.solnedex.workbench.ui.data;

import java.io.Serializable;
import java.util.List;

/**
 * 列表数据（model）的网络返回结果：retCode 结果码，retMsg 提示信息
 */
public class NetResponseListRp<T> implements Serializable {
    private String retCode;
    private String retMsg;
    private List<T> model;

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

    public List<T> getModel() {
        return model;
    }

    public void setModel(List<T> model) {
        this.model = model;
    }
}
