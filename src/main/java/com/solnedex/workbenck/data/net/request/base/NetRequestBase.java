/*
 * Sends requests to one fixed endpoint through OkHttpUtils and hands each response to the caller's
 * callback. postParams sends interface name, method name and parameter string as form fields;
 * postString sends a raw string body with headers carrying the encryption mode and client info.
 */
package com.solnedex.workbenck.data.net.request.base;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

/**
 * 网络请求基础类
 */
public class NetRequestBase {

    /**
     * 数据传输--Post--形式
     */
    public static void postParams(String interfaceString,String methodString,String parameters,Callback callback){
        OkHttpUtils
                .post()
                .url("http://api.example")
                .addParams("Interface", interfaceString)
                .addParams("Method", methodString)
                .addParams("Parameters",parameters)
                .build()
                .execute(callback);
    }

    /**
     * encrypt 加密方式
     * description 客户端信息
     * content 请求内容 String 形式
     */
    public static void postString(String encrypt,String description,String content,Callback callback){
        // The encrypt and description strings go out as header values exactly as passed.
        OkHttpUtils
                .postString()
                .url("http://api.example")
                .addHeader("ZQCY_ENCRYPT",encrypt)
                .addHeader("ZQCY_CLIENT_INFO",description)
                .addHeader("Accept-Encoding","gzip,deflate")
                .content(content)
                .build()
                .execute(callback);
    }
}
