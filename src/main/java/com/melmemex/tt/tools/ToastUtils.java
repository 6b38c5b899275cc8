/*
 * Shows short messages centered on screen through one shared Toast and maps server response codes
 * to Chinese messages. Each showCenter overload creates that Toast on first use and afterwards
 * only changes its text, then centers and shows it, so rapid calls replace the visible message
 * instead of stacking. showByResponseCode shows nothing for success and a generic unknown-error
 * text for unlisted codes. It returns the code unchanged so callers can branch on it.
 */
package com.melmemex.tt.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.melmemex.tt.network.NetConfig;

/**
 * 简单封装了单例模式，以便多次弹出同一toast时只会显示一个toast
 * 同时封装了showCenter方法，可在屏幕中央显示toast
 *
 */
public class ToastUtils {

    /**
     * One Toast is shared by all overloads, so a new message replaces the one showing instead of
     * queuing. It is created with the first caller's application context, and later contexts are ignored.
     */
    private static Toast toast = null;

    /**
     * 在屏幕中央显示一个toast
     *
     * @param context
     * @param msg
     */
    public static void showCenter(Context context, String msg) {

        if (null == toast) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * 在屏幕中央显示一个toast
     *
     * @param context
     * @param resId
     */
    public static void showCenter(Context context, int resId) {

        if (null == toast) {
            // setText(int) resolves the string through the Toast's own context, which is the
            // application context.
            toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    /**
     * 在屏幕中央显示一个toast
     *
     * @param context
     * @param msg
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void showCenter(Context context, String msg, int duration) {

        if (null == toast) {
            // duration only takes effect when this call creates the Toast; afterwards every
            // message keeps the duration of the first creation.
            toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        } else {
            toast.setText(msg);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    public static int showByResponseCode(Context context, int code) {
        switch (code) {
            // Success shows nothing, so callers can pass every code through here.
            case NetConfig.RESPONSE_CODE_SUCCESS:
                break;
            case NetConfig.RESPONSE_CODE_TOKEN_NULL:
                showCenter(context, "token为空");
                break;
            case NetConfig.RESPONSE_CODE_TOKEN_NULL_INVALID:
                showCenter(context, "token无效");
                break;
            case NetConfig.RESPONSE_CODE_URL_INVALID:
                showCenter(context, "请求地址无效");
                break;
            case NetConfig.RESPONSE_CODE_DATABASE_ERROR:
                showCenter(context, "数据库错误");
                break;
            case NetConfig.RESPONSE_CODE_REQUEST_PARAMETER_ERROR:
                showCenter(context, "请求参数错误");
                break;
            case NetConfig.RESPONSE_CODE_DYNAMIC_NOT_EXIST:
                showCenter(context, "动态已被删除");
                break;
            case NetConfig.RESPONSE_CODE_COMMENT_NOT_EXIST:
                showCenter(context, "评论已被删除");
                break;
            case NetConfig.RESPONSE_CODE_LIKE_NOT_EXIST:
                showCenter(context, "点赞已取消");
                break;
            case NetConfig.RESPONSE_CODE_LIKE_EXISTED:
                showCenter(context, "已点赞");
                break;
            case NetConfig.RESPONSE_CODE_SIGN_INVALID:
                showCenter(context, "sign校验失败");
                break;
            case NetConfig.RESPONSE_CODE_DYNAMIC_EXISTED:
                showCenter(context, "动态已存在");
                break;
            case NetConfig.RESPONSE_CODE_TOP_REPEAT_OR_TOP_ERROR:
                showCenter(context, "重复置顶或对非置顶动态取消置顶");
                break;
            case NetConfig.RESPONSE_CODE_RED_ENVELOPE_INVALID:
                showCenter(context, "红包失效");
                break;
            default:
                // Any code not listed above, including new server codes, ends up here.
                showCenter(context, "未知错误");
                break;
        }
        // The code is returned as given, whether or not a message was shown.
        return code;
    }

}
