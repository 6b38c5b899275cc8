/*
 * Dialog that shows the dialog_bottom layout pinned to the bottom of the screen at full width,
 * with a transparent window background and the bottom animation style; callers can register a
 * ClickListenerInterface.
 */
package com.solnedex.workbench.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solnedex.workbench.R;

public class BottomChangeDialog extends Dialog
{
    private ClickListenerInterface listener;
    private Context context;

    public BottomChangeDialog(Context context)
    {
        super(context);
        this.context = context;
    }

    public void setListener(ClickListenerInterface listener)
    {
        this.listener = listener;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Window w = getWindow();
        // Clearing the default window background leaves the inflated layout's own background as
        // the only visible frame.
        w.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = w.getAttributes();
        // Bottom gravity with a y offset of 0 places the window flush with the bottom edge, and
        // MATCH_PARENT width makes it span the screen.
        wl.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        w.setAttributes(wl);
        w.setWindowAnimations(R.style.dialog_bottom_animation);
        View linearlayout = getLayoutInflater().inflate(R.layout.dialog_bottom, null);
        setContentView(linearlayout);
        init();
    }

    private void init()
    {
        new ClickListener();
    }

    private class ClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The view with id cancle dismisses the dialog; any other clicked view dismisses it as
            // well.
            if (v.getId() == R.id.cancle)
            {
                dismiss();
            }
            else
            {
                if (listener != null)
                {
                }
                dismiss();
            }
        }
    }

    public interface ClickListenerInterface
    {
        void doConfim(String content);
    }

}
