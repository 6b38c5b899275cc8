/*
 * Static helpers that build and show the app's dialogs: the project's VersionUpdateDialog,
 * ConfirmDialog and EditDialog classes, a hand-built Dialog from confirm_dialog_layout, and a
 * platform AlertDialog. Each helper shows its dialog at once, and only the editDialog variants
 * return it to the caller.
 */
package com.melmemex.tt.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melmemex.tt.R;
import com.melmemex.tt.WorkCircleConfig;
import com.melmemex.tt.widget.dialog.ConfirmDialog;
import com.melmemex.tt.widget.dialog.EditDialog;
import com.melmemex.tt.widget.dialog.VersionUpdateDialog;

public class DialogUtils {


    /**
     * The two version helpers differ only in the setModel flag and the cancel listener: true with
     * no cancel listener here, false with one below.
     */
    public static void versionCheckDialog(Context context, String title, String message, View.OnClickListener onConfirmListener){
        VersionUpdateDialog confirmDialog = new VersionUpdateDialog(context, title, message, onConfirmListener);
        confirmDialog.setModel(true);
        confirmDialog.show();
    }
    public static void versionCancelCheckDialog(Context context, String title, String message, View.OnClickListener onConfirmListener ,View.OnClickListener onCancelListener){
        VersionUpdateDialog confirmDialog = new VersionUpdateDialog(context, title, message, onConfirmListener,onCancelListener );
        confirmDialog.setModel(false);
        confirmDialog.show();
    }

    /**
     * 可在Themes中添加：<item name="android:backgroundDimAmount">0.4</item>来定义背景亮度
     */
    public static void confirmDialog(Context context, String title, String message,
                                     View.OnClickListener onConfirmListener, View.OnClickListener onCancelListener){
        // When message is exactly this network error text, the call goes to ToastUtils.showCenter
        // with a shorter text and no ConfirmDialog opens; message must not be null, or equals is
        // called on null.
        if (message.equals("网络访问异常，请检查网络")) {
            ToastUtils.showCenter(context, "网络连接失败");
        } else {
            ConfirmDialog confirmDialog = new ConfirmDialog(context, title, message, onConfirmListener, onCancelListener);
            confirmDialog.show();
        }
    }

    public static void confirmDialog(Context context, String title, String message, String confirmStr, String cancelStr,
                                     View.OnClickListener onConfirmListener, View.OnClickListener onCancelListener){
        // This overload always opens the dialog with caller-chosen button texts and has no special
        // case for the network message.
        ConfirmDialog confirmDialog = new ConfirmDialog(context, title, message, confirmStr, cancelStr, onConfirmListener, onCancelListener);
        confirmDialog.show();
    }

    public static EditDialog editDialog(Context context, String tip, String confirmText, EditDialog.OnConfirmListener onConfirmListener){
        EditDialog editDialog = new EditDialog(context,tip,confirmText);
        // The listener is set before show, so it is already in place when the dialog first
        // appears.
        editDialog.setOnConfirmListener(onConfirmListener);
        editDialog.show();
        return editDialog;
    }

    public static EditDialog editDialog(Context context, String tip, String confirmText, String hint, EditDialog.OnConfirmListener onConfirmListener){
        EditDialog editDialog = new EditDialog(context,tip,confirmText,hint);
        editDialog.setOnConfirmListener(onConfirmListener);
        editDialog.show();
        return editDialog;
    }

    public static void dialog2(Context context, String tip, String message, View.OnClickListener onCancelListener, View.OnClickListener onConfirmListener){

        // Inflated with a null parent because setContentView below attaches the view to the
        // dialog's window.
        View view = View.inflate(context, R.layout.confirm_dialog_layout, null);

        final Dialog dialog = new Dialog(context, R.style.Theme_WorkLogDialog);

        Window w = dialog.getWindow();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        w.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = w.getAttributes();
        w.setAttributes(wl);
        WindowManager.LayoutParams attributes = w.getAttributes();
        // The width is 0.6 of screen_width_dp, converted to pixels with the display density.
        attributes.width = (int) (WorkCircleConfig.screen_width_dp * context.getResources().getDisplayMetrics().density * 0.6);

        w.setAttributes(attributes);
        dialog.setContentView(view);

        TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        final TextView tv_message = (TextView) view.findViewById(R.id.tv_message);

        tv_tip.setText(tip);
        // A null or "" message hides the view with GONE, so it also takes no space.
        if(message == null || message.equals("")){
            tv_message.setVisibility(View.GONE);
        }else{
            tv_message.setText(message);
        }

        final Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        final Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

        // Each button runs the caller's listener if there is one and then always dismisses, so a
        // listener cannot keep the dialog open; a null listener just dismisses.
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onCancelListener != null) {
                    onCancelListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (onConfirmListener != null) {
                    onConfirmListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        // 按下手机的back键时是否关闭dialog
        dialog.setCancelable(true);
        dialog.show();
    }
    public static void confirmDialogAlarm(Context context, String tip, String message, DialogInterface.OnClickListener onConfirmListener, DialogInterface.OnClickListener onCancelListener){
        // The positive button reads 确定 and the negative 返回; AlertDialog dismisses itself after
        // either button is pressed, even when its listener is null.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_WorkLogDialog);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(tip);
        builder.setMessage(message);
        builder.setPositiveButton("确定", onConfirmListener);
        builder.setNegativeButton("返回",onCancelListener);
        builder.create();
        builder.show();
    }
}
