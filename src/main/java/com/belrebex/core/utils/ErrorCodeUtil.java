package com.belrebex.core.utils;

import com.belrebex.base.R;
import com.belrebex.component.AppContextHolder;
import com.belrebex.component.HandlerHolder;
import com.belrebex.component.util.ToastUtils;
import com.belrebex.core.exception.AceException;
import com.belrebex.core.exception.ExceptionMessageUtil;

import io.reactivex.functions.BiConsumer;

/**
 * Turns a failed call into an error code and the text to show for it.
 */
public class ErrorCodeUtil {

    /** Code -1 stands for a failure that carries no server code. */
    public static void handleError(Throwable throwable, BiConsumer<Integer, String> consumer) {
        int code = throwable instanceof AceException ? ((AceException) throwable).getCode() : -1;
        String message = throwable instanceof Exception
                ? ExceptionMessageUtil.getMessage(AppContextHolder.getContext(), (Exception) throwable)
                : AppContextHolder.getContext().getString(R.string.error_unknown);
        try {
            consumer.accept(code, message);
        } catch (Exception e) {
            LogUtil.error("ErrorCodeUtil", "error consumer failed", e);
        }
    }

    /** Tells the user that a server call failed with this code; where tells which call. */
    public static void handleError(int code, String where) {
        String message = AppContextHolder.getContext().getString(R.string.error_server_code, code) + where;
        HandlerHolder.getInstance().getMainHandler().post(() -> ToastUtils.show(AppContextHolder.getContext(), message));
    }
}
