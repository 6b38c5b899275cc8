package com.solnedex.workbenck.data.net.request;

import android.os.Build;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.config.ApplicationConfig;
import com.solnedex.workbenck.data.net.encrypt.DESEncryptUtil;
import com.solnedex.workbenck.data.net.request.config.NetRequestConfig;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;
import java.util.Map;

/**
 * 网络请求：OAuth 认证走 {@link NetRequestConfig#USER_OAUTH_URL}，其余接口以表单
 * (Interface / Method / Parameters=[{"键":"值"},...]) 携带 Bearer Token 提交到 {@link NetRequestConfig#URL}。
 * 回调一般为 BaseStringCallBack：2452 成功，2451 失败，2455 Token 已刷新需重试。
 */
public class NetRequest {

    /**
     * 业务层回调：requestCode 请求标记，responseCode 结果码（2452 成功、2451 失败、2454 进度、2455 重试、2457 新版本/登出）
     */
    public interface NetRequestCallBack {
        void onResponse(int requestCode, int responseCode, String msg);
    }

    public static final String SERVICE_USER = "userService";
    public static final String SERVICE_ACCOUNT = "accountService";
    public static final String SERVICE_ADDRESS_BOOK = "addressBookService";
    public static final String SERVICE_SYSTEM = "systemService";
    public static final String SERVICE_SMS = "smsService";
    public static final String SERVICE_MEETING = "meetingService";

    // ---------------------------------------------------------------- 认证

    /**
     * 获取 Token（账号密码均为 DES 密文）
     */
    public static void getOauthInfo(String tel, String pwd, Callback callback) {
        OkHttpUtils.post()
                .url(NetRequestConfig.USER_OAUTH_URL)
                .addParams("grant_type", "password")
                .addParams("username", tel)
                .addParams("password", pwd)
                .build()
                .execute(callback);
    }

    /**
     * 刷新 Token
     */
    public static void refreshOauthInfo(String refreshToken, Callback callback) {
        OkHttpUtils.post()
                .url(NetRequestConfig.USER_OAUTH_URL)
                .addParams("grant_type", "refresh_token")
                .addParams("refresh_token", refreshToken)
                .build()
                .execute(callback);
    }

    // ---------------------------------------------------------------- 账号

    /**
     * 获取登录用户信息（用户、所在集团）
     */
    public static void getLoginUserInfo(String userId, String tel, Callback callback) {
        post(SERVICE_USER, "getLoginUserInfo", params("userId", userId, "tel", tel), callback);
    }

    /**
     * 获取找回密码的短信验证码
     */
    public static void getVerifyCode(String tel, Callback callback) {
        post(SERVICE_ACCOUNT, "getVerifyCode", params("tel", tel), callback);
    }

    /**
     * 凭验证码设置新密码
     */
    public static void findPwdBack(String tel, String code, String pwd, Callback callback) {
        post(SERVICE_ACCOUNT, "findPwdBack", params("tel", tel, "code", code, "newPwd", DESEncryptUtil.encode(pwd)), callback);
    }

    /**
     * 修改密码
     */
    public static void changePwd(String oldPwd, String newPwd, String tel, Callback callback) {
        post(SERVICE_USER, "changePwd", params("oldPwd", DESEncryptUtil.encode(oldPwd), "newPwd", DESEncryptUtil.encode(newPwd), "tel", tel), callback);
    }

    /**
     * 修改个人信息
     */
    public static void exchangeUserInfo(Contact user, Callback callback) {
        post(SERVICE_USER, "exchangeUserInfo", params("user", JSON.toJSONString(user)), callback);
    }

    /**
     * 意见反馈
     */
    public static void pushFeedBack(String content, Callback callback) {
        post(SERVICE_USER, "pushFeedBack", params("content", content), callback);
    }

    // ---------------------------------------------------------------- 通讯录

    /**
     * 企业通讯录（jtid 集团，txlbbh 本地通讯录版本，"0" 为全部）
     */
    public static void getPagingFirmContacts(Map<String, String> paramsMap, Callback callback) {
        post(SERVICE_ADDRESS_BOOK, "getPagingFirmContacts", params(paramsMap), callback);
    }

    /**
     * 企业通讯录（存入 greenDAO 通讯录库）
     */
    public static void getAddressBook(Map<String, String> paramsMap, Callback callback) {
        post(SERVICE_ADDRESS_BOOK, "getAddressBook", params(paramsMap), callback);
    }

    /**
     * 按号码批量查询联系人
     */
    public static void getContactZjtInfoByTels(List<String> tels, Callback callback) {
        StringBuilder sb = new StringBuilder();
        for (String tel : tels) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(tel);
        }
        post(SERVICE_ADDRESS_BOOK, "getContactZjtInfoByTels", params("tels", sb.toString()), callback);
    }

    /**
     * 按号码下载联系人
     */
    public static void DownloadContactByTel(String tel, Callback callback) {
        post(SERVICE_ADDRESS_BOOK, "downloadContactByTel", params("tel", tel), callback);
    }

    // ---------------------------------------------------------------- 系统

    /**
     * 版本检测
     */
    public static void versionCheck(String version, Callback callback) {
        post(SERVICE_SYSTEM, "versionCheck", params("ver", version), callback);
    }

    /**
     * 帮助
     */
    public static void getHelp(Callback callback) {
        post(SERVICE_SYSTEM, "getHelp", params(), callback);
    }

    /**
     * 首页广告
     */
    public static void getBannerAdvertisements(Callback callback) {
        post(SERVICE_SYSTEM, "getBannerAdvertisements", params(), callback);
    }

    // ---------------------------------------------------------------- 短信

    /**
     * 挂机短信设置
     */
    public static void getPullSms(String jtid, String chm, Callback callback) {
        post(SERVICE_SMS, "getPullSms", params("jtid", jtid, "chm", chm), callback);
    }

    /**
     * 群发短信（sendTime 为空时立即发送）
     */
    public static void massSMS(String phoneNums, String messages, String sendTime, Callback callback) {
        post(SERVICE_SMS, "massSMS", params("phoneNums", phoneNums, "messages", messages, "sendTime", sendTime), callback);
    }

    /**
     * 通话后推送推广短信
     */
    public static void weatherPullPopularizationSms(String chm, Callback callback) {
        post(SERVICE_SMS, "weatherPullPopularizationSms", params("chm", chm), callback);
    }

    // ---------------------------------------------------------------- 会议助手

    public static void getMeetingList(String imsi, Callback callback) {
        post(SERVICE_MEETING, "getMeetingList", params("imsi", imsi), callback);
    }

    public static void getMeetingGroup(int meetingId, Callback callback) {
        post(SERVICE_MEETING, "getMeetingGroup", params("meetingId", "" + meetingId), callback);
    }

    public static void getMeetingAttendedPersons(int meetingId, Callback callback) {
        post(SERVICE_MEETING, "getMeetingAttendedPersons", params("meetingId", "" + meetingId), callback);
    }

    public static void getMeetingAttendedGuests(int meetingId, Callback callback) {
        post(SERVICE_MEETING, "getMeetingAttendedGuests", params("meetingId", "" + meetingId), callback);
    }

    public static void getMeetingProcedure(int meetingId, Callback callback) {
        post(SERVICE_MEETING, "getMeetingProcedure", params("meetingId", "" + meetingId), callback);
    }

    public static void getMyMeetingProcedure(String imsi, int meetingId, Callback callback) {
        post(SERVICE_MEETING, "getMyMeetingProcedure", params("imsi", imsi, "meetingId", "" + meetingId), callback);
    }

    public static void getMeetingGuidelines(int meetingId, Callback callback) {
        post(SERVICE_MEETING, "getMeetingGuidelines", params("meetingId", "" + meetingId), callback);
    }

    public static void getMeetingInteractions(int meetingId, int parentId, Callback callback) {
        post(SERVICE_MEETING, "getMeetingInteractions", params("meetingId", "" + meetingId, "parentId", "" + parentId), callback);
    }

    public static void publishPost(String imsi, int meetingId, int parentId, String title, String content, Callback callback) {
        post(SERVICE_MEETING, "publishPost", params("imsi", imsi, "meetingId", "" + meetingId, "parentId", "" + parentId,
                "title", title, "content", content), callback);
    }

    public static void postSign(String imsi, int meetingId, Callback callback) {
        post(SERVICE_MEETING, "postSign", params("imsi", imsi, "meetingId", "" + meetingId), callback);
    }

    /**
     * 查询本人行程
     */
    public static void postRoute(String imsi, Long meetingId, Callback callback) {
        post(SERVICE_MEETING, "postRoute", params("imsi", imsi, "meetingId", "" + meetingId), callback);
    }

    /**
     * 提交行程（参数已组装为 JSON 数组）
     */
    public static void postRoute(String parameters, Callback callback) {
        post(SERVICE_MEETING, "saveRoute", parameters, callback);
    }

    // ---------------------------------------------------------------- 公共

    /**
     * HTTP 状态码对应的提示
     */
    public static String returnNetResponseString(int code) {
        switch (code) {
            case 400:
                return "请求参数错误";
            case 403:
                return "没有访问权限";
            case 404:
                return "请求的服务不存在";
            case 408:
                return "请求超时";
            case 500:
                return "服务器内部错误";
            case 502:
            case 503:
                return "服务暂不可用，请稍后重试";
            case 504:
                return "服务器响应超时";
            default:
                return "网络请求失败(" + code + ")";
        }
    }

    /**
     * 客户端信息（手机号、IMSI、系统、版本、机型）的 Base64 文本
     */
    public static String getEncryptClientInfo(String tel) {
        if (tel == null) {
            tel = "";
        }
        String imsi = null;
        try {
            imsi = TApplication.getTelephonyManager().getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String os = "android" + Build.VERSION.RELEASE;
        String version = PreferenceUtils.getPreference(ApplicationConfig.getContext(), "version_sev", "setting");
        String s = "{" + "\"MOBILE\":\"" + tel + "\"," + "\"IMSI\":\"" + imsi + "\"," + "\"OS\":\"" + os + "\"," + "\"VERSION\":\""
                + version + "\"," + "\"MODEL\":\"" + Build.MODEL + "\"}";
        return new String(Base64.encode(s.trim().getBytes(), Base64.NO_WRAP));
    }

    /**
     * 参数数组 [{"键":"值"},...]，nameValues 依次为键、值
     */
    private static String params(String... nameValues) {
        JSONArray array = new JSONArray();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            JSONObject object = new JSONObject();
            object.put(nameValues[i], nameValues[i + 1]);
            array.add(object);
        }
        return array.toJSONString();
    }

    private static String params(Map<String, String> paramsMap) {
        JSONArray array = new JSONArray();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            JSONObject object = new JSONObject();
            object.put(entry.getKey(), entry.getValue());
            array.add(object);
        }
        return array.toJSONString();
    }

    private static void post(String service, String method, String parameters, Callback callback) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url(NetRequestConfig.URL)
                .addHeader("AUTHORIZATION", "Bearer " + TokenResponseEntity.getTokenInstance().getAccess_token())
                .addHeader("ZQCY_CLIENT_INFO_ENCRYPT", getEncryptClientInfo(TokenResponseEntity.getUserName()))
                .addParams("Interface", service)
                .addParams("Method", method)
                .addParams("Parameters", parameters);
        builder.build().execute(callback);
    }
}
