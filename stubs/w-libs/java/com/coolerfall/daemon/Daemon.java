package com.coolerfall.daemon;

import android.content.Context;
import android.content.Intent;

/**
 * Plain stand-in for the coolerfall native daemon (not served): no native watcher process is
 * started; the service that the daemon would keep alive is started once.
 */
public class Daemon {

    public static void run(Context context, Class<?> daemonServiceClazz, int interval) {
        context.startService(new Intent(context, daemonServiceClazz));
    }
}
