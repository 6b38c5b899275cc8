package com.solnedex.workbenck.data.net.response;

import java.io.Serializable;

/**
 * 认证失败（401）时服务端返回的错误信息，如 {"error":"invalid_grant","error_description":"..."}
 */
public class ErrorResponse implements Serializable {
    public String error;
    public String error_description;
}
