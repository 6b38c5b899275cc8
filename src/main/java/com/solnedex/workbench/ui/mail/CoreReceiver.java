package com.solnedex.workbench.ui.mail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 邮件广播接收者的基类: 子类在 receive 中处理广播.
 */
public abstract class CoreReceiver extends BroadcastReceiver {

    public abstract Integer receive(Context context, Intent intent, Integer tmpWakeLockId);

    @Override
    public void onReceive(Context context, Intent intent) {
        receive(context, intent, null);
    }
}
