package com.solnedex.workbench.common.utils.xutils.http.client;

/**
 * The request kinds of the xUtils copy.
 */
public class HttpRequest {

    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }
}
