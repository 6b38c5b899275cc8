package com.solnedex.workbench.ui.item;

import java.io.Serializable;

/**
 * 群发短信结果：retCode 为 "1" 表示已发送，retMsg 为提示信息
 */
public class MassSMSResult implements Serializable {
    private String retCode;
    private String retMsg;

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
}
