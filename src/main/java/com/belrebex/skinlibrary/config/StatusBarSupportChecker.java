package com.belrebex.skinlibrary.config;

import android.os.Build;

/**
 * Whether the status bar can take the skin's colour (API 21 and later).
 */
public class StatusBarSupportChecker {

    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
