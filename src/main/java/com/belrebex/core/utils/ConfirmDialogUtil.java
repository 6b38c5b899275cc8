package com.belrebex.core.utils;

import android.content.Context;

import com.belrebex.core.widget.dialog.ConfirmDialog;

/**
 * Asks a yes/no question in a ConfirmDialog and runs the action on yes.
 */
public class ConfirmDialogUtil {

    public static ConfirmDialog showConfirmDialog(Context context, CharSequence message, String confirmText,
                                                  ConfirmDialog.ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context, listener);
        dialog.setTitleText(null);
        dialog.setMessage(message);
        if (confirmText != null) {
            dialog.setConfirmText(confirmText);
        }
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog showConfirmDialog(Context context, CharSequence message,
                                                  ConfirmDialog.ConfirmListener listener) {
        return showConfirmDialog(context, message, null, listener);
    }

    public static ConfirmDialog showConfirm(Context context, CharSequence message, ConfirmDialog.ConfirmListener listener) {
        return showConfirmDialog(context, message, null, listener);
    }

    public static ConfirmDialog show(Context context, CharSequence message, ConfirmDialog.ConfirmListener listener) {
        return showConfirmDialog(context, message, null, listener);
    }
}
