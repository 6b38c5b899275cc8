package com.belrebex.core.utils;

import android.content.Context;

/**
 * Runs a tip once per user: the first time its key is seen.
 */
public class TipHelper {

    public interface TipCallback {
        void onFirstUse();
    }

    public TipHelper(Context context) {
    }

    public void runOnFirstUse(String key, TipCallback callback) {
        PreferenceUtil prefs = PreferenceUtil.getInstance();
        if (!prefs.getBoolean(key)) {
            prefs.putBoolean(key, true);
            callback.onFirstUse();
        }
    }

    public void runOnce(String key, TipCallback callback) {
        runOnFirstUse(key, callback);
    }
}
