package com.solnedex.workbench.ui.xxbd.show.base;

import android.widget.Toast;

import com.solnedex.workbench.ui.TApplication;

/**
 * 弹出工具类
 */
public class FToastUtils {

    private static Toast mToast;

    /**
     * One Toast is reused, so later calls replace its text.
     */
    public static void showMsg(String msg) {
        if (mToast != null) {
            mToast.setText(msg);
        } else {
            mToast = Toast.makeText(TApplication.getInstance(), msg, Toast.LENGTH_LONG);
        }
        mToast.show();
    }
}
