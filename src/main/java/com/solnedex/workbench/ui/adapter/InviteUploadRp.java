package com.solnedex.workbench.ui.adapter;

import java.io.Serializable;

/**
 * The answer to an invitation upload: ret "1" when the server recorded it.
 */
public class InviteUploadRp implements Serializable {
    private String ret;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
