package com.solnedex.workbench.common.utils.xutils.http.callback;

import com.solnedex.workbench.common.utils.xutils.exception.HttpException;
import com.solnedex.workbench.common.utils.xutils.http.ResponseInfo;

/**
 * What a request of the xUtils copy reports, on the main thread.
 */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
