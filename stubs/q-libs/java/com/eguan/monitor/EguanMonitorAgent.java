package com.eguan.monitor;

import android.content.Context;

/**
 * Stand-in for the Eguan page monitor (an analytics service, not served): it does nothing.
 */
public class EguanMonitorAgent {

    private static final EguanMonitorAgent INSTANCE = new EguanMonitorAgent();

    public static EguanMonitorAgent getInstance() {
        return INSTANCE;
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }
}
