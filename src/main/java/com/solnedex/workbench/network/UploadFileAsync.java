/*
 * Uploads one file as a multipart POST to the account manager's base URL plus a relative path, and
 * reports upload progress as bytes go out. post builds the body and wraps it in ProgressEntity.
 * When the body is written, ProgressEntity wraps the output stream in CountingOutputStream, which
 * calls the listener with the running byte count after each write. The HTTP outcome is folded into
 * a ResponseHandler coded 200, 400 or 500. Each call creates its own client and shuts it down
 * before returning.
 */
package com.solnedex.workbench.network;

import android.util.Log;

import com.solnedex.workbench.main.manager.AccountManager;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class UploadFileAsync {

	/**
	 * Relative path meant to be passed as the url argument of post, which prefixes it with the
	 * base URL.
	 */
	public static final String IMAGE_UPLOAD = "rest/uploadservices/upload";

	/**
	 * Runs synchronously, so the calling thread blocks until a response, an error or a timeout.
	 * pListener may be null, because CountingOutputStream checks for null before calling it.
	 */
	public static ResponseHandler post(String url, File sendFile, ProgressListener pListener) {
        DefaultHttpClient client = new DefaultHttpClient();
        // Both timeouts are 25000 ms. A timeout surfaces as an IOException and is returned with
        // code 500.
        client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 25000);    // 设置连接超时和请求超时时间
        client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 25000);

        MultipartEntityBuilder entity = MultipartEntityBuilder.create();

        entity.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        entity.setCharset(Charset.forName("UTF-8"));
        // 设置请求的数据（这里设置了一个文本和一个文件流）
        entity.addTextBody("fileName", sendFile.getName());
        // The file part is named after the file itself, and the "fileName" text part repeats the
        // name. For example, report.pdf yields fileName=report.pdf plus a part named report.pdf
        // that holds the file's bytes.
        entity.addPart(sendFile.getName(), new FileBody(sendFile));

        HttpPost httpPost = new HttpPost(getAbsoluteUrl(url));  // 网络请求类
        HttpEntity httpEntity = entity.build();
        // The total comes from the built entity. If the length is unknown it is negative, and
        // listeners receive that value unchanged.
        ProgressEntity progressEntity = new ProgressEntity(httpEntity, httpEntity.getContentLength(),
                pListener);
        httpPost.setEntity(progressEntity);
        try {
            HttpResponse response = client.execute(httpPost);
            // Starts as an empty string so the contains check below never runs on null when the
            // response has no body.
            String backResponse = "";
            if (response.getEntity() != null) {
                //得到返回的字符串
                backResponse = EntityUtils.toString(response.getEntity(), "UTF-8");
            }
            Log.d("ResponseHandler",String.valueOf(response.getStatusLine().getStatusCode()));
            // Integer division treats every 2xx as success and reports it as 200. For example,
            // 201/100 == 2 gives 200, while 302/100 == 3 falls through to 400.
            if (response.getStatusLine().getStatusCode() / 100 == 2) {
                    return new ResponseHandler(200,backResponse);
            } else {
                // A 401 whose body mentions invalid_token triggers a token refresh, but this call
                // still returns 400. Any retry is up to the caller.
                if (response.getStatusLine().getStatusCode() == 401 && backResponse.contains("invalid_token")) {
                    AccountManager.getInstance().autoRefreshAccessToken();
                }
                return new ResponseHandler(400,backResponse);

            }
        } catch (IOException e) {
            // Covers connection failures and timeouts. The message passed on may be null.
            return new ResponseHandler(500,e.getMessage());
        } finally {
            // Runs on every path, including the returns above, so each per-call client releases
            // its connections.
            client.getConnectionManager().shutdown();
        }
    }
    /**
     * statusCode holds the code post chose (200, 400 or 500), not the raw HTTP status.
     * responseString holds the body or the exception message.
     */
    public static class ResponseHandler {
	    public int statusCode = 0;
	    public String responseString = null;

	    ResponseHandler(int statusCode,String responseString) {
	        this.statusCode = statusCode;
	        this.responseString = responseString;
        }
    }

    /**
     * Plain concatenation adds no separator, so the base URL and the relative path must meet with
     * exactly one slash between them.
     */
    private static String getAbsoluteUrl(String relativeUrl) {
    	return AccountManager.getInstance().getPafsUrl() + relativeUrl;
    }

    public interface ProgressListener {
        /**
         * num is the cumulative byte count. It is called on the uploading thread after every
         * write.
         */
        void transferred(long num, long totalSize);
    }

    public static class ProgressEntity extends HttpEntityWrapper {

        private long totalSize = 0;
        private final ProgressListener listener;

        public ProgressEntity(HttpEntity entity, long totalSize, ProgressListener listener) {
            super(entity);
            this.listener = listener;
            this.totalSize = totalSize;
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            // Reuses a stream that already counts, so a second counter is never stacked on it to
            // fire the listener again for the same bytes.
            this.wrappedEntity.writeTo(out instanceof CountingOutputStream ? out : new CountingOutputStream(out,
                    totalSize, listener));
        }
    }

    public static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        private long transferred;
        private long totalSize = 0;//总大小

        CountingOutputStream(OutputStream out, long totalSize, ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
            this.totalSize = totalSize;

        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            // Counts only after the underlying write returns, so a write that throws is not
            // counted. For a 10000-byte total written in chunks of 4096, 4096 and 1808, the
            // listener sees 4096, 8192 and 10000.
            transferred += len;
            if (listener != null)
                listener.transferred(transferred, totalSize);

        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            // The single-byte path advances the count by one per call.
            transferred++;
            if (listener != null)
                listener.transferred(transferred, totalSize);
        }

    }
}
