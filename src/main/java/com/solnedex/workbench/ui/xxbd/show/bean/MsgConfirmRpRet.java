/*
 * Wraps a MsgConfirmRp under a result field, with a plain getter and setter and Serializable
 * support.
 */
package com.solnedex.workbench.ui.xxbd.show.bean;

import java.io.Serializable;

public class MsgConfirmRpRet implements Serializable{

    private MsgConfirmRp result;

    public MsgConfirmRp getResult() {
        return result;
    }

    public void setResult(MsgConfirmRp result) {
        this.result = result;
    }

}
