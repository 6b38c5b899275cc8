/*
 * Serializable bean that describes an uploaded file by id, name and URL, plus a return code of its
 * own. The upper-case property names are kept as they stand, and FileUploadResponseRet.getUrl
 * reads the URL from it.
 */
package com.solnedex.workbench.ui.xxbd.net.data;

import java.io.Serializable;

class Response implements Serializable {
    private String FILE_KEY_ID;
    private String FILE_KEY_NAME;
    private String FILE_KEY_URL;
    /**
     * Separate from the return code held by the FileUploadResponse that wraps this object.
     */
    private String retCode;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getFILE_KEY_URL() {
        return FILE_KEY_URL;
    }

    public void setFILE_KEY_URL(String FILE_KEY_URL) {
        this.FILE_KEY_URL = FILE_KEY_URL;
    }

    public String getFILE_KEY_ID() {
        return FILE_KEY_ID;
    }

    public void setFILE_KEY_ID(String FILE_KEY_ID) {
        this.FILE_KEY_ID = FILE_KEY_ID;
    }

    public String getFILE_KEY_NAME() {
        return FILE_KEY_NAME;
    }

    public void setFILE_KEY_NAME(String FILE_KEY_NAME) {
        this.FILE_KEY_NAME = FILE_KEY_NAME;
    }
}
