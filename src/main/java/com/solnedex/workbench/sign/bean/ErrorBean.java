package com.solnedex.workbench.sign.bean;

/**
 * The body of a failed sign-in server call.
 */
public class ErrorBean {

    private String error_description;

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }
}
