/*
 * Outer wrapper of an upload reply, with a shortcut to the uploaded file's URL.
 */
package com.solnedex.workbench.ui.xxbd.net.data;

import java.io.Serializable;

public class FileUploadResponseRet implements Serializable {
    private FileUploadResponse result;

    public FileUploadResponse getResult() {
        return result;
    }

    public void setResult(FileUploadResponse result) {
        this.result = result;
    }

    /**
     * Yields an empty string rather than null when result or its data is missing.
     */
    public String getUrl() {
        return result != null && result.getRetData() != null ? result.getRetData().getFILE_KEY_URL() : "";
    }
}
