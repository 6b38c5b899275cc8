// Part of the okhttputils replacement (com.zhy.http.okhttp, not served).
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/** A callback that receives the response body as text. */
public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
