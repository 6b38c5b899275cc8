/*
 * Serializable holder for one NetResponseRp<T> result, which stays null until setResult is called.
 */
package com.solnedex.workbench.ui.data;

import java.io.Serializable;

public class NetResponseRpRet<T> implements Serializable {

    private NetResponseRp<T> result;

    public NetResponseRp<T> getResult() {
        return result;
    }

    public void setResult(NetResponseRp<T> result) {
        this.result = result;
    }


}
