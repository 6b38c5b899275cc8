/*
 * Wraps each server call the module makes: push, message create, resend, list, confirm and delete,
 * SMS, file upload, app list, announcements and invites. Most methods pack their arguments into a
 * JSON array of one-key objects and pass it, with a method name, to NetRequestBase, which adds
 * auth and client headers and posts it. The push and upload calls post straight through
 * OkHttpUtils without those headers. Results come back only through the caller's callback.
 */
package com.solnedex.workbench.ui.xxbd.net;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

public class NetRequest {
    //这个是小秘书推送接口的URL
    private static final String LITTLE_STREAM_PUSH = NetRequestBase.SERVER_PUSH;


    /**
     * Posts a form to the push gateway with the receivers, the full content and a digest; offsend
     * is always sent as 1.
     */
    public static void littleStreamPush(String account, String content, String digest, Callback callback) {
        OkHttpUtils.post().url(LITTLE_STREAM_PUSH)
                .addParams("receivers", account)
                .addParams("msgcontent", content)
                .addParams("msgdigest", digest)
                .addParams("offsend", "1")
                .build().execute(callback);
    }

    /**
     * @param type         通代办类型
     * @param createTime   任务创建时间
     * @param cid          单位
     * @param uid          创建人id
     * @param message      提醒内容
     * @param uname        创建人
     * @param mediaString  附件路径
     * @param imagesString 图片集合
     * @param receivers    接收人表
     * @param createType   创建类型
     * @param callback
     */
    public static void createBdMessage(@NonNull int type, @NonNull Long createTime, long cid,
                                       @NonNull String uid, String uname, String message, String mediaString,
                                       String imagesString, String receivers, int createType, StringCallback callback) {

        // Built with params, so every value, numbers included, is sent as quoted text with JSON
        // escaping; e.g. type 2 becomes {"type":"2"}.
        String params = params("type", type, "createTime", createTime, "cid", cid, "uid", uid, "uname", uname, "message", message,
                "media", mediaString, "images", imagesString, "receivers", receivers, "createType", createType);
        NetRequestBase.messageAccessPost(NetRequestBase.METHOD_NEW_REACH_MESSAGE, params, callback);
    }

    /**
     * 重新推送消息
     *
     * @param type
     * @param msgId
     * @param tels
     * @param callback
     */
    public static void resendBdMessage(@NonNull int type, @NonNull String msgId, @NonNull ArrayList<String> tels, StringCallback callback) {

        // Joins the numbers with commas and no trailing comma, e.g. ["a","b"] gives "a,b"; an
        // empty list gives an empty string.
        StringBuilder telSb = new StringBuilder();
        for (int i = 0; i < tels.size(); i++) {
            if (i == tels.size() - 1) {
                telSb.append(tels.get(i));
            } else {
                telSb.append(tels.get(i)).append(",");
            }

        }

        // Written by hand as three one-key objects, id, mobiles and type, with each value placed
        // between quotes as it is.
        String params = "[{\"id\":\"" + msgId + "\"},{\"mobiles\":\"" + telSb.toString() + "\"},{\"type\":\"" + type + "\"}]";

        NetRequestBase.messageAccessPost(NetRequestBase.METHOD_REMIND_REACH_MESSAGE, params, callback);
    }

    /**
     * 发送手机短信
     *
     * @param callback
     */
    public static void sendSms(String contacts, String content, String time, StringCallback callback) {

        String params = params("mobile", contacts, "message", content, "time", time);

        NetRequestBase.sendSms(params, callback);
    }


    /**
     * 获取代办消息列表
     *
     * @param callback
     */
    public static void getBdMessageList(String cid, String account, String tip, Callback callback) {

        // tip is sent under the key lastQueryTime.
        String params = "[{\"cid\":\"" + cid + "\"},{\"account\":\"" + account + "\"},{\"lastQueryTime\":\"" + tip + "\"}]";

        NetRequestBase.messageAccessGet(NetRequestBase.METHOD_REACH_MESSAGE_LIST, params, callback);
    }


    /**
     * 获取未读回执消息列表
     *
     * @param callback
     */
    public static void getUnConfirmBdMessageList(String msgId, Callback callback) {

        String params = "[{\"id\":\"" + msgId + "\"}]";

        NetRequestBase.messageAccessGet(NetRequestBase.METHOD_CONFIRM_MESSAGE_LIST, params, callback);
    }

    /**
     * 回执单条通代办消息
     *
     * @param id
     * @param reach
     * @param account
     * @param callback
     */
    public static void confirmBdMessage(String id, String reach, String account, Callback callback) {

        String params = "[{\"id\":\"" + id + "\"},{\"reach\":\"" + reach + "\"},{\"account\":\"" + account + "\"}]";

        NetRequestBase.messageAccessGet(NetRequestBase.METHOD_CONFIRM_MESSAGE, params, callback);
    }

    /**
     * 删除单条通代办消息
     *
     * @param id
     * @param reach
     * @param account
     * @param callback
     */
    public static void delBdMessage(String id, String reach, String account, Callback callback) {

        String params = "[{\"id\":\"" + id + "\"},{\"reach\":\"" + reach + "\"},{\"account\":\"" + account + "\"}]";

        NetRequestBase.messageAccessGet(NetRequestBase.METHOD_DELETE_MESSAGE, params, callback);
    }


    /**
     * 参数数组 [{"键":"值"},...]，nameValues 依次为键、值（值一律写成文本，引号、反斜杠等由 fastjson 转义）
     */
    private static String params(Object... nameValues) {
        JSONArray array = new JSONArray();
        // Walks the arguments two at a time; a trailing key with no value is dropped, so
        // params("a", 1, "b") gives [{"a":"1"}].
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            JSONObject object = new JSONObject();
            // Keys must be Strings or the cast throws ClassCastException; String.valueOf turns a
            // null value into the text null.
            object.put((String) nameValues[i], String.valueOf(nameValues[i + 1]));
            array.add(object);
        }
        return array.toJSONString();
    }

    /**
     * Sends the file as a multipart part whose field name and file name are both the file's own
     * name, to the upload path under PIC.
     */
    public static void uploadFile(File file, StringCallback callback) {
        OkHttpUtils.post()
                .url(NetRequestBase.PIC + "/file/mobilefileUpload")
                .addFile(file.getName(), file.getName(), file)
                .build().execute(callback);

    }

    /**
     * Same request as the StringCallback overload, but this one takes any Callback.
     */
    public static void uploadFile(File file, Callback callback) {
        OkHttpUtils.post()
                .url(NetRequestBase.PIC + "/file/mobilefileUpload")
                .addFile(file.getName(), file.getName(), file)
                .build().execute(callback);
    }

    public static void getAppList(int type, String mobileType, Callback callback) {
        // Sent through the three-argument sysPost, so it goes to SERVICE_SYS.
        String params = "[{\"type\":\"" + type + "\"},{\"mobileType\":\"" + mobileType + "\"}]";

        NetRequestBase.sysPost(NetRequestBase.METHOD_GET_APP_LIST, params, callback);
    }

    /**
     * 获取通知公告
     */
    public static void getAnnouncementList(String cid, String org, String type, Callback callback) {
        String params = "[{\"cid\":\"" + cid + "\"},{org:\"" + org + "\"},{type:\"" + type + "\"}]";

        // Uses the four-argument sysPost to target the announcement service instead of
        // SERVICE_SYS; getHorseRaceLampList differs only in the method name.
        NetRequestBase.sysPost(NetRequestBase.SERVICE_ANNOUNCEMENT_LIST, NetRequestBase.METHOD_GET_ANNOUNCEMENT_LIST, params, callback);
    }

    /**
     * 获取跑马灯式通知公告
     */
    public static void getHorseRaceLampList(String cid, String org, String type, Callback callback) {
        String params = "[{\"cid\":\"" + cid + "\"},{org:\"" + org + "\"},{type:\"" + type + "\"}]";

        NetRequestBase.sysPost(NetRequestBase.SERVICE_ANNOUNCEMENT_LIST, NetRequestBase.METHOD_GET_HORSE_RACE_LAMP_LIST, params, callback);
    }

    /**
     * 上传邀请信息
     */
    public static void uploadInvaite(String sendNum, String receiveNum, Callback callback) {
        String params = "[{\"send\":\"" + sendNum + "\"},{\"receive\":\"" + receiveNum + "\"}]";

        // The method name invitationMessage is fixed here, and NetRequestBase.inviteUpload adds
        // the invitation service.
        NetRequestBase.inviteUpload("invitationMessage", params, callback);
    }


}
