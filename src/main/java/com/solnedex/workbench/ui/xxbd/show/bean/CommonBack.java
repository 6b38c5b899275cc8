package com.solnedex.workbench.ui.xxbd.show.bean;

/**
 * Answer of the ding calls that return no data (confirm, delete, remind): success ("true"/"false").
 */
public class CommonBack {
    private String success;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
