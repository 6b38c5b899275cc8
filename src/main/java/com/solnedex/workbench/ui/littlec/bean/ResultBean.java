package com.solnedex.workbench.ui.littlec.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The result part of the notice bar's answer: whether it worked, and the notices.
 */
public class ResultBean implements Serializable {

    private boolean success;
    private List<ModelBean> model;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<ModelBean> getModel() {
        return model;
    }

    public void setModel(List<ModelBean> model) {
        this.model = model;
    }
}
