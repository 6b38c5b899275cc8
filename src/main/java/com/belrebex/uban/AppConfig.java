package com.belrebex.uban;

import android.content.Context;

/**
 * The app's configuration: the server hosts and the client identifiers that requests carry.
 * A host can be pointed elsewhere with the system property of the same name (q.base.url,
 * q.attendance.url), which runs and tests use to reach this machine.
 */
public class AppConfig {

    public static Context appContext;

    public static String BASE_URL = System.getProperty("q.base.url", "https://api.portal.example/");

    public static String ATTENDANCE_URL = System.getProperty("q.attendance.url", "https://attendance.api.portal.example/");

    /** The application type sent with contact, share and SMS requests. */
    public static final int APP_TYPE = 1;

    /** The client type (Android) sent with sync and install-SMS requests. */
    public static final int CLIENT_TYPE = 2;
}
