package com.solnedex.workbench.ui;

import com.facebook.soloader.SoLoader;
import com.mobile.voip.sdk.api.VoIpManager;
import com.solnedex.workbench.ui.littlec.NotificationController;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

/**
 * The application that Robolectric builds for the tests: Fresco's native loader cannot start on
 * the JVM, so it is put in test mode first. EventBus's main-thread poster lives across tests and
 * counts itself busy until its message reaches the main looper; a test that ends before that
 * leaves it busy for good, so it is made idle and empty again at each start. VoIpManager's network
 * monitor, registered on an earlier test's application, is forgotten the same way. ButterKnife's
 * click debouncer turns all bound clicks off until its re-enabling message reaches the main looper;
 * a test that ends on such a click leaves them off for good, so they are turned on again. The
 * notification controller, which counts the senders since the last tap, starts anew as in a new process.
 */
public class TestTApplication extends TApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            Object poster = field(EventBus.class, "mainThreadPoster").get(EventBus.getDefault());
            field(poster.getClass(), "handlerActive").setBoolean(poster, false);
            Object queue = field(poster.getClass(), "queue").get(poster);
            field(queue.getClass(), "head").set(queue, null);
            field(queue.getClass(), "tail").set(queue, null);
            field(VoIpManager.class, "mNetworkMonitor").set(VoIpManager.getInstance(), null);
            field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
            field(NotificationController.class, "controller").set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
