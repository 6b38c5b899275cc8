package com.melmemex.tt;

import android.os.Looper;

import com.melmemex.tt.network.NetConfig;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.w.WServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the work circle against W's back-end replacement, signed in as a seeded user (the
 * NetConfig values that MainActivity sets after login).
 */
public class WorkCircleTesting {

    /** Starts the shared server (the application then points its hosts at it). */
    public static WServer server() throws IOException {
        return WServer.shared();
    }

    public static void signIn(String uid, String name, String chm) {
        NetConfig.UID = uid;
        NetConfig.GID = "1";
        NetConfig.XM = name;
        NetConfig.CHM = chm;
        NetConfig.JTIDMC = "示例科技有限公司";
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
