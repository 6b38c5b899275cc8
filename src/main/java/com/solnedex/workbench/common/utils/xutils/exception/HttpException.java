package com.solnedex.workbench.common.utils.xutils.exception;

/**
 * A failed request of the xUtils copy: the HTTP status (0 when the request did not reach a server).
 */
public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
