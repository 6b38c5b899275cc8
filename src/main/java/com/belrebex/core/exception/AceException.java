package com.belrebex.core.exception;

/**
 * A server call that answered with an error code.
 */
public class AceException extends Exception {

    private final int code;

    public AceException(int code) {
        super("error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
