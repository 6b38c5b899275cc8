package com.belrebex.qoffice.tinker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Helpers of the patch results.
 */
public class TinkerUtils {

    /**
     * Waits for the screen to turn off, then asks for the restart that loads a new patch, so that
     * the user does not see it.
     */
    public static class ScreenWaitRestarter {

        public interface RestartCallback {
            void onRestart();
        }

        public ScreenWaitRestarter(Context context, RestartCallback callback) {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        context.unregisterReceiver(this);
                        callback.onRestart();
                    }
                }
            }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }
}
