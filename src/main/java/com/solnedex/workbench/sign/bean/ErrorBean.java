package com.solnedex.workbench.sign.bean;

/**
 * The server's error answer to a sign-in call.
 */
public class ErrorBean {

    String error;
    String error_description;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }
}
