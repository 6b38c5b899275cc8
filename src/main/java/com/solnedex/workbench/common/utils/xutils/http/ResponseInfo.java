package com.solnedex.workbench.common.utils.xutils.http;

/**
 * A finished request of the xUtils copy: its status and body.
 */
public class ResponseInfo<T> {

    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
