package com.belrebex.qoffice.file;

import android.content.Context;

import com.belrebex.component.AppContextHolder;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.umeng.analytics.MobclickAgent;

/**
 * Sends the app's analytics events to the analytics agent, with their label when one is set.
 */
public class Analytics {

    private static Context sContext;

    public static void init() {
        sContext = AppContextHolder.getContext();
    }

    public static void onEvent(AnalyticsEvents event) {
        Context context = sContext != null ? sContext : AppContextHolder.getContext();
        if (event.getLabel() == null) {
            MobclickAgent.onEvent(context, event.getId());
        } else {
            MobclickAgent.onEvent(context, event.getId(), event.getLabel());
        }
    }
}
