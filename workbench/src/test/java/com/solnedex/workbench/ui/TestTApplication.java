package com.solnedex.workbench.ui;

import com.facebook.soloader.SoLoader;

/**
 * The application that Robolectric builds for the tests: Fresco's native loader cannot start on
 * the JVM, so it is put in test mode first.
 */
public class TestTApplication extends TApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
