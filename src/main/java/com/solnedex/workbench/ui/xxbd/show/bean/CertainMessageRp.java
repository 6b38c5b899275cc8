package com.solnedex.workbench.ui.xxbd.show.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of reachMessageList: success ("true"/"false") and the messages.
 */
public class CertainMessageRp implements Serializable {
    private String success;
    private List<CertainReachMessageBean> model;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<CertainReachMessageBean> getModel() {
        return model;
    }

    public void setModel(List<CertainReachMessageBean> model) {
        this.model = model;
    }
}
