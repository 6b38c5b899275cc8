/*
 * Wraps each moment-service call in a static method that builds its address through NetConfig,
 * issues it asynchronously with OkHttpUtils and hands the raw reply to the caller's callback.
 * Before each request a tag made of the current time in milliseconds, plus "|" and the URL for
 * non-upload calls, is added to the shared TAGS list and attached to the request, so
 * cancelAllNetRequest can cancel every request started since the last cancel. GET calls carry
 * their parameters in the URL, with PageInfo paging where given; POST calls send theirs as form
 * fields. parseImages turns an upload reply into a JSON array of images.
 */
package com.melmemex.tt.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmemex.tt.entity.CommentBean;
import com.melmemex.tt.entity.ImageBean;
import com.melmemex.tt.entity.MomentBean;
import com.melmemex.tt.entity.PageInfo;
import com.melmemex.tt.entity.PicUploadResult;
import com.melmemex.tt.entity.SelectedImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络请求封装
 */

public class NetRequest {
    public static final String IMAGE_UPLOAD_TAG = "image_upload";
    /**
     * Shared list of tags; it grows with every request and is emptied only by cancelAllNetRequest,
     * so entries remain for requests that have already finished.
     */
    public static final List<String> TAGS=new ArrayList<>();
    /**
     * 获取所有动态
     */
    public static void getAllDynamic(PageInfo pageInfo, StringCallback callback) {

        // The URL is built three times here, for the log, the tag and the request, and each build
        // reads NetConfig.GID and UID afresh.
        Log.e("url", "url        " + NetConfig.getPageUrl(NetConfig.getAllDynamic(), pageInfo));
        // Tags have the form "<millis>|<url>"; cancelAllNetRequest cancels the requests by tag.
        String tag=System.currentTimeMillis()+"|"+NetConfig.getPageUrl(NetConfig.getAllDynamic(), pageInfo);
        TAGS.add(tag);
        OkHttpUtils
                .get()
                .url(NetConfig.getPageUrl(NetConfig.getAllDynamic(), pageInfo))
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * 获取用户动态
     */
    public static void getUserDynamic(String uid, String gid, String blogger, PageInfo pageInfo, StringCallback callback) {
        Log.e("url", "url        " + NetConfig.getPageUrl(NetConfig.getUserDynamic(uid, gid, blogger), pageInfo));
        // Two requests for the same URL started in the same millisecond get equal tags, so
        // cancelling by that tag hits both.
        String tag=System.currentTimeMillis()+"|"+NetConfig.getPageUrl(NetConfig.getUserDynamic(uid, gid, blogger), pageInfo);
        TAGS.add(tag);
        OkHttpUtils
                .get()
                .url(NetConfig.getPageUrl(NetConfig.getUserDynamic(uid, gid, blogger), pageInfo))
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * 删除用户动态
     */
    public static void delUserDynamic(String moment_id, StringCallback callback) {
        // uid and gid come from NetConfig's static fields here, while the other POST calls take
        // them as arguments.
        String tag=System.currentTimeMillis()+"|"+NetConfig.deleteMoment();
        TAGS.add(tag);
        OkHttpUtils
                .post()
                .url(NetConfig.deleteMoment())
                .tag(tag)
                .addParams("uid", NetConfig.UID)
                .addParams("gid", NetConfig.GID)
                .addParams("moment_id", moment_id)
                .build()
                .execute(callback);
    }

    /**
     * 发布动态
     */
    public static void publishDynamic(String uid, String gid, String content, String images, StringCallback callback) {
        String tag=System.currentTimeMillis()+"|"+NetConfig.publishMoment();
        TAGS.add(tag);
        OkHttpUtils
                .post()
                .url(NetConfig.publishMoment())
                .tag(tag)
                .addParams("uid", uid)
                .addParams("gid", gid)
                .addParams("content", content)
                .addParams("img", images)
                .build()
                .execute(callback);
    }

    /**
     * 获取动态点赞列表
     */
    public static void getDynamicLikes(String uid, String gid, String momentId, PageInfo pageInfo, StringCallback callback) {
        String tag=System.currentTimeMillis()+"|"+NetConfig.getPageUrl(NetConfig.getDynamicLike(uid, gid, momentId), pageInfo);
        TAGS.add(tag);
        OkHttpUtils
                .get()
                .url(NetConfig.getPageUrl(NetConfig.getDynamicLike(uid, gid, momentId), pageInfo))
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * 朋友圈点赞或取消点赞
     */
    public static void likeOrCancelLike(String uid, String gid, String moment_id, MomentBean momentBean, StringCallback callback) {
        String tag=System.currentTimeMillis()+"|"+NetConfig.getLike();
        TAGS.add(tag);
        // moment_id and owner_id are read from momentBean. like is "1" when getLiked() equals "0"
        // and "-1" for any other value, so liked "1" sends -1; a null getLiked() throws
        // NullPointerException before the request is built.
        OkHttpUtils
                .post()
                .url(NetConfig.getLike())
                .tag(tag)
                .addParams("uid", uid)
                .addParams("gid", gid)
                .addParams("moment_id", momentBean.getMoment_id())
                .addParams("like", momentBean.getLiked().equals("0") ? "1" : "-1")
                .addParams("owner_id", momentBean.getOwner_id())
                .build()
                .execute(callback);
    }

    /**
     * 获取动态评论列表
     */
    public static void getDynamicComments(String uid, String gid, String momentId, PageInfo pageInfo, StringCallback callback) {
        String tag=System.currentTimeMillis()+"|"+NetConfig.getPageUrl(NetConfig.getDynamicComments(uid, gid, momentId), pageInfo);
        TAGS.add(tag);
        OkHttpUtils
                .get()
                .url(NetConfig.getPageUrl(NetConfig.getDynamicComments(uid, gid, momentId), pageInfo))
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * 删除动态评论
     */
    public static void delDynamicComment(String uid, String gid, String comment_id, String moment_id, StringCallback callback) {
        String tag=System.currentTimeMillis()+"|"+NetConfig.deleteComment();
        TAGS.add(tag);
        // Logs all four ids at error level before posting them as form fields.
        Log.e("delDynamicComment", "delDynamicComment  uid  " + uid + " gid " + gid + " commentId " + comment_id + " dynamicId " + moment_id);
        OkHttpUtils
                .post()
                .url(NetConfig.deleteComment())
                .tag(tag)
                .addParams("uid", uid)
                .addParams("gid", gid)
                .addParams("comment_id", comment_id)
                .addParams("moment_id", moment_id)
                .build()
                .execute(callback);
    }

    /**
     * 添加评论
     */
    public static void addDynamicComment(String uid, String gid, CommentBean commentBean, StringCallback callback) {
        String tag=System.currentTimeMillis()+"|"+NetConfig.createComment();
        TAGS.add(tag);
        // Every comment field except uid and gid is read from commentBean and sent exactly as the
        // bean returns it.
        OkHttpUtils
                .post()
                .url(NetConfig.createComment())
                .tag(tag)
                .addParams("uid", uid)
                .addParams("gid", gid)
                .addParams("content", commentBean.getContent())
                .addParams("moment_id", commentBean.getMoment_id())
                .addParams("owner_id", commentBean.getOwner_id())
                .addParams("father_id", commentBean.getFather_id())
                .addParams("father_owner_id", commentBean.getFather_owner_id())
                .build()
                .execute(callback);
    }

    /**
     * 获取新的通知数量
     */
    public static void getNoticeRedDot(StringCallback callback) {
        // No paging here: the unread-count request uses only the static GID and UID.
        String tag=System.currentTimeMillis()+"|"+NetConfig.getNotifyRedDot();
        TAGS.add(tag);
        OkHttpUtils
                .get()
                .url(NetConfig.getNotifyRedDot())
                .tag(tag)
                .build()
                .execute(callback);
    }

    /**
     * isNew only chooses the unread flag in NetConfig.getNotify; the result gets the same paging
     * suffix as the timelines.
     */
    public static void getNotify(boolean isNew, PageInfo pageInfo, StringCallback callback) {
        Log.e("url", "url        " + NetConfig.getPageUrl(NetConfig.getNotify(isNew), pageInfo));
        String tag=System.currentTimeMillis()+"|"+NetConfig.getPageUrl(NetConfig.getNotify(isNew), pageInfo);
        TAGS.add(tag);
        OkHttpUtils
                .get()
                .url(NetConfig.getPageUrl(NetConfig.getNotify(isNew), pageInfo))
                .tag(tag)
                .build()
                .execute(callback);
    }


    /**
     * 上传图片
     */
    public static void uploadImageFiles(List<SelectedImage> selectedImages, Callback callback) {
        // Upload tags are the timestamp alone, without "|" or URL; cancelAllNetRequest still
        // cancels them by the full tag.
        String tag="" + System.currentTimeMillis();
        TAGS.add(tag);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // Entries whose path is "ADD" are skipped; each other entry becomes a file part whose
        // field name and file name are both selectedImage.name. A null path throws
        // NullPointerException at the equals call.
        for (SelectedImage selectedImage : selectedImages) {
            if (!selectedImage.path.equals("ADD")) {
                File file = new File(selectedImage.path);
                postFormBuilder.addFile(selectedImage.name, selectedImage.name, file);
            }
        }
        // Connect, read and write timeouts are set to 60 000 ms (1000 * 60) for this call only;
        // the other requests here set no timeouts.
        postFormBuilder
                .url(NetConfig.FILE_UPLOAD_URL)
                .tag(tag)
                .build()
                .connTimeOut(1000 * 60)
                .readTimeOut(1000 * 60)
                .writeTimeOut(1000 * 60)
                .execute(callback);
    }

    /**
     * Sends the single file under its own name as both field and file name, to
     * FILE_HEAD_UPLOAD_URL as read at call time, with the same 60-second timeouts.
     */
    public static void uploadHeadImageFiles(File file, Callback callback) {
        Log.e("uploadHead","uploadHead      FILE_HEAD_UPLOAD_URL      "+NetConfig.FILE_HEAD_UPLOAD_URL);
        String tag="" + System.currentTimeMillis();
        TAGS.add(tag);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        postFormBuilder.addFile(file.getName(), file.getName(), file);
        postFormBuilder
                .url(NetConfig.FILE_HEAD_UPLOAD_URL)
                .tag(tag)
                .build()
                .connTimeOut(1000 * 60)
                .readTimeOut(1000 * 60)
                .writeTimeOut(1000 * 60)
                .execute(callback);
    }

    /**
     * Turns an upload reply into JSON array text of ImageBean. A missing or empty "list" reads the
     * whole reply as one image; a "list" whose text does not start with "[" is read as one image;
     * otherwise the reply is read as PicUploadResult and its list serialized, so {"list":{...}}
     * yields a one-element array. Any exception while parsing, or a null PicUploadResult, returns
     * "".
     */
    public static String parseImages(String response) {
        try {
            String list = JSONObject.parseObject(response).getString("list");
            if (TextUtils.isEmpty(list)) {
                List<ImageBean> imageBeans = new ArrayList<>();
                ImageBean imageBean = JSON.parseObject(response, ImageBean.class);
                imageBeans.add(imageBean);
                return JSON.toJSONString(imageBeans);
            } else {
                if (!list.startsWith("[")) {
                    List<ImageBean> imageBeans = new ArrayList<>();
                    ImageBean imageBean = JSON.parseObject(list, ImageBean.class);
                    imageBeans.add(imageBean);
                    return JSON.toJSONString(imageBeans);
                }
                PicUploadResult ret = JSON.parseObject(response, PicUploadResult.class);
                if (ret != null)
                    return JSON.toJSONString(ret.getList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Cancels the queued and running requests carrying each stored tag. The list is cleared
     * afterwards.
     */
    public static void cancelAllNetRequest(){
        for (String url:TAGS){
            Log.e("cancelAllNetRequest","cancelAllNetRequest\t"+url);
            // Upload tags contain no '|', so indexOf returns -1, the substring starts at 0 and the
            // whole tag is logged; for "123|u" it logs "u".
            Log.e("cancelAllNetRequest","url\t"+url.substring(url.indexOf('|')+1,url.length())+"\nTAG\t"+url);
            OkHttpUtils.getInstance().cancelTag(url);
        }
        // Clearing after the loop leaves the list unchanged while it is iterated; removing entries
        // inside the for-each would throw ConcurrentModificationException.
        TAGS.clear();
    }
}
