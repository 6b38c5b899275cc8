package com.solnedex.workbench.ui.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting and hint dialogs that screens open over their content.
 */
public class ProgressDialogFactory {

    /**
     * Shows a waiting dialog with the message; the caller dismisses it when the work is done.
     */
    public static Dialog createLoadingDialog1(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Tells a user who received no verification code what to check.
     */
    public static void showNocode(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("收不到验证码？")
                .setMessage("请确认手机号码填写正确、手机信号良好，并检查短信是否被拦截；稍后可重新获取验证码。")
                .setPositiveButton("确定", null)
                .show();
    }
}
