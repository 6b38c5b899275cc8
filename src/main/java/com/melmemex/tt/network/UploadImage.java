/*
 * Uploads a batch of image files in one multipart POST to NetConfig.FILE_UPLOAD_URL with its own
 * OkHttpClient, without OkHttpUtils or a tag, so cancelAllNetRequest does not reach it.
 * uploadImage turns existing files into form parts, guessMimeType picks each part's content type
 * from the file name, and parse turns the server reply into JSON array text of images. The result
 * goes to OnUploadListener.loadFinish, which gets "" when nothing was sent, the call failed or the
 * reply could not be parsed.
 */
package com.melmemex.tt.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmemex.tt.entity.ImageBean;
import com.melmemex.tt.entity.PicUploadResult;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传图片
 */

public class UploadImage {
    public static void uploadImage(String[] uris, final OnUploadListener onUploadListener){
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // len counts the non-null entries, and the next loop visits only indexes 0 to len-1, so
        // non-null paths must come first: {"a","ADD",null} gives len 2 and visits "a" and "ADD",
        // while a null inside that range throws NullPointerException at f.equals.
        int len=0;
        for (int i=0;i<uris.length;i++){
            if (uris[i]!=null)
                len++;
        }
        File[] files=new File[len];
        Log.e("files","files    "+files.length);
        Log.e("urls","urls  "+uris.length);
        for (int i=0;i<files.length;i++){
            String f=uris[i];
            Log.e("urls[i]","urls["+i+"]  "+uris[i]);
            // The "ADD" placeholder and paths whose file does not exist are skipped without
            // notice; each kept file becomes a part named after the file, so two files with the
            // same name give two parts with the same field name.
            if (!f.equals("ADD")) {
                files[i]=new File(f);
                if (files[i].exists())
                    builder.addFormDataPart(files[i].getName(), files[i].getName(),
                        RequestBody.create(MediaType.parse(guessMimeType(files[i].getName())), files[i]));
            }
        }


        /**构造上传请求，类似web表单*/
        RequestBody requestBody;
        try {
            requestBody = builder.build();
        } catch (IllegalStateException e) {
            // no file parts were added
            if (onUploadListener!=null){
                onUploadListener.loadFinish("");
            }
            return;
        }


        // A new OkHttpClient is made for each upload, so only OkHttp's default settings apply to
        // it.
        Request request = new Request.Builder().url(NetConfig.FILE_UPLOAD_URL).post(requestBody).build();
        OkHttpClient client = new OkHttpClient();
        // The enqueue callbacks run on an OkHttp background thread, so loadFinish is called off
        // the main thread. On failure loadFinish is called with "".
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (onUploadListener!=null){
                    onUploadListener.loadFinish("");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("onResponse","onResponse  response.body().contentLength     "+response.body().contentLength());
                // the body can only be read once
                String body=response.body().string();
                Log.e("onResponse","onResponse  response.body()     "+body);
                // parse returns "" on any parse error, so loadFinish gets "" both for failed calls
                // and for unreadable replies.
                String images=parse(body);
                if (onUploadListener!=null){
                    onUploadListener.loadFinish(images);
                }


            }
        });
    }

    /**
     * Looks up the type by file extension in the JDK's file name map and falls back to
     * application/octet-stream when there is no entry.
     */
    private static String guessMimeType(String path){
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        if (contentTypeFor == null){
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }


    /**
     * Follows the same branch rules as NetRequest.parseImages: a missing or empty "list" reads the
     * whole reply as one image, a non-array "list" reads that value as one image, and an array
     * goes through PicUploadResult.
     */
    public static String parse(String response) {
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
     * loadFinish runs on the caller's thread when no part was added, and otherwise on OkHttp's
     * callback thread.
     */
    public interface OnUploadListener{
        void loadFinish(String images);
        void loading(int progress);
    }

}
