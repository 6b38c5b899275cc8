/*
 * A generic xUtils ProgressCallback with the same success logging and error handling as
 * MyCallBack. Each lifecycle step (waiting, started, loading, finished) is also logged under the
 * tag "X3Status". Cancel does nothing, and every log line depends on TLogUtils.D.
 */
package com.solnedex.workbench.ui.xxbd.show.base;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

/**
 * Xutils返回时的简单控制,成功和错误的控制.
 */
public class MyProgressCallBack<ResultType> implements Callback.ProgressCallback<ResultType> {

    @Override
    public void onSuccess(ResultType result) {
        TLogUtils.d("X3Json", result.toString());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (ex instanceof HttpException) { // 网络错误
            HttpException httpEx = (HttpException) ex;
            int responseCode = httpEx.getCode();
            String responseMsg = httpEx.getMessage();
            String errorResult = httpEx.getResult();
            TLogUtils.d("X3Error", "net_error---" + responseCode + ", " + responseMsg + ", " + errorResult);
            // Only HttpException reaches the user as a toast. Other failures stay in the log.
            MToastUtils.showMsg(ex.getMessage(), x.app());
        } else { // 其他错误
            TLogUtils.d("X3Error", "outOfNetError----回调块里某些代码可能不是规范的，提示如下");
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        // Logged after both success and error, so it marks the end of every request.
        TLogUtils.d("X3Status", "onFinished");
    }

    @Override
    public void onWaiting() {
        TLogUtils.d("X3Status", "onWaiting");
    }

    @Override
    public void onStarted() {
        TLogUtils.d("X3Status", "onStarted");
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Prints bytes so far over the total, for example 512 of 2048 logs "onLoading  512/2048".
        TLogUtils.d("X3Status", "onLoading  " + current + "/" + total);
    }


}
