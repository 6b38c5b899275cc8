/*
 * Process-wide login helper reached through getInstance, holding the caller's login-result and IM
 * message callbacks and the context used for chat client setup. login sends one blocking form POST
 * through OkHttp and prints the response body. initHuanXin sets push IDs and initializes the chat
 * client with the context stored by login, so login has to run first. onCreate forwards to
 * startAppServer.
 */
package com.chinamobile.ysx.http;

import android.app.Activity;
import android.content.Context;

import com.chinamobile.ysx.auther.YSXLoginResultListener;
import com.chinamobile.ysx.im.YSXIMMessageService;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.FormBody;

public class LoginHelper {
    private Context mContext;
    private YSXLoginResultListener mILoginResultListener;
    private YSXIMMessageService mIImMessageListener;
    static LoginHelper mLoginHelper;

    private static final String MI_PUSH_APP_ID = "YOUR_MI_PUSH_APP_ID";
    private static final String MI_PUSH_APP_KEY = "YOUR_MI_PUSH_APP_KEY";
    private static final String HUA_WEI_PUSH_APP_ID = "YOUR_HUAWEI_PUSH_APP_ID";
    /**
     * Lazy singleton; synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized LoginHelper getInstance(){
        if (mLoginHelper == null){
            mLoginHelper = new  LoginHelper();
        }
        return mLoginHelper;
    }

    /**
     * 初始化登录助手
     * @param pListener 登录结果的回调
     * @param pMessageListener im消息的回调
     */
    public void initLoginHelper(YSXLoginResultListener pListener, YSXIMMessageService pMessageListener){
       // Replaces any callbacks set by an earlier call.
       mILoginResultListener = pListener;
       mIImMessageListener = pMessageListener;
    }

    /**
     * 入口activity中调用
     * @param activity
     */
    public void onCreate(Activity activity){
        // 启动app服务
        startAppServer();
    }

    /**
     * 入口activity中调用
     */
    public void onResume(){

    }
    public void onDestroy(){

    }
    //登录
    public void login(Context context, String userName, String password) {
        // This context is later passed to the chat client in initHuanXin.
        mContext = context;
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody body = new FormBody.Builder().add("键","值").add("键","值").build();
        final Request request = new Request.Builder().url("https://www.baidu.com/").post(body).build();

        Call call = okHttpClient.newCall(request);
        try {
            // execute blocks the calling thread until the response arrives, so login has to run
            // off the Android main thread, where network calls throw.
            Response response = call.execute();
            System.out.println(response.body().string());
        } catch (IOException e) {
            // I/O failures are printed and swallowed, so the caller gets neither a result nor an
            // exception.
            e.printStackTrace();
        }
    }

    //环信登录
    private void hunXinLogin(String userName, String password, String openid) {

    }


    private void zmLogin() {

    }


    private void skip(){
    }
    private void startAppServer() {
    }

    private void initHuanXin() {
        EMOptions options = new EMOptions();
        options.setMipushConfig(MI_PUSH_APP_ID, MI_PUSH_APP_KEY);
        options.setHuaweiPushAppId(HUA_WEI_PUSH_APP_ID);
        // Invitations are not accepted automatically.
        options.setAcceptInvitationAlways(false);
        // 禁用自动登录
        options.setAutoLogin(false);
        // Uses mContext, which only login sets, so without a prior login the client is initialized
        // with null.
        EMClient.getInstance().init(mContext, options);
        //在做打包混淆时，要关闭debug模式，避免消耗不必要的资源
        EMClient.getInstance().setDebugMode(true);
    }
}
