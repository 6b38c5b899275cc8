/*
 * Shows and removes a floating window of fixed size through the WindowManager. show builds the
 * layout params, moves the window to a saved position if one exists, and adds the view. remove
 * takes it away again. Both get the manager from the application context rather than from the
 * caller's context.
 */
package com.solnedex.workbench.ui.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

public class FloatLayerUtils {

    public static WindowManager getWm(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public void remove(Context context, View layout) {
        WindowManager wm = getWm(context);
        wm.removeView(layout);
    }

    public void show(Context context, View layout) {
        WindowManager.LayoutParams wmParams = getParams(TApplication.dm, layout);
        // The saved setting is expected as "x,y", e.g. "120,300" gives x=120 and y=300. An empty
        // value keeps the default position. Any other format throws while parsing.
        String ss = PreferenceUtils.getPreference(context, "FloatView", "setting");
        if(!ss.equals("")){
            String[] str = ss.split(",");
            wmParams.x = Integer.parseInt(str[0]);
            wmParams.y = Integer.parseInt(str[1]);
        }

        WindowManager wm = getWm(context);
        wm.addView(layout, wmParams);
    }

    public static WindowManager.LayoutParams getParams(DisplayMetrics dm, View layout) {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.format = PixelFormat.RGBA_8888;
        // A system-level window type, so showing it needs the overlay permission. The flags let it
        // show over and dismiss the lock screen, turn the screen on, and pass touches outside it
        // to windows behind.
        wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        wmParams.flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        // With TOP and CENTER_HORIZONTAL, the saved x and y are offsets from the top centre of the
        // screen.
        wmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        wmParams.width = FloatLayerUtils.dp2px(275);
        wmParams.height = FloatLayerUtils.dp2px(225);
        return wmParams;
    }

    /**
     * Converts with the application's display metrics; at density 2.0, 275 dp becomes 550 px.
     */
    private static int dp2px(int dpValue){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, TApplication.getInstance().getResources().getDisplayMetrics());
    }
}
