package com.belrebex.qoffice.biz.main;

import android.content.Context;

import com.belrebex.core.common.CommonWebViewActivity;

/**
 * Opens a web page in the app's web screen.
 */
public class WebLauncher {

    public static void open(Context context, String url) {
        CommonWebViewActivity.start(context, url);
    }
}
