// Replacement of smack's ReconnectionManager for the IM SDK replacement: the app's smack fork
// adds the static resetAttempts(); here it re-logs the lost IM account in, a few tries at most.
package org.jivesoftware.smack;

import com.littlec.sdk.manager.CMIMHelper;

public class ReconnectionManager {

    static final int MAX_ATTEMPTS = 3;
    private static int attempts;

    /** Tries again (up to MAX_ATTEMPTS since the last reset) on a background thread. */
    public static synchronized void reconnect() {
        if (attempts >= MAX_ATTEMPTS) {
            return;
        }
        attempts++;
        Thread thread = new Thread("littlec-reconnect") {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L * attempts);
                } catch (InterruptedException e) {
                    return;
                }
                if (CMIMHelper.getCmAccountManager().reconnect()) {
                    resetAttempts();
                } else {
                    reconnect();
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts counting the tries afresh (the network came back). */
    public static synchronized void resetAttempts() {
        attempts = 0;
    }
}
