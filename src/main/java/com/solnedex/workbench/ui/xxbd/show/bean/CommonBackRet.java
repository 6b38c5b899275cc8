/*
 * Holds a single CommonBack under result, with a plain getter and setter.
 */
package com.solnedex.workbench.ui.xxbd.show.bean;

public class CommonBackRet {
    private CommonBack result;

    public CommonBack getResult() {
        return result;
    }

    public void setResult(CommonBack result) {
        this.result = result;
    }
}
