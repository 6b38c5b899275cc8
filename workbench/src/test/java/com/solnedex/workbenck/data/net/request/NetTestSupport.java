package com.solnedex.workbenck.data.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.LoginActivity;
import com.solnedex.workbench.ui.MainActivity;
import com.solnedex.workbench.ui.littlec.BackGroundService;
import com.solnedex.workbench.ui.littlec.CMContract;
import com.solnedex.workbench.ui.littlec.CMProvider;
import com.solnedex.workbenck.data.net.request.callback.BaseStringCallBack;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import stubs.im.ImServer;
import stubs.w.WServer;

/** Test helpers: W's replacement server, a login through the login screen, and waiting for answers. */
public class NetTestSupport {

    /** Collects what a BaseStringCallBack reports as "code:text". */
    public static class Recorder extends BaseStringCallBack {
        public final List<String> results = new CopyOnWriteArrayList<>();

        @Override
        public void onError(int code, String msg) {
            results.add(code + ":" + msg);
        }

        @Override
        public void onResponse(int code, String response) {
            results.add(code + ":" + response);
        }
    }

    private static ImServer im;

    public static WServer server() throws Exception {
        return WServer.shared();
    }

    /** The IM replacement of this class loader, started once; W's IM SDK is pointed at it. */
    public static ImServer im() throws Exception {
        if (im == null) {
            im = ImServer.start();
        }
        System.setProperty("littlec.server", im.address());
        return im;
    }

    /**
     * Logs in on the login screen as a user does, with the IM login that it starts (the IM data's
     * provider registered as the system would from the manifest); returns the main screen.
     */
    public static MainActivity appLogin(String tel, String pwd) throws Exception {
        im();
        BackGroundService.isLoad = false; // a new process: no IM session of an earlier test
        Intent imLogin = login(tel, pwd);
        Robolectric.setupContentProvider(CMProvider.class, CMContract.AUTHORITY);
        Robolectric.buildService(BackGroundService.class, imLogin).create().startCommand(0, 1);
        await(() -> BackGroundService.isLoad ? true : null);
        Intent main = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Waits (running the main looper) until some entry starts with prefix. */
    public static void await(List<String> list, String prefix) throws InterruptedException {
        for (int i = 0; i < 1500 && !contains(list, prefix); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no " + prefix + " in " + list, contains(list, prefix));
    }

    /** Waits (running the main looper) until next gives something, and returns it. */
    public static <T> T await(Supplier<T> next) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            ShadowLooper.idleMainLooper();
            T value = next.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing came");
    }

    private static boolean contains(List<String> list, String prefix) {
        for (Object s : list) {
            if (String.valueOf(s).startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs in as a user does: the number and password typed on LoginActivity and 登录 pressed; done
     * when the login hands over to the IM login service (or, with the IM already in, opens the main
     * screen): token, user info and firm contacts are in. Returns the service's (or screen's) intent.
     */
    public static Intent login(String tel, String pwd) throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities(); // what earlier screens started is not this login's
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userName)).setText(tel);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        login.findViewById(R.id.login).performClick();
        return await(() -> {
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                if (service.getComponent().getClassName().equals(BackGroundService.class.getName())) return service;
            }
            return shadowOf(app).getNextStartedActivity();
        });
    }
}
