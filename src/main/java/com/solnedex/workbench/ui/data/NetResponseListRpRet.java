/*
 * Serializable holder for one NetResponseListRp<T> result, which stays null until setResult is
 * called.
 */
package com.solnedex.workbench.ui.data;

import java.io.Serializable;

public class NetResponseListRpRet<T> implements Serializable {

    private NetResponseListRp<T> result;

    public NetResponseListRp<T> getResult() {
        return result;
    }

    public void setResult(NetResponseListRp<T> result) {
        this.result = result;
    }


}
