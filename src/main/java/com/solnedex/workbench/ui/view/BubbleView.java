/*
 * AlertDialog that displays a view supplied by the caller, by default with the dialog_fullscreen
 * theme. It can be moved with window offsets and set to close or stay open on outside touches.
 */
package com.solnedex.workbench.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solnedex.workbench.R;

public class BubbleView extends AlertDialog
{

    private View lauout = null;
    private Context context = null;
    private int x = 0;
    private int y = 0;
    public boolean isTouchOutside = true;

    public BubbleView(Context context, View lauout)
    {
        super(context, R.style.dialog_fullscreen);
        this.lauout = lauout;
        this.context = context;
    }

    /**
     * The third argument is the theme resource passed to the superclass.
     */
    public BubbleView(Context context, View lauout, int Dialog)
    {
        super(context, Dialog);
        this.lauout = lauout;
        this.context = context;
    }

    // 设置dialog的位置
    public void setLocation(int x, int y)
    {
        this.x = x;
        this.y = y;
        Window win = this.getWindow();

        WindowManager.LayoutParams lp = win.getAttributes();

        // Window LayoutParams x and y are offsets applied relative to the window's gravity.
        lp.x = x; // 新位置X坐标
        lp.y = y; // 新位置Y坐标
        win.setAttributes(lp);

    }

    public void isTouchOutside(boolean outside)
    {
        // Keeps the public field in step with the dialog's outside-touch setting.
        isTouchOutside = outside;
        BubbleView.this.setCanceledOnTouchOutside(outside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(lauout);
    }

}
