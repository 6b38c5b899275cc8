package com.solnedex.workbenck.data.net.response.ret;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.net.response.base.ResultRet;

import java.io.Serializable;

/**
 * 数据为字节流的网络返回结果（gzip 压缩的通讯录，JSON 中为 Base64 文本）
 */
public class ByteArrayResultRet extends ResultRet<byte[]> implements Serializable {
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
