/*
 * Sends custom events and errors to the Umeng analytics agent. The Throwable overload renders the
 * full stack trace into a string through a PrintWriter. Both error overloads add the same prefix
 * before calling MobclickAgent.reportError.
 */
package com.melmemex.tt.tools;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class UMUtils {

    /**
     * 友盟统计的事件
     *
     * @param id 填写当前的事件id
     */
    public static void reportEvent(Context context, String id) {
        MobclickAgent.onEvent(context, id);
    }

    /**
     * 友盟捕获异常
     */
    public static void reportError(Context context, Throwable throwable) {
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer, true);
        throwable.printStackTrace(pw);
        String erro = writer.toString();
        MobclickAgent.reportError(context, "自定义 :" + erro);
    }

    public static void reportError(Context context, String errors) {
        MobclickAgent.reportError(context, "自定义 :" + errors);
    }
}
