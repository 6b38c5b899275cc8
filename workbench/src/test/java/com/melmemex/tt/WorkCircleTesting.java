package com.melmemex.tt;

import android.os.Looper;

import com.melmemex.tt.network.NetConfig;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.w.WServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the work circle against W's back-end replacement, signed in as a seeded user.
 */
public class WorkCircleTesting {

    /** Starts the shared server (the application then points its hosts at it). */
    public static WServer server() throws IOException {
        return WServer.shared();
    }

    /** Signs in through the login screen and the IM login; the main screen then sets the work circle's NetConfig. */
    public static void signIn(String chm) throws Exception {
        NetTestSupport.appLogin(chm, "123456");
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Another user's call to the work circle, as their phone would send it. */
    public static String post(String call, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(NetConfig.WORK_MOMENT_SERVER + "service/moment/" + call + ".json?").post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
