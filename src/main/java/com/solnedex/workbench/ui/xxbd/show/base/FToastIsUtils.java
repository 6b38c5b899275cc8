/*
 * Shows a long toast only when show is true, reusing one static Toast built on the application
 * instance. A null show throws NullPointerException on unboxing.
 */
package com.solnedex.workbench.ui.xxbd.show.base;

import android.widget.Toast;

import com.solnedex.workbench.ui.TApplication;

/**
 * 弹出工具类:里面带是否提示的判断
 */
public class FToastIsUtils {

    private static Toast mToast;

    public static void showMsg(String msg, Boolean show) {
        if (show) {
            if (mToast != null) {
                // Resetting the text on the existing toast replaces the message instead of
                // queueing another toast.
                mToast.setText(msg);
            } else {
                mToast = Toast.makeText(TApplication.getInstance(), msg,
                        Toast.LENGTH_LONG);
            }
            mToast.show();
        }
    }
}
