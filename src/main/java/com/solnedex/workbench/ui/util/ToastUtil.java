/*
 * Shows short toasts in two ways: a single cached Toast whose text is replaced for plain messages,
 * and a freshly built full-width toast with a custom layout for bottom messages.
 */
package com.solnedex.workbench.ui.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;

/*****************
 * 单例模式的Toast，重复调用时复用同一个Toast实例，只更新文字
 *
 */
public final class ToastUtil
{
    /**
     * Created with the first context's application context and reused afterwards, so later calls
     * only replace the text and show it again.
     */
    private static Toast toast;

    public static void showToast(Context context, String content)
    {
        if (toast == null)
        {
            // Uses the application context so the long-lived cached toast does not keep the first
            // caller's Activity alive.
            toast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT);
        } else
        {
            toast.setText(content);
        }

        toast.show();
    }

    private ToastUtil()
    {

    }

    public static void showBottom(Activity context, String msg)
    {
        View view = context.getLayoutInflater().inflate(R.layout.toast_info, null);
        TextView txt = view.findViewById(R.id.msg);
        txt.setText(msg);
        // Builds a new Toast on each call, independent of the cached one, so its custom view and
        // gravity never affect showToast.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
