package com.belrebex.core.utils;

import com.belrebex.component.volley.NetworkError;
import com.belrebex.uban.AppConfig;
import com.belrebex.uban.R;

/** The message shown for an error. */
public class ErrorUtils {

    public static String getMessage(Throwable error) {
        return AppConfig.appContext.getString(error instanceof NetworkError ? R.string.network_error : R.string.disk_operation_failed);
    }
}
