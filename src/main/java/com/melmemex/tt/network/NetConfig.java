/*
 * Holds the moment-service result codes with their display messages, the base addresses, relative
 * endpoint paths and the current user's identity fields, and builds request URLs from them for
 * NetRequest. Base addresses such as WORK_MOMENT_SERVER are concatenated once when the class is
 * initialized, while the builder methods read UID and GID on each call, so those two must be set
 * before requests are built. The timeline, like, comment and notification URLs end with query
 * parameters and receive paging through getPageUrl; the POST endpoints end in "?" and their
 * parameters travel in the form body.
 */
package com.melmemex.tt.network;

import android.text.TextUtils;
import android.util.Log;

import com.melmemex.tt.entity.PageInfo;

/**
 * 网络请求路径集合
 */

public class NetConfig {
    /**
     * 返回内部错误码
     */
    public static final int RESPONSE_CODE_DYNAMIC_EXISTED = 1011; //动态已存在


    public static final int RESPONSE_CODE_SIGN_INVALID = 1010; //sign校验失败

    public static final int RESPONSE_CODE_LIKE_EXISTED = 1009; //点赞已经存在

    public static final int RESPONSE_CODE_LIKE_NOT_EXIST = 1008; //点赞不存在或已被删除

    public static final int RESPONSE_CODE_COMMENT_NOT_EXIST = 1007; //评论不存在或已被删除

    public static final int RESPONSE_CODE_DYNAMIC_NOT_EXIST = 1006; //动态不存在或已被删除

    public static final int RESPONSE_CODE_REQUEST_PARAMETER_ERROR = 1005; //请求参数错误

    public static final int RESPONSE_CODE_DATABASE_ERROR = 1004; //数据库错误

    /**
     * -1 and any code without a case in getResponseString map to the same unknown-error message.
     */
    public static final int RESPONSE_CODE_UNKNOWN = -1; //未知错误

    /**
     * 1 is the only success code; the values 1001 to 1013 are error codes returned by the server.
     */
    public static final int RESPONSE_CODE_SUCCESS = 1; //请求成功

    public static final int RESPONSE_CODE_TOKEN_NULL = 1001; //token为空

    public static final int RESPONSE_CODE_TOKEN_NULL_INVALID = 1002; //token无效
    public static final int RESPONSE_CODE_URL_INVALID = 1003; //请求路径无效

    public static final int RESPONSE_CODE_RED_ENVELOPE_INVALID = 1013; //红包失效

    public static final int RESPONSE_CODE_TOP_REPEAT_OR_TOP_ERROR = 1012; //重复置顶或对非置顶动态取消置顶

    /**
     * JTUrl and IMAGE_HOST are read only by the initializers below, which run once at class
     * initialization; assigning them later leaves WORK_MOMENT_SERVER, FILE_UPLOAD_URL and
     * FILE_HEAD_UPLOAD_URL unchanged unless those are reassigned too.
     */
    public static String JTUrl = "";
    public static String IMAGE_HOST="";
    /**
     * Every builder method below starts from this prefix, and since it is not final, reassigning
     * it redirects all moment requests built afterwards.
     */
    public static String WORK_MOMENT_SERVER = JTUrl + "/ecircle_sc/";


    public static String FILE_UPLOAD_URL = IMAGE_HOST+"/pafs_dmt/rest/uploadservices/batchUpload";
    public static String FILE_HEAD_UPLOAD_URL = JTUrl + "/zqgzt/file/mobilefileUpload";
    /**
     * Final and built at initialization, so later changes to WORK_MOMENT_SERVER do not reach it.
     */
    public static final String URL_USER = WORK_MOMENT_SERVER + "service/moment/get_user_timeline.json?gid=";

    /**
     * Paths ending in "gid=" expect the gid value to be appended directly after them.
     */
    public static final String GET_USER_TIMELINE = "service/moment/get_user_timeline.json?gid=";
    public static final String GET_PUBIC_TIMELINE = "service/moment/get_public_timeline.json?gid=";
    public static final String GET_THUMBPICS = "service/moment/get_user_photo.json?&gid=";
    public static final String GET_LIKE = "service/moment/get_like.json?gid=";
    public static final String GET_COMMENT = "service/moment/get_comment.json?gid=";
    public static final String GET_NOTIFY = "service/moment/get_notify.json?gid=";
    public static final String NOTIFY_RED_DOT = "service/moment/get_unread_num.json?gid=";


    /**
     * Resolves to the same address as deleteMoment(), but fixed at class initialization instead of
     * built on each call.
     */
    public static final String DELETE_DYNAMIC = WORK_MOMENT_SERVER + "service/moment/delete_moment.json?";
    public static final String PUBLISH_MOMENT = "service/moment/create_moment.json?";
    public static final String DELETE_MOMENT = "service/moment/delete_moment.json?";

    public static final String DELETE_COMMENT = "service/moment/delete_comment.json?";

    public static final String LIKE = "service/moment/like.json?";

    public static final String CREATE_COMMENT = "service/moment/create_comment.json?";


    /**
     * UID and GID are read on every call of getAllDynamic, getNotify, getNotifyRedDot and
     * get_thumb, and by NetRequest.delUserDynamic as form fields.
     */
    public static String UID = "";
    public static String GID = "";

    public static String PHONE = "";
    public static String XM = "";
    public static String CHM = "";//职工编号
    public static String JTIDMC = "";//部室


    /**
     * Built once when the class loads, so it keeps the GID and UID values present then, not later
     * assignments; getAllDynamic builds the same address from their current values.
     */
    public static final String URL = WORK_MOMENT_SERVER + GET_PUBIC_TIMELINE + GID + "&uid=" + UID;

    /**
     * Maps a result code to its Chinese display message by exact match; for example 1012 yields
     * the repeated-or-invalid pin message, while 0, 1014 or any other unlisted code falls to
     * default and yields the unknown-error text, the same as -1.
     */
    public static String getResponseString(int response_code) {
        String response_string = "未知错误";
        switch (response_code) {
            case RESPONSE_CODE_SUCCESS:
                response_string = "请求成功";
                break;
            case RESPONSE_CODE_URL_INVALID:
                response_string = "请求url无效";
                break;
            case RESPONSE_CODE_TOKEN_NULL:
                response_string = "token为空";
                break;
            case RESPONSE_CODE_TOKEN_NULL_INVALID:
                response_string = "token无效";
                break;
            case RESPONSE_CODE_DATABASE_ERROR:
                response_string = "数据库错误";
                break;
            case RESPONSE_CODE_REQUEST_PARAMETER_ERROR:
                response_string = "请求参数错误";
                break;
            case RESPONSE_CODE_DYNAMIC_NOT_EXIST:
                response_string = "动态不存在或已被删除";
                break;
            case RESPONSE_CODE_COMMENT_NOT_EXIST:
                response_string = "评论不存在或已被删除";
                break;
            case RESPONSE_CODE_LIKE_NOT_EXIST:
                response_string = "点赞不存在或已被删除";
                break;
            case RESPONSE_CODE_LIKE_EXISTED:
                response_string = "点赞已经存在";
                break;
            case RESPONSE_CODE_SIGN_INVALID:
                response_string = "sign校验失败";
                break;
            case RESPONSE_CODE_UNKNOWN:
                response_string = "未知错误";
                break;
            case RESPONSE_CODE_DYNAMIC_EXISTED:
                response_string = "动态已存在";
                break;
            case RESPONSE_CODE_RED_ENVELOPE_INVALID:
                response_string = "红包失效";
                break;
            case RESPONSE_CODE_TOP_REPEAT_OR_TOP_ERROR:
                response_string = "重复置顶或对非置顶动态取消置顶";
                break;
            default:
                response_string = "未知错误";
        }
        return response_string;
    }

    /**
     * Reads GID and UID at call time; with GID "g1" and UID "u1" the result is WORK_MOMENT_SERVER
     * + "service/moment/get_public_timeline.json?gid=g1&uid=u1", ready for getPageUrl to add
     * paging.
     */
    public static String getAllDynamic() {
        StringBuffer url = new StringBuffer(WORK_MOMENT_SERVER);
        url.append(GET_PUBIC_TIMELINE).append(GID).append("&uid=").append(UID);
        return url.toString();
    }

    /**
     * Unlike getAllDynamic, takes uid and gid as arguments instead of reading the static fields,
     * and adds a blogger parameter.
     */
    public static String getUserDynamic(String uid, String gid, String blogger) {
        StringBuffer url = new StringBuffer(WORK_MOMENT_SERVER);
        url.append(GET_USER_TIMELINE).append(gid).append("&uid=").append(uid).append("&blogger=").append(blogger);
        return url.toString();
    }

    /**
     * Returns only the endpoint address ending in "?"; delUserDynamic sends uid, gid and moment_id
     * as POST form fields, not in this URL.
     */
    public static String deleteMoment() {
        StringBuilder url = new StringBuilder(WORK_MOMENT_SERVER);
        url.append(DELETE_MOMENT);
        return url.toString();
    }

    public static String publishMoment() {
        StringBuilder url = new StringBuilder(WORK_MOMENT_SERVER);
        url.append(PUBLISH_MOMENT);
        return url.toString();
    }

    public static String getDynamicLike(String uid, String gid, String moment_id) {
        StringBuffer url = new StringBuffer(WORK_MOMENT_SERVER);
        url.append(GET_LIKE).append(gid).append("&uid=").append(uid).append("&moment_id=").append(moment_id);
        return url.toString();
    }

    public static String getDynamicComments(String uid, String gid, String moment_id) {
        StringBuffer url = new StringBuffer(WORK_MOMENT_SERVER);
        url.append(GET_COMMENT).append(gid).append("&uid=").append(uid).append("&moment_id=").append(moment_id);
        return url.toString();
    }

    public static String deleteComment() {
        StringBuilder url = new StringBuilder(WORK_MOMENT_SERVER);
        url.append(DELETE_COMMENT);
        return url.toString();
    }

    /**
     * Assumes url already holds a query string, since the paging fields are joined with "&".
     * since_id and max_id are added only when non-empty, with TextUtils.isEmpty treating null and
     * "" alike; page 2, rows 10, empty sinceId and maxId "88" append "&page=2&rows=10&max_id=88".
     * A null pageInfo throws NullPointerException.
     */
    public static String getPageUrl(String url, PageInfo pageInfo) {
        StringBuilder retUrl = new StringBuilder(url);
        retUrl.append("&page=").append(pageInfo.getPage()).append("&rows=").append(pageInfo.getRows());
        if (!TextUtils.isEmpty(pageInfo.getSinceId()))
            retUrl.append("&since_id=").append(pageInfo.getSinceId());
        if (!TextUtils.isEmpty(pageInfo.getMaxId()))
            retUrl.append("&max_id=").append(pageInfo.getMaxId());
        return retUrl.toString();
    }

    /**
     * isNew true sends unread=0 and false sends unread=1; the flag changes nothing else in the
     * URL.
     */
    public static String getNotify(boolean isNew) {
        StringBuffer url = new StringBuffer(WORK_MOMENT_SERVER);
        url.append(GET_NOTIFY).append(GID).append("&uid=").append(UID).append("&unread=");
        if (isNew)
            url.append("0");
        else
            url.append("1");
        return url.toString();
    }


    /**
     * Logs the built address at error level on every call before returning it.
     */
    public static String getNotifyRedDot() {
        StringBuilder url = new StringBuilder(WORK_MOMENT_SERVER);
        url.append(NOTIFY_RED_DOT).append(GID).append("&uid=").append(UID);
        Log.e("getNotifyRedDot", "getNotifyRedDot    " + url.toString());
        return url.toString();
    }


    /**
     * One endpoint serves both liking and unliking; likeOrCancelLike picks the direction through
     * its like form field.
     */
    public static String getLike() {
        StringBuilder url = new StringBuilder(WORK_MOMENT_SERVER);
        url.append(LIKE);
        return url.toString();
    }

    public static String createComment() {
        StringBuilder url = new StringBuilder(WORK_MOMENT_SERVER);
        url.append(CREATE_COMMENT);
        return url.toString();
    }

    /**
     * 获取缩略图 getthumb
     *
     * @param blogger 博主id
     */
    public static String get_thumb(String blogger) {
        // Uses the static GID and UID and always requests a count of 3.
        StringBuilder url = new StringBuilder(WORK_MOMENT_SERVER);
        url.append(GET_THUMBPICS).append(GID).append("&uid=").append(UID).append("&blogger=").append(blogger).append("&count=").append("3");
        return url.toString();
    }

}
