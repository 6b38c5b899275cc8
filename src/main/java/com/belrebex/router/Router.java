package com.belrebex.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Opens a screen by its class name, with string extras given as a query ("a=1&b=2").
 */
public class Router {

    private final Context mContext;

    private Router(Context context) {
        mContext = context;
    }

    public static Router with(Context context) {
        return new Router(context);
    }

    public void open(Context context, String className, String query) {
        Context from = context != null ? context : mContext;
        Intent intent = new Intent();
        intent.setClassName(from, className);
        if (!TextUtils.isEmpty(query)) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
