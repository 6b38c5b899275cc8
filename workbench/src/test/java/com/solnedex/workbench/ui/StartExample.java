package com.solnedex.workbench.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melmemex.tt.ui.activity.Dynamic_;
import com.mobile.voip.sdk.config.VoIpConfig;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.littlec.BackGroundService;
import com.solnedex.workbench.ui.littlec.CMContract;
import com.solnedex.workbench.ui.littlec.CMProvider;
import com.solnedex.workbench.ui.littlec.activity.ConversationActivity_;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

import stubs.im.ImServer;
import stubs.w.WServer;

/**
 * W started as a user would (README, "Starting the programs"): the replacement servers, the
 * launcher, the guide, login with a seeded account, the main screen; prints what each screen
 * shows. Run it with {@code mvn -B -pl workbench -am test -Dtest=StartExample
 * -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private static <T> T await(Supplier<T> next) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = next.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new IllegalStateException("the program stopped here");
    }

    private static ImServer im;
    private static String shown;

    /** The servers run before the program starts, as a device's configuration is there before the app. */
    @BeforeClass
    public static void startServers() throws Exception {
        WServer.shared();
        im = ImServer.start();
        System.setProperty("littlec.server", im.address());
    }

    @AfterClass
    public static void stopIm() {
        im.stop();
    }

    /** Starts the screen and prints what it shows once its answers are in (two seconds). */
    private static <A extends Activity> A show(Class<A> type, Intent intent) throws InterruptedException {
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("== " + type.getSimpleName() + ":" + text);
        shown = text.toString();
        return activity;
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void start() throws Exception {
        VoIpConfig.setAdapterHost("127.0.0.1:" + WServer.shared().port());
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(CMProvider.class, CMContract.AUTHORITY);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = show(WelcomeActivity_.class, launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Activity guide = show(YinDaoActivity.class, shadowOf(welcome).getNextStartedActivity());
        guide.findViewById(R.id.btn_welcome_skip).performClick();
        Activity login = show(LoginActivity.class, shadowOf(guide).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.et_userName)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        Intent imLogin = await(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            return started == null || started.getComponent().getClassName().equals(BackGroundService.class.getName()) ? started : null;
        });
        Robolectric.buildService(BackGroundService.class, imLogin).create().startCommand(0, 1);
        show(MainActivity.class, await(() -> shadowOf(login).getNextStartedActivity()));
        // the five tab pages, as the main screen's tabs start them
        for (Class<? extends Activity> page : List.of(ConversationActivity_.class, FirmContactsActivity.class, Dynamic_.class,
                WorkActivity_.class, MoreActivity.class)) {
            show(page, new Intent(app, page));
            assertTrue(page.getSimpleName() + " shows nothing or an error:" + shown, shown.length() > 0 && !shown.contains("错误"));
        }
    }
}
