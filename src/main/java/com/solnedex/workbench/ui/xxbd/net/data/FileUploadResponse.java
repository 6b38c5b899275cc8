/*
 * Bean for the inner upload result: a return code plus a nested Response with the file details,
 * each exposed through plain getters and setters.
 */
package com.solnedex.workbench.ui.xxbd.net.data;

import java.io.Serializable;

class FileUploadResponse implements Serializable {
    private String retCode;
    private Response retData;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public Response getRetData() {
        return retData;
    }

    public void setRetData(Response retData) {
        this.retData = retData;
    }
}
