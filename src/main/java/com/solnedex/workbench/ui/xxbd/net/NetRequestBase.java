/*
 * Holds the server addresses, service and method names, and the shared request setup for the
 * module. getPostFormBuilder starts every form post with a content type, a bearer token and a
 * device user agent, all aimed at NetRequestConfig.URL. The post helpers then add a base64
 * client-info header and the Interface, Method and Parameters fields, and run the call with the
 * given callback. Client info and the user agent are rebuilt on each call, so changes to the
 * token, version or phone take effect on the next request.
 */
package com.solnedex.workbench.ui.xxbd.net;

import android.os.Build;
import android.util.Base64;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;
import com.solnedex.workbench.ability.PhoneUtil;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbenck.data.net.request.config.NetRequestConfig;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

public class NetRequestBase {

    //这个是接口地址
    public static final String URL = PropertiesUtil.getProperties("JMeetingUrl") + "invoke";


    /**
     * Base for the file upload path used by NetRequest.uploadFile.
     */
    public static final String PIC = PropertiesUtil.getProperties("RemindUrl");


    // 推送地址
    public static final String SERVER_PUSH = "http://push-gateway.example/msggw/server/sendmsg/send?appkey=YOUR_APP_KEY&msgbiztype=DUAN_MA_TONG_PUSH";
    //------------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * 通代办
     */

    public static final String SERVICE_MSG_REACH = "com.talkweb.zqgzt.service.rpc.apiMessageMustReachController";

    /**
     * 手机短信
     */
    public static final String SERVICE_SMS_SEND = "com.talkweb.zqgzt.service.rpc.apiSmsService";


    public static final String SERVICE_MSG_JISHU = "message/count?type=android_fucking";

    public static final String SERVICE_MSG_INVIATE = "com.talkweb.zqgzt.service.rpc.invitationHistoryService";


    /**
     * 通代办接口方法
     */

    //-------------消息列表相关------------------------------

    /**
     * 新建消息
     */
    public static final String METHOD_NEW_REACH_MESSAGE = "newReachMessage";
    /**
     * 重新推送消息
     */
    public static final String METHOD_REMIND_REACH_MESSAGE = "sendRemindAgain";
    /**
     * 获取消息列表
     */
    public static final String METHOD_REACH_MESSAGE_LIST = "reachMessageList";
    /**
     * 获取未回执消息列表
     */

    public static final String METHOD_CONFIRM_MESSAGE_LIST = "confirmMessageList";
    /**
     * 回执消息
     */

    public static final String METHOD_CONFIRM_MESSAGE = "confirmMessage";

    /**
     * 删除消息
     */
    public static final String METHOD_DELETE_MESSAGE = "deleteMessage";


//-------------通知公告------------------------------

    /**
     * 获取通知公告
     */
    public static final String SERVICE_ANNOUNCEMENT_LIST = "com.talkweb.zqgzt.service.rpc.apiMessageController";

    public static final String METHOD_GET_ANNOUNCEMENT_LIST = "getListMessageNew";

    /**
     * 获取跑马灯式通知公告
     */
    public static final String METHOD_GET_HORSE_RACE_LAMP_LIST = "getScollMessageList";

//-------------资源库APP相关------------------------------

    /**
     * 获取APP列表
     */
    public static final String SERVICE_SYS = "com.talkweb.zqgzt.service.rpc.MobileAppService";

    public static final String METHOD_GET_APP_LIST = "getAppList";


    /**
     * 获取请求header对象，所有请求体必须传递这些参数才能访问服务，已经加入UA包含设备信息。
     *
     * @return
     */
    public static PostFormBuilder getPostFormBuilder() {
        String imsis = PhoneUtil.getImsi();
        String os = "android" + Build.VERSION.RELEASE;
        String version = PreferenceUtils.getPreference(TApplication.getInstance(), "version_sev", "setting");
        String adduae = "duanmatong/android/" + version + "(" + os + ";" + Build.MODEL + ";" + imsis + ")";
        return OkHttpUtils
                .post()
                .url(NetRequestConfig.URL)
                .addHeader("Content-Type", "application/x-www-form-urlencoded;")
                .addHeader("AUTHORIZATION", "Bearer " + TokenResponseEntity.getTokenInstance().getAccess_token())
                .addHeader("user-agent", adduae);
    }

    public static String getEncryptClientInfo(String tel) {
        // A null or empty tel falls back to the logged-in user's name when CacheData.user is set;
        // if that is still null, MOBILE is sent empty.
        if (tel == null || "".equals(tel)) {
            if (CacheData.user != null) {
                tel = TokenResponseEntity.getUserName();
            }
            if (tel == null) {
                tel = "";
            }
        }
        String imsis = PhoneUtil.getImsi();
        String os = "android" + Build.VERSION.RELEASE;

        String version = PreferenceUtils.getPreference(TApplication.getInstance(), "version_sev", "setting");
        String adduae = "duanmatong/android/" + version + "(" + os + ";" + Build.MODEL + ";" + imsis + ")";

        String s = "{" + "\"MOBILE\":\"" + tel + "\"," + "\"IMSI\":\"" + imsis + "\"," + "\"OS\":\"" + os + "\"," + "\"VERSION\":\""
                + version + "\"," + "\"MODEL\":\"" + Build.MODEL + "\"}";
        // Encodes the same JSON that getClientInfo returns, with NO_WRAP so the header value has
        // no line breaks; getBytes uses the platform default charset.
        String result = new String(Base64.encode(s.trim().getBytes(), Base64.NO_WRAP));
        return result;
    }


    /**
     * 获取客户端信息（JSON格式，包含手机号、IMSI、系统、版本和机型）。
     *
     * @return
     */
    public static String getClientInfo(String tel) {
        if (tel == null || "".equals(tel)) {
            if (CacheData.user != null) {
                tel = TokenResponseEntity.getUserName();
            }
            if (tel == null) {
                tel = "";
            }
        }
        String imsis = PhoneUtil.getImsi();
        String os = "android" + Build.VERSION.RELEASE;

        String version = PreferenceUtils.getPreference(TApplication.getInstance(), "version_sev", "setting");

        String s = "{" + "\"MOBILE\":\"" + tel + "\"," + "\"IMSI\":\"" + imsis + "\"," + "\"OS\":\"" + os + "\"," + "\"VERSION\":\""
                + version + "\"," + "\"MODEL\":\"" + Build.MODEL + "\"}";
        // Returned as plain text with the same tel fallback as getEncryptClientInfo;
        // messageAccessPost base64-encodes this result itself.
        return s.trim();
    }

    /**
     * 通代办接口请求
     *
     * @param method 接口的方法名称
     */
    public static void messageAccessPost(String method, String params, Callback callback) {
        // Encoding getClientInfo("") here gives the same value as getEncryptClientInfo(""), so
        // this method and messageAccessGet send the same headers and fields.
        getPostFormBuilder()
                .addHeader("ZQCY_CLIENT_INFO_ENCRYPT", new String(Base64.encode(getClientInfo("").getBytes(), Base64.NO_WRAP)))
                .addParams("Interface", NetRequestBase.SERVICE_MSG_REACH)
                .addParams("Method", method)
                .addParams("Parameters", params)
                .build()
                .execute(callback);
    }


    /**
     * 通代办接口请求
     *
     * @param method 接口的方法名称
     */
    public static void messageAccessGet(String method, String params, Callback callback) {
        // Despite the name, this is also a form post to the same service; only the method and
        // params passed in change the call.
        getPostFormBuilder()
                .addHeader("ZQCY_CLIENT_INFO_ENCRYPT", getEncryptClientInfo(""))
                .addParams("Interface", NetRequestBase.SERVICE_MSG_REACH)
                .addParams("Method", method)
                .addParams("Parameters", params)
                .build()
                .execute(callback);
    }

    public static void inviteUpload(String method, String params, Callback callback) {

        TLogUtils.d("net", NetRequestBase.URL);
        // Targets the invitation service; the method comes from the caller, which passes
        // invitationMessage.
        getPostFormBuilder()
                .addHeader("ZQCY_CLIENT_INFO_ENCRYPT", getEncryptClientInfo(""))
                .addParams("Interface", NetRequestBase.SERVICE_MSG_INVIATE)
                .addParams("Method", method)
                .addParams("Parameters", params)
                .build()
                .execute(callback);
    }

    /**
     * 发送手机短信
     *
     * @param params
     * @param callback
     */
    public static void sendSms(String params, StringCallback callback) {
        // The server method sendCustomMessage is fixed; params come from NetRequest.sendSms with
        // the keys mobile, message and time.
        getPostFormBuilder()
                .addHeader("ZQCY_CLIENT_INFO_ENCRYPT", getEncryptClientInfo(""))
                .addParams("Interface", NetRequestBase.SERVICE_SMS_SEND)
                .addParams("Method", "sendCustomMessage")
                .addParams("Parameters", params)
                .build()
                .execute(callback);
    }


    /**
     * 消息计数
     *
     * @param callback
     */
    public static void jishu(Callback callback) {

        TLogUtils.d("net", NetRequestBase.URL);
        // Sends SERVICE_MSG_JISHU as the Interface field and, unlike the other helpers, no Method
        // or Parameters.
        getPostFormBuilder()
                .addHeader("ZQCY_CLIENT_INFO_ENCRYPT", getEncryptClientInfo(""))
                .addParams("Interface", NetRequestBase.SERVICE_MSG_JISHU)
                .build()
                .execute(callback);
    }


    /**
     * 系统接口
     */
    public static void sysPost(String method, String params, Callback callback) {
        // Fixed to SERVICE_SYS; use the four-argument overload for another service, as the
        // announcement calls do.
        getPostFormBuilder()
                .addHeader("ZQCY_CLIENT_INFO_ENCRYPT", getEncryptClientInfo(""))
                .addParams("Interface", NetRequestBase.SERVICE_SYS)
                .addParams("Method", method)
                .addParams("Parameters", params)
                .build()
                .execute(callback);
    }

    /**
     * Same request as sysPost above, but with the service name passed in.
     */
    public static void sysPost(String service, String method, String params, Callback callback) {
        getPostFormBuilder()
                .addHeader("ZQCY_CLIENT_INFO_ENCRYPT", getEncryptClientInfo(""))
                .addParams("Interface", service)
                .addParams("Method", method)
                .addParams("Parameters", params)
                .build()
                .execute(callback);
    }
}
