/*
 * Serializable holder for a response made of a ret string, a MassSMSResult and an exception
 * message. Each field is exposed through plain getters and setters that do no checks.
 */
package com.solnedex.workbench.ui.item;

import java.io.Serializable;

public class MassSMSResBean<T> implements Serializable {

    private String ret;
    private MassSMSResult result;
    private String exception;

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getRet() {
        return ret;
    }

    public void setResult(MassSMSResult result) {
        this.result = result;
    }

    public MassSMSResult getResult() {
        return result;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public String getException() {
        return exception;
    }


}
