package com.solnedex.workbenck.data.net.request;

import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.net.encrypt.DESEncryptUtil;
import com.solnedex.workbenck.data.net.request.callback.BaseStringCallBack;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import stubs.w.WServer;

/** Test helpers: W's replacement server, a login as the app makes it, and waiting for answers. */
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

    public static WServer server() throws Exception {
        return WServer.shared();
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

    /** Logs in as the app does: DES-encoded credentials; token and plain credentials stored. */
    public static void login(String tel, String pwd) throws Exception {
        server();
        Recorder recorder = new Recorder();
        NetRequest.getOauthInfo(DESEncryptUtil.encode(tel), DESEncryptUtil.encode(pwd), recorder);
        await(recorder.results, "2452:");
        TokenResponseEntity.setTokenInstance(JSON.parseObject(recorder.results.get(0).substring(5), TokenResponseEntity.class));
        TokenResponseEntity.setUserName(tel);
        TokenResponseEntity.setPassword(pwd);
    }
}
