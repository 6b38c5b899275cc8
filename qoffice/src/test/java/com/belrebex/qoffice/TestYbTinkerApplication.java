package com.belrebex.qoffice;

import com.facebook.soloader.SoLoader;

/**
 * The test host's application (Robolectric picks Test + the manifest's class): Fresco's native
 * loader cannot start on the JVM, so SoLoader runs in its test mode.
 */
public class TestYbTinkerApplication extends YbTinkerApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
