package com.solnedex.workbench.ui.speech.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small dialog that tells what the assistant is opening: a call, an app or the mail box.
 */
public class WaitDialog extends Dialog {

    private final TextView message;

    public WaitDialog(Context context) {
        super(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setPadding(48, 48, 48, 48);
        setContentView(message);
    }

    private void show(String text) {
        message.setText(text);
        show();
    }

    public void showCall() {
        show("正在为您拨打电话…");
    }

    public void showOpenApp() {
        show("正在为您打开应用…");
    }

    public void showMail() {
        show("正在为您打开邮箱…");
    }
}
