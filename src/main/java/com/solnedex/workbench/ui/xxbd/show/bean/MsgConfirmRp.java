package com.solnedex.workbench.ui.xxbd.show.bean;

import java.io.Serializable;

/**
 * Answer of confirmMessageList: success ("true"/"false") and the confirmed/unconfirmed recipients.
 */
public class MsgConfirmRp implements Serializable {
    private String success;
    private MsgConfirmBean model;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public MsgConfirmBean getModel() {
        return model;
    }

    public void setModel(MsgConfirmBean model) {
        this.model = model;
    }
}
