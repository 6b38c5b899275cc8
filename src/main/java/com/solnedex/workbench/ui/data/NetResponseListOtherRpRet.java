/*
 * Serializable holder for one NetResponseListOtherRp<T> result, read through a plain getter and
 * setter and null until set.
 */
package com.solnedex.workbench.ui.data;

import java.io.Serializable;

public class NetResponseListOtherRpRet<T> implements Serializable {

    private NetResponseListOtherRp<T> result;

    public NetResponseListOtherRp<T> getResult() {
        return result;
    }

    public void setResult(NetResponseListOtherRp<T> result) {
        this.result = result;
    }


}
