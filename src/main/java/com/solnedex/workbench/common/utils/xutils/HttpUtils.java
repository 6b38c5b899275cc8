package com.solnedex.workbench.common.utils.xutils;

import android.os.Handler;
import android.os.Looper;

import com.solnedex.workbench.common.utils.xutils.exception.HttpException;
import com.solnedex.workbench.common.utils.xutils.http.RequestParams;
import com.solnedex.workbench.common.utils.xutils.http.ResponseInfo;
import com.solnedex.workbench.common.utils.xutils.http.callback.RequestCallBack;
import com.solnedex.workbench.common.utils.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The HTTP client of the program's xUtils copy: sends a request with its headers and body parts
 * (multipart when a part is a file) and reports to the callback on the main thread.
 */
public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        Request.Builder builder = new Request.Builder().url(url);
        RequestBody body = null;
        if (params != null) {
            for (Map.Entry<String, String> h : params.getHeaders().entrySet()) {
                builder.addHeader(h.getKey(), h.getValue());
            }
            if (!params.getBodyParams().isEmpty()) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, Object> p : params.getBodyParams().entrySet()) {
                    if (p.getValue() instanceof File) {
                        File file = (File) p.getValue();
                        multipart.addFormDataPart(p.getKey(), file.getName(),
                                RequestBody.create(MediaType.parse("application/octet-stream"), file));
                    } else {
                        multipart.addFormDataPart(p.getKey(), String.valueOf(p.getValue()));
                    }
                }
                body = multipart.build();
            }
        }
        if (body == null && method != HttpRequest.HttpMethod.GET) {
            body = RequestBody.create(null, new byte[0]);
        }
        builder.method(method.name(), method == HttpRequest.HttpMethod.GET ? null : body);
        callBack.onStart();
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(() -> callBack.onFailure(new HttpException(0, e.getMessage()), e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text = response.body().string();
                handler.post(() -> {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(new ResponseInfo<>(code, text));
                    } else {
                        callBack.onFailure(new HttpException(code, text), text);
                    }
                });
            }
        });
    }
}
