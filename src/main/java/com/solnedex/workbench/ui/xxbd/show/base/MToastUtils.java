package com.solnedex.workbench.ui.xxbd.show.base;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹出工具类: a short toast in the given context.
 */
public class MToastUtils {

    public static void showMsg(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
