/*
 * Turns system call broadcasts into start intents for CallDisplayService that carry the phone
 * number and a call state. An outgoing-call broadcast is forwarded with the custom state
 * CALL_STATE_NEW_OUTGOING, unless no SIM is present. Any other broadcast is classified by the
 * current call state read from TelephonyManager.
 */
package com.solnedex.workbench.contacts.phoneListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class CallStatusReceiver extends BroadcastReceiver {
    /**
     * 去电时手动设置的通话状态
     */
    public static final int CALL_STATE_NEW_OUTGOING = -1;
    private static final String EXTRA_PHONE_NUMBER = "incoming_number";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // With SIM_STATE_ABSENT only a toast is shown and the service is not started.
            if (TelephonyManager.SIM_STATE_ABSENT == tManager.getSimState()) {
                // 如果SIM卡不可用
                Toast.makeText(context, "未插入SIM卡或SIM卡不可用", Toast.LENGTH_LONG).show();
            } else { // sim 卡可用
                // The number here comes from Intent.EXTRA_PHONE_NUMBER, not from the
                // incoming_number key used for the other broadcasts.
                context.startService(new Intent(context, CallDisplayService.class)
                        .putExtra(CallDisplayService.EXTAR_CALLER_PHONENUMBER,
                                intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER))
                        .putExtra(CallDisplayService.EXTAR_CALLER_PHONESTATE, CALL_STATE_NEW_OUTGOING));

            }
        } else {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The state is read from TelephonyManager when the broadcast arrives, not from the
            // intent's extras.
            int state = tm.getCallState(); // 获得当前的Phone_state
            switch (state) {
                // IDLE and RINGING are forwarded with their own TelephonyManager value as the
                // state; CallDisplayService shows the card for RINGING and removes it for IDLE.
                case TelephonyManager.CALL_STATE_IDLE:
                    context.startService(new Intent(context, CallDisplayService.class)
                            .putExtra(CallDisplayService.EXTAR_CALLER_PHONENUMBER,
                                    intent.getStringExtra(EXTRA_PHONE_NUMBER))
                            .putExtra(CallDisplayService.EXTAR_CALLER_PHONESTATE, state));
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // 如果电话已接起.Do nothing，双向都会到过这里。
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    context.startService(new Intent(context, CallDisplayService.class)
                            .putExtra(CallDisplayService.EXTAR_CALLER_PHONENUMBER,
                                    intent.getStringExtra(EXTRA_PHONE_NUMBER))
                            .putExtra(CallDisplayService.EXTAR_CALLER_PHONESTATE, state));
                    break;
            }
        }
    }
}
