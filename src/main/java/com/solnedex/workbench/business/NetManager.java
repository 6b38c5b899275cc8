package com.solnedex.workbench.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the web applications of the app centre.
 */
public class NetManager {

    /**
     * Shows the page of a web application in the browser.
     */
    public static void accessWeb(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
