package com.belrebex.core.exception;

import android.content.Context;

import com.belrebex.base.R;

/**
 * The text shown to the user for a failed call.
 */
public class ExceptionMessageUtil {

    public static String getMessage(Context context, Exception e) {
        if (e instanceof NetworkConnectionException) {
            return context.getString(R.string.error_network);
        }
        if (e instanceof AdminExistException) {
            return context.getString(R.string.error_admin_exist);
        }
        if (e instanceof AceException) {
            return context.getString(R.string.error_server_code, ((AceException) e).getCode());
        }
        return context.getString(R.string.error_unknown);
    }
}
