// Part of the okhttputils replacement (com.zhy.http.okhttp, not served).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a request. parseNetworkResponse runs on the network thread; the other methods run on
 * the main thread: onResponse or onError, then onAfter.
 */
public abstract class Callback<T> {
    /** Used when a caller executes a request with no callback: the answer is read and dropped. */
    public static final Callback CALLBACK_DEFAULT = new Callback() {
        @Override
        public Object parseNetworkResponse(Response response) throws Exception {
            return null;
        }

        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(Object response) {
        }
    };


    /** Upload progress of the request body, from 0 to 1. */
    public void inProgress(float progress) {
    }

    public void onAfter() {
    }

    /** Whether the response is a success; otherwise onError is called. */
    public boolean validateReponse(Response response) {
        return response.isSuccessful();
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
