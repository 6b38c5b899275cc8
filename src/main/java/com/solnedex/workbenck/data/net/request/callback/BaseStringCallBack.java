/*
 * Base callback that turns OkHttpUtils string responses into calls to the two abstract onError and
 * onResponse(int, String) methods and recovers from 401 responses. validateReponse records the
 * status; a 401 whose body parses to an ErrorResponse is reported with its description, otherwise
 * refreshOauthInfo starts. Refresh and autoLogin fall back to each other through the shared fields
 * maxRefreshCode, responseCode, msg and isRefreshToken; success stores the new token and calls
 * onResponse with 2455, and an exhausted budget posts a LogOutEvent on RxBus. These fields belong
 * to the callback instance, so every request and retry made through one instance shares them.
 */
package com.solnedex.workbenck.data.net.request.callback;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.Callback;
import com.solnedex.workbenck.data.net.encrypt.DESEncryptUtil;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.ErrorResponse;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.rx.event.SystemEvent;
import com.solnedex.workbenck.data.utils.RxBus;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络加载基类
 * 处理网络请求回传Json数据
 * 处理Token失效问题
 * 此类可以作为统一的网络请求回调类
 */
public abstract class BaseStringCallBack extends Callback<String> {
    public static final String TAG =BaseStringCallBack.class.getSimpleName();
    /**
     * Last status code seen by this callback or by its inner refresh and login callbacks; their
     * onError branches read it.
     */
    protected volatile int responseCode = 0;
    /**
     * Retry budget, decremented before each retry, which is allowed while it stays at or above 0:
     * from 3 a failing login retries at 2, 1 and 0, then logs out at -1.
     */
    protected volatile int maxRefreshCode = 3;//最大刷新3次
    /**
     * True while token recovery is under way, which keeps the outer onError silent so the caller
     * only sees the later 2455 result or a logout.
     */
    protected volatile boolean isRefreshToken = false;
    protected String msg = "";
    /**
     * Restored into maxRefreshCode when refresh gives up and switches to autoLogin, so login
     * starts with a full budget.
     */
    private static final int MAX_COUNT = 3;


    @Override
    public boolean validateReponse(Response response) {
        boolean isSuccess = true;
        // Stored before any branching because onError later decides by this code, not by the
        // exception.
        responseCode = response.code();
        if(responseCode != 200){
            if(responseCode == 401){//权限失效
                isSuccess = false;
                //解析登录失效返回信息  区分是Token失效还是密码修改
                try {
                    // The body is read here, so a non-JSON body lands in the catch and is treated
                    // as token expiry, as is a body that parses to null.
                    ErrorResponse errorResponse = JSON.parseObject(response.body().string(),ErrorResponse.class);
                    if(errorResponse != null){
                        //账号密码修改
                        isRefreshToken = false;
                        msg = errorResponse.error_description;
                    }else {
                        //Token刷新
                        isRefreshToken = true;
                        // Recovery starts while this request fails; the false result sends the
                        // library to onError, which stays quiet because isRefreshToken is now
                        // true.
                        refreshOauthInfo();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    isRefreshToken = true;
                    refreshOauthInfo();
                }
            }else{
                isRefreshToken = false;
                msg = NetRequest.returnNetResponseString(responseCode);
                // Other 2xx codes still count as success, e.g. 204 passes while 500 fails with the
                // message derived from its code.
                isSuccess = response.isSuccessful();
            }
        }
        return isSuccess;
    }

    /**
     * 如果token刷新失败 此处重新登录进行验证
     */
    public void autoLogin(){
        // the stored credentials are plain text; the token request takes them DES-encoded, as at login
        NetRequest.getOauthInfo(DESEncryptUtil.encode(TokenResponseEntity.getUserName()), DESEncryptUtil.encode(TokenResponseEntity.getPassword()), new Callback<String>() {
            // Mirrors the outer validation but writes the enclosing instance's responseCode, msg
            // and isRefreshToken, which the handlers below read.
            @Override
            public boolean validateReponse(Response response) {
                boolean isSuccess = true;
                responseCode = response.code();
                if(responseCode != 200){
                    if(responseCode == 401){//权限失效
                        isSuccess = false;
                        //解析登录失效返回信息  区分是Token失效还是密码修改
                        try {
                            ErrorResponse errorResponse = JSON.parseObject(response.body().string(),ErrorResponse.class);
                            if(errorResponse != null){
                                //账号密码修改
                                isRefreshToken = false;
                                msg = errorResponse.error_description;
                            }else {
                                //Token刷新
                                isRefreshToken = true;
                                refreshOauthInfo();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            isRefreshToken = true;
                            refreshOauthInfo();
                        }
                    }else{
                        isRefreshToken = false;
                        msg = NetRequest.returnNetResponseString(responseCode);
                        isSuccess = response.isSuccessful();
                    }
                }
                return isSuccess;
            }

            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e) {
                // A 401 here means the stored credentials were rejected, so it logs out at once
                // with the parsed message; other failures retry login while the budget lasts.
                if(responseCode == 401){
                    logOut();
                }else{
                    --maxRefreshCode;
                    if(maxRefreshCode >= 0)
                        autoLogin();
                    else
                        logOut();
                }
            }

            @Override
            public void onResponse(String response) {
                if(responseCode == 200){ //登录成功，Token没有被修改  解析当前的Token
                    try {
                        // A 200 body is stored as the new token and the outer callback receives
                        // 2455; a null parse or a parse exception counts as one failed attempt.
                        TokenResponseEntity token = JSON.parseObject(response,TokenResponseEntity.class);
                        if(token != null){
                            TokenResponseEntity.setTokenInstance(token);
                            token = TokenResponseEntity.getTokenInstance();
                            BaseStringCallBack.this.onResponse(2455, "Token\u5237\u65b0\u6210\u529f");
                        }else {
                            //再次重试
                            --maxRefreshCode;
                            if(maxRefreshCode >= 0)
                                autoLogin();
                            else
                                logOut();
                        }
                    }catch (Exception e){
                        //再次重试
                        --maxRefreshCode;
                        if(maxRefreshCode >= 0)
                            autoLogin();
                        else
                            logOut();
                    }
                }else{
                    --maxRefreshCode;
                    if(maxRefreshCode >= 0)
                        autoLogin();
                    else
                        logOut();
                }
            }
        });
    }

    /**
     * 刷新Token信息
     */
    private void refreshOauthInfo(){
        // Uses the refresh token of the stored token instance; this inner validation only records
        // the code, so any non-2xx response fails.
        NetRequest.refreshOauthInfo(TokenResponseEntity.getTokenInstance().getRefresh_token(), new Callback<String>() {
            @Override
            public boolean validateReponse(Response response) {
                boolean isSuccess = true;
                responseCode = response.code();
                if(responseCode != 200){
                    isSuccess = response.isSuccessful();
                }
                return isSuccess;
            }

            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e) {
                // A 401 means the refresh token itself is rejected, so it moves to login with the
                // remaining budget rather than a reset one.
                if(responseCode == 401){//Token已经失效
                    --maxRefreshCode;
                    if(maxRefreshCode >= 0)
                        autoLogin();//请求登录认证
                    else
                        logOut();
                }else{
                    // Other errors retry refresh; e.g. from 3, retries at 2, 1 and 0, then at -1
                    // the budget resets to MAX_COUNT and login takes over.
                    --maxRefreshCode;
                    if(maxRefreshCode >= 0){
                        refreshOauthInfo();
                    }else{
                        maxRefreshCode = MAX_COUNT;
                        autoLogin();
                    }
                }
            }

            @Override
            public void onResponse(String response) {
                if(responseCode == 200){ //Token刷新没有问题
                    try {
                        //刷新成功的Token
                        TokenResponseEntity refreshToken = JSON.parseObject(response,TokenResponseEntity.class);
                        // A parsed token replaces the stored one and the caller receives 2455; a
                        // null parse goes straight to login with a full budget.
                        if(refreshToken != null){
                            //保存新Token
                            TokenResponseEntity.setTokenInstance(refreshToken);
                            BaseStringCallBack.this.onResponse(2455, "Token\u5237\u65b0\u6210\u529f");
                        }else{
                            maxRefreshCode = MAX_COUNT;
                            autoLogin();//请求登录认证
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        --maxRefreshCode;
                        if(maxRefreshCode >= 0){
                            refreshOauthInfo();
                        }else{
                            maxRefreshCode = MAX_COUNT;
                            autoLogin();
                        }
                    }
                }else{
                    --maxRefreshCode;
                    if(maxRefreshCode >= 0){
                        refreshOauthInfo();
                    }else{
                        maxRefreshCode = MAX_COUNT;
                        autoLogin();
                    }
                }
            }
        });
    }

    /**
     * The body is read once as text; this string is what the success path receives.
     */
    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e) {
            // Errors are only reported when no token recovery is running, using the message set
            // during validation.
            if (!isRefreshToken) {
                onError(2451, msg);
            }
    }

    @Override
    public void onResponse(String response) {
        // A direct success is passed on with code 2452, separate from the 2455 sent after token
        // recovery.
        onResponse(2452, response);
    }

    public abstract void onError(int code, String msg);

    public abstract void onResponse(int code, String response);

    /**
     * Carries the last stored message, so a rejected login passes its error description along with
     * the event.
     */
    private void logOut(){
        RxBus.getInstance().post(new SystemEvent.LogOutEvent(0, msg));
    }
}
