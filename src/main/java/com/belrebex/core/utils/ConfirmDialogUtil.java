package com.belrebex.core.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    /** An introduction: a picture and its lines under a title, closed with either button. */
    public static ConfirmDialog showIntro(Context context, int imageRes, int titleRes, String[] lines) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        content.addView(image);
        for (String line : lines) {
            TextView text = new TextView(context);
            text.setText(line);
            content.addView(text);
        }
        ConfirmDialog dialog = new ConfirmDialog(context, null);
        dialog.setTitleText(context.getString(titleRes));
        dialog.setCustomView(content);
        dialog.show();
        return dialog;
    }
}
