package com.belrebex.core.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.util.ToastUtils;

/**
 * A DataCallback for a screen: the answer arrives on the main thread and is dropped when the
 * screen is finishing; an error is shown as a toast unless onException is overridden.
 */
public abstract class DataCallback2<T> implements DataCallback<T> {

    protected final Context mContext;

    public DataCallback2(Context context) {
        mContext = context;
    }

    @Override
    public void onDataReceived(final T data) {
        HandlerHolder.getInstance().getMainHandler().post(() -> {
            if (isAlive()) {
                onDataSuccess(data);
            }
        });
    }

    @Override
    public void onException(int errorCode, String errorMessage) {
        if (isAlive() && mContext != null && !TextUtils.isEmpty(errorMessage)) {
            HandlerHolder.getInstance().getMainHandler().post(() -> ToastUtils.show(mContext, errorMessage));
        }
    }

    protected void onDataSuccess(T data) {
    }

    private boolean isAlive() {
        return !(mContext instanceof Activity) || !((Activity) mContext).isFinishing();
    }
}
