package com.solnedex.workbenck.data.net.response.base;

import java.io.Serializable;

/**
 * 网络返回基类：{"ret":1,"result":{...}}，ret 为 1 表示服务正常应答
 */
public class ResponseRetBase implements Serializable {
    protected int ret;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
