package com.belrebex.core.utils;

import com.belrebex.component.AppContextHolder;
import com.belrebex.component.ComponentContext;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.exception.ExceptionMessageUtil;

/**
 * Checks a server call's result code: 0 is success; any other code is handed to the callback's
 * onException on the main thread, with its message.
 */
public class ResultUtil {

    public static boolean isOk(int code, DataCallback<?> callback) {
        if (code == 0) {
            return true;
        }
        showError(code, callback);
        return false;
    }

    public static boolean isSuccess(int code, DataCallback<?> callback) {
        return isOk(code, callback);
    }

    public static boolean checkCode(int code, DataCallback<?> callback) {
        return isOk(code, callback);
    }

    public static boolean isOkWithData(int code, DataCallback<?> callback) {
        return isOk(code, callback);
    }

    /** Logs a failed call's code with where it happened. */
    public static void showError(int code, String where) {
        LogUtil.error("result", "code " + code + " " + where);
    }

    private static void showError(final int code, final DataCallback<?> callback) {
        if (callback != null) {
            ComponentContext.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onException(code, ExceptionMessageUtil.getMessage(AppContextHolder.getContext(), new AceException(code)));
                }
            });
        }
    }
}
