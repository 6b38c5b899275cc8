/*
 * Wraps Umeng's MobclickAgent. One method forwards a named event, and two report errors, from a
 * Throwable's full stack trace or from a plain string, each with the same prefix.
 */
package com.solnedex.workbench.ability.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.io.PrintWriter;
import java.io.StringWriter;

public class UMengUtlis {
    public static void umengEvent(Context context, String key) {

        MobclickAgent.onEvent(context, key);

    }

    public static void reportError(Context context,Throwable e) {
        // The stack trace is printed into an in-memory StringWriter so it can be sent as a single
        // string.
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result,true);
        e.printStackTrace(printWriter);

        String stacktrace = result.toString();

        MobclickAgent.reportError(context, "自定义 :" + stacktrace);
    }

    public static void reportError(Context context,String content) {
        MobclickAgent.reportError(context, "自定义 :" + content);

    }



}
