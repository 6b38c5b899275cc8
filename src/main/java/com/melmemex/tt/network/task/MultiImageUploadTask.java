/*
 * Uploads a batch of local image files as one multipart form POST to NetConfig.FILE_UPLOAD_URL on
 * an AsyncTask background thread, then hands the server reply to an OnUploadListener after turning
 * it into a JSON array of ImageBean. onPreExecute reports 0. doInBackground builds the body and
 * runs the call synchronously. A ProgressRequestBody turns bytes written into percent values,
 * which onProgressUpdate forwards to loading. onPostExecute passes the shared result field to
 * loadFinish, and that field stays "" when no file is sent, the call throws, or parse cannot read
 * the reply.
 */
package com.melmemex.tt.network.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melmemex.tt.entity.ImageBean;
import com.melmemex.tt.entity.PicUploadResult;
import com.melmemex.tt.network.NetConfig;
import com.melmemex.tt.network.ok.ProgressRequestBody;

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

public class MultiImageUploadTask extends AsyncTask<String, Integer, String> {

    /**
     * Set only by the response handler inside doInBackground and read again by onPostExecute, so
     * it keeps its initial "" when no file part is added or the call throws.
     */
    String result = "";
    OnUploadListener onUploadListener;

    /**
     * Both callbacks run on the UI thread here: loading from onPreExecute and onProgressUpdate,
     * loadFinish once from onPostExecute with the parse output or "".
     */
    public interface OnUploadListener{
        public void loading(int position);
        public void loadFinish(String url);
    }

    /**
     * The listener may be null; every place that calls it checks for null first.
     */
    public MultiImageUploadTask(OnUploadListener onUploadListener){
        this.onUploadListener = onUploadListener;
    }

    @Override
    protected void onPreExecute() {

        Log.e("onPreExecute","onPreExecute");

        if (!isCancelled()){
            super.onPreExecute();
            if(onUploadListener != null){
                // Reports 0 percent before any byte is written, so a progress display can start at
                // once.
                onUploadListener.loading(0);
            }
        }
    }

    @Override
    protected String doInBackground(String... params) {

        Log.e("doInBackground","doInBackground");
        // count is the number of non-null entries, and the loop below visits only indexes 0 to
        // count-1, so null entries are expected at the end of params; for {"a.jpg","ADD",null},
        // count is 2 and both "a.jpg" and "ADD" are visited.
        int count = 0;

        for(int i = 0;i< params.length;i++){
            if(params[i] != null){
                count += 1;
            }
        }

        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody.Builder buildernew = (new MultipartBody.Builder()).setType(MultipartBody.FORM);
        boolean added = false;

        File[] files = new File[count];
        Log.e("files","files    " + files.length);
        Log.e("urls","urls  " + params.length);

        for(int i = 0;i<files.length;i++){

            String value = params[i];
            Log.e("urls[i]","urls["+i+"]  " + params[i]);
            // The literal "ADD" entry is skipped and its slot in files stays null; any other value
            // is taken as a file path.
            if(value.equals("ADD")){
                continue;
            }else{
                File file = new File(value);
                files[i] = file;
                // Missing paths are skipped without notice; each existing file becomes a form part
                // whose field name and file name are both its name, e.g. /sdcard/a.jpg becomes
                // part a.jpg with type image/jpeg.
                if (file.exists()) {
                    buildernew.addFormDataPart(file.getName(), file.getName(), RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
                    added = true;
                }
            }
        }

        // MultipartBody.Builder.build throws IllegalStateException when no part was added, so this
        // returns "" first; onPostExecute still runs and reports "".
        if (!added) {
            return result;
        }
        MultipartBody requestBody = buildernew.build();

        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, new ProgressRequestBody.ProgressListener(){

            @Override
            public void onRequestProgress(long bytesWritten, long contentLength) {
                Log.e("onRequestProgress", "onRequestProgress  bytesWritten     " + bytesWritten+ "  contentLength  " + contentLength);
                // The 100L keeps the product in long arithmetic; e.g. 512000 of 2048000 bytes
                // gives 100*512000/2048000 = 25, delivered to onProgressUpdate on the UI thread.
                MultiImageUploadTask.this.publishProgress((int)(100L * bytesWritten / contentLength));
            }
        });

        Request re = new Request.Builder().url(NetConfig.FILE_UPLOAD_URL).post(progressRequestBody).build();

        // execute runs the call on this background thread, so result is set before
        // doInBackground returns and onPostExecute reports it on the UI thread.
        Call uploadCall = okHttpClient.newCall(re);
        // This callback is invoked by hand below, not through enqueue; it only fills result and
        // never calls the listener itself.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", "onFailure  " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("onResponse", "onResponse  response.body().contentLength     " + response.body().contentLength());
                // the body can only be consumed once
                String body = response.body().string();
                Log.e("onResponse","onResponse  response.body().bytes().length     " + body.getBytes().length);
                Log.e("onResponse","onResponse  response.body()     " + body);

                result = parse(body);
                Log.e("onResponse","onResponse  result     " + result);

            }
        };
        try {
            // Any HTTP status, success or error, is passed to onResponse and parsed; an
            // IOException from execute or from reading the body goes to onFailure, which only
            // logs, so result keeps "".
            callback.onResponse(uploadCall, uploadCall.execute());
        } catch (IOException e) {
            callback.onFailure(uploadCall, e);
        }

        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        Log.e("onProgressUpdate","onProgressUpdate  " + values[0]);
        if(onUploadListener != null){
            // values[0] is the percent written so far, from 0 to 100.
            onUploadListener.loading(values[0]);
        }
        if(!isCancelled()){
            super.onProgressUpdate(values);
        }
    }

    @Override
    protected void onPostExecute(String s) {

        // Reports the result field, which holds the same string as s because doInBackground
        // returns that field.
        Log.e("onPostExecute","onPostExecute  " + result);
        if(onUploadListener != null){
            onUploadListener.loadFinish(result);
        }
        super.onPostExecute(result);

        cancel(true);

        if(isCancelled()){

        }
    }

    /**
     * Chooses the Content-Type from the file name's extension through the platform file name map,
     * e.g. "a.jpg" gives image/jpeg, and falls back to application/octet-stream when the extension
     * is unknown.
     */
    private String guessMimeType(String file_name) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(file_name);
        if (contentType == null) {
            return "application/octet-stream";
        } else {
            return contentType;
        }
    }

    /**
     * Turns three reply shapes into one JSON array of ImageBean. A missing or empty "list" means
     * the whole object is one image and it is wrapped in a one-element array. A "list" holding a
     * single object is wrapped the same way. A "list" array is read through PicUploadResult and
     * its getList() is serialised. Any exception, or a null PicUploadResult, ends in "".
     */
    public String parse(String json){

        try {
            JSONObject object = JSONObject.parseObject(json);
            // getString returns the value as JSON text, so an array value starts with "[", which
            // is what the branch below tests to tell an array from a single object.
            String list = object.getString("list");

            if(TextUtils.isEmpty(list)){
                List<ImageBean> listNew = new ArrayList<ImageBean>();
                ImageBean add = JSON.parseObject(json,ImageBean.class);
                listNew.add(add);
                String result = JSON.toJSONString(listNew);
                return result;
            }else{
                if(!list.startsWith("[")){
                    List<ImageBean> listNew = new ArrayList<ImageBean>();
                    ImageBean add = JSON.parseObject(list,ImageBean.class);
                    listNew.add(add);
                    String result = JSON.toJSONString(listNew);
                    return result;
                }else{
                    PicUploadResult result = JSON.parseObject(json,PicUploadResult.class);
                    if(result != null){
                        String res = JSON.toJSONString(result.getList());
                        return res;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }
}
