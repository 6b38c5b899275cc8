/*
 * Wraps a CertainMessageRp under a result field, the shape AllMsgFragment parses the message-list
 * response into.
 */
package com.solnedex.workbench.ui.xxbd.show.bean;

import java.io.Serializable;

public class CertainMsgRpRet implements Serializable {

    private CertainMessageRp result;

    public CertainMessageRp getResult() {
        return result;
    }

    public void setResult(CertainMessageRp result) {
        this.result = result;
    }

}
