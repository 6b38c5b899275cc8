package com.solnedex.workbench.ui.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the sent and delivered reports of the SMS that SendAllSmsPresenter sends back to it.
 */
public class SendSmsBackBroadcastReceiver extends BroadcastReceiver {

    /** The status code SendAllSmsPresenter shows as "received". */
    private static final int DELIVERED = 66;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SendAllSmsPresenter.SENT_SMS_ACTION.equals(intent.getAction())) {
            SendAllSmsPresenter.SendSmsStatus(getResultCode());
        } else if (SendAllSmsPresenter.DELIVERED_SMS_ACTION.equals(intent.getAction())) {
            SendAllSmsPresenter.SendSmsStatus(DELIVERED);
        }
    }
}
