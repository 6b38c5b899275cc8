package com.solnedex.workbench.ability;

import android.os.Build;

/**
 * The kind of phone the program runs on.
 */
public class DeviceUtils {

    /**
     * Whether the phone is one of the operator's own (CMDC) handsets.
     */
    public static boolean isCMDC() {
        return "CMDC".equalsIgnoreCase(Build.MANUFACTURER) || "CMDC".equalsIgnoreCase(Build.BRAND);
    }
}
