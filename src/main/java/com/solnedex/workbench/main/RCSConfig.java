package com.solnedex.workbench.main;

public class RCSConfig {
    public static final String ANDROID_CLIENT_ID = "YOUR_ANDROID_CLIENT_ID";

    /**
     * boot receiver wake lock timeout
     */
    public static final int BOOT_RECEIVER_WAKE_LOCK_TIMEOUT = 60 * 1000;

    /**
     * boot service wake lock timeout
     */
    public static final int BOOT_SERVICE_WAKE_LOCK_TIMEOUT = 60 * 1000;

    /**
     * Alarm period for pull mail
     */
    public static final long PULL_MAIL_TIME = 15 * 60 * 1000;

    public static final String LOG_TAG = "RCSConfig";
    
    public static final int DB_UPDATE_CODE = 1;
    public static final int IMG_CACHE_CODE = 1;
    public static final int YIDAO_CODE = 1;
    public static final int DISCOVER_CODE = 5;
}
