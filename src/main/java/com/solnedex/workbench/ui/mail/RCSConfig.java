/*
 * Shared static settings: a client id string, an HTTPS switch, two wake-lock timeouts and a log
 * tag.
 */
package com.solnedex.workbench.ui.mail;

public class RCSConfig {

    public static final String ANDROID_CLIENT_ID   = "YOUR_ANDROID_CLIENT_ID";

    /**
     * Not final, so any code can change it at runtime.
     */
    public static boolean USE_HTTPS = true;
    /* Wake lock time out */
    public static final int BOOT_RECEIVER_WAKE_LOCK_TIMEOUT = 60000;

    public static final int BOOT_SERVICE_WAKE_LOCK_TIMEOUT = 60000;

    public static final String LOG_TAG = "RCSConfig";

}
