// Part of the okhttputils replacement (com.zhy.http.okhttp, not served).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** POST of a plain text body. */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), content == null ? "" : content);
        return new RequestCall(requestBuilder(url).post(body).build());
    }
}
