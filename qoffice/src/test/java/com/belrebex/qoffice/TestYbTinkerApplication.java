package com.belrebex.qoffice;

import com.facebook.soloader.SoLoader;
import com.tencent.tinker.lib.tinker.Tinker;

import java.lang.reflect.Field;

/**
 * The test host's application (Robolectric picks Test + the manifest's class): Fresco's native
 * loader cannot start on the JVM, so SoLoader runs in its test mode; and as every test starts the
 * application again in one process, Tinker's once-per-process instance and the default EventBus
 * are cleared first.
 */
public class TestYbTinkerApplication extends YbTinkerApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            for (String name : new String[]{"sInstance", "sInstalled"}) {
                Field field = Tinker.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, name.equals("sInstalled") ? (Object) false : null);
            }
            // ButterKnife's click debounce is one static flag, set again by a message to the main
            // looper: a test that ends right after a click would leave it off for later tests.
            Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
            // the screens of earlier tests are never destroyed: a new EventBus, as in a new process,
            // keeps them from answering this test's events
            Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
