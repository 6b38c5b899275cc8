/*
 * Sends a batch of local image files as one multipart form POST to NetConfig.FILE_UPLOAD_URL and
 * reports the reply, turned by parse into a JSON array of ImageBean, through
 * OnUploadListener.loadFinish. doInBackground builds the body and hands the call to OkHttp with
 * enqueue. The reply therefore reaches loadFinish from the OkHttp callback, not from
 * onPostExecute. An empty body and a failed request both report "". Nothing in this class calls
 * publishProgress.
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

public class OkHttpUploadImgTask extends AsyncTask<String,Integer,String> {

    /**
     * One client per task instance; the enqueued call runs on this client's dispatcher threads.
     */
    private final OkHttpClient client = new OkHttpClient();
    OnUploadListener onUploadListener;
    /**
     * Assigned in the response callback, but doInBackground returns it right after enqueue without
     * waiting, so the reply reaches callers only through loadFinish.
     */
    String result = "";

    /**
     * loadFinish is called from the doInBackground thread or an OkHttp callback thread, never from
     * the UI thread, so listeners that touch views must switch threads themselves.
     */
    public interface OnUploadListener{
        public void loading(int position);
        public void loadFinish(String url);
    }

    public OkHttpUploadImgTask(OnUploadListener onUploadListener){
        this.onUploadListener = onUploadListener;
    }

    @Override
    protected void onPreExecute() {
        if(!isCancelled()){
            super.onPreExecute();
        }
    }

    @Override
    protected String doInBackground(String... params) {

        // Only the first count entries are visited below, so any null entries are expected at the
        // end of params.
        int count = 0;

        for(int i = 0;i< params.length;i++){
            if(params[i] != null){
                count += 1;
            }
        }

        MultipartBody.Builder buildernew = (new MultipartBody.Builder()).setType(MultipartBody.FORM);

        File[] files = new File[count];
        Log.e("files","files    " + files.length);
        Log.e("urls","urls  " + params.length);

        for(int i = 0;i<files.length;i++){

            String value = params[i];
            Log.e("urls[i]","urls["+i+"]  " + params[i]);
            // The literal "ADD" entry is skipped; every other value is taken as a file path.
            if(value.equals("ADD")){
                continue;
            }else{
                File file = new File(value);
                files[i] = file;
                // Missing files are skipped; each existing one becomes a part named after the
                // file, with its type chosen by guessMimeType.
                if (file.exists()) {
                    buildernew.addFormDataPart(file.getName(), file.getName(), RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
                }
            }
        }

        RequestBody requestBody;
        try {
            // build throws IllegalStateException for a multipart body with no parts, and the catch
            // turns that into an immediate loadFinish("").
            requestBody = buildernew.build();
        } catch (IllegalStateException e) {
            // no file parts were added
            if(onUploadListener != null){
                onUploadListener.loadFinish("");
            }
            return result;
        }
        Request re = new Request.Builder().url(NetConfig.FILE_UPLOAD_URL).post(requestBody).build();

        // enqueue returns at once, and the request and both callbacks run later on OkHttp threads,
        // after this method has already returned.
        client.newCall(re).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A failed request reports "" as well, like a reply that cannot be parsed.
                if(onUploadListener != null){
                    onUploadListener.loadFinish("");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("onResponse", "onResponse  response.body().contentLength     " + response.body().contentLength());
                // the body can only be consumed once
                String body = response.body().string();
                Log.e("onResponse","onResponse  response.body().bytes().length     " + body.getBytes().length);
                Log.e("onResponse","onResponse  response.body()     " + body);
                // Any HTTP status reaches onResponse and is parsed; parse gives "" for text it
                // cannot read.
                result = parse(body);
                if(onUploadListener != null){
                    onUploadListener.loadFinish(result);
                }
            }
        });
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if(!isCancelled()){
            if(onUploadListener != null){
                // values[0]/100 is integer division, so 0 to 99 arrive as 0 and 100 arrives as 1.
                onUploadListener.loading(values[0]/100);
            }
            super.onProgressUpdate(values);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        cancel(true);
        if(!isCancelled()){
            super.onPostExecute(result);
        }
    }

    /**
     * Extension lookup through the platform file name map, e.g. "a.png" gives image/png; unknown
     * extensions give application/octet-stream.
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
     * A missing or empty "list" wraps the whole reply object as one ImageBean. A "list" object is
     * wrapped alone. A "list" array is read through PicUploadResult.getList(). Exceptions or a
     * null PicUploadResult give "".
     */
    public String parse(String json){

        try {
            JSONObject object = JSONObject.parseObject(json);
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
