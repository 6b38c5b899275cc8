package com.solnedex.workbenck.data.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnedex.workbenck.data.net.encrypt.DESEncryptUtil;
import com.solnedex.workbenck.data.net.request.callback.BaseStringCallBack;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.rx.event.SystemEvent;
import com.solnedex.workbenck.data.utils.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import stubs.w.WServer;

/** NetRequest's calls through BaseStringCallBack's result codes, against W's replacement server. */
@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {

    private WServer server;

    /** Collects what a BaseStringCallBack reports: "code:text". */
    private static class Recorder extends BaseStringCallBack {
        final List<String> results = new ArrayList<>();

        @Override
        public void onError(int code, String msg) {
            results.add(code + ":" + msg);
        }

        @Override
        public void onResponse(int code, String response) {
            results.add(code + ":" + response);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = WServer.shared();
    }

    private static void await(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 500 && list.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time: " + list, list.size() >= size);
    }

    /** Logs in as the app does: DES-encoded credentials, token and plain credentials stored. */
    private void login(String tel, String pwd) throws Exception {
        Recorder recorder = new Recorder();
        NetRequest.getOauthInfo(DESEncryptUtil.encode(tel), DESEncryptUtil.encode(pwd), recorder);
        await(recorder.results, 1);
        assertTrue(recorder.results.get(0), recorder.results.get(0).startsWith("2452:"));
        TokenResponseEntity.setTokenInstance(JSON.parseObject(recorder.results.get(0).substring(5), TokenResponseEntity.class));
        TokenResponseEntity.setUserName(tel);
        TokenResponseEntity.setPassword(pwd);
    }

    @Test
    public void userInfoAnswers2452WithTheLoggedInUser() throws Exception {
        login("13800000001", "123456");
        Recorder recorder = new Recorder();
        NetRequest.getLoginUserInfo(TokenResponseEntity.getTokenInstance().getUser_id(), "13800000001", recorder);
        await(recorder.results, 1);

        String[] result = recorder.results.get(0).split(":", 2);
        assertEquals("2452", result[0]);
        JSONObject data = JSON.parseObject(result[1]).getJSONObject("result").getJSONObject("retData");
        assertEquals("13800000001", data.getJSONObject("model").getString("CHM"));
        assertEquals(1, data.getJSONArray("group").size());
    }

    @Test
    public void wrongPasswordAnswers2451WithTheServersReason() throws Exception {
        Recorder recorder = new Recorder();
        NetRequest.getOauthInfo(DESEncryptUtil.encode("13800000002"), DESEncryptUtil.encode("wrong"), recorder);
        await(recorder.results, 1);
        assertEquals("2451:用户名或密码错误", recorder.results.get(0));
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        login("13800000002", "123456");
        String oldToken = TokenResponseEntity.getTokenInstance().getAccess_token();
        server.expireAccessTokens();

        Recorder recorder = new Recorder();
        NetRequest.getHelp(recorder);
        await(recorder.results, 1);
        assertTrue(recorder.results.get(0), recorder.results.get(0).startsWith("2455:"));
        assertNotEquals(oldToken, TokenResponseEntity.getTokenInstance().getAccess_token());

        NetRequest.getHelp(recorder);
        await(recorder.results, 2);
        assertTrue(recorder.results.get(1), recorder.results.get(1).startsWith("2452:"));
    }

    @Test
    public void rejectedRefreshLogsInAgainWithTheStoredPassword() throws Exception {
        login("13800000003", "123456");
        server.revokeTokens("13800000003");

        Recorder recorder = new Recorder();
        NetRequest.getHelp(recorder);
        await(recorder.results, 1);
        assertTrue(recorder.results.get(0), recorder.results.get(0).startsWith("2455:"));
    }

    @Test
    public void repeated401EndsInTheLogoutEvent() throws Exception {
        login("13800000004", "123456");
        JSONObject user = server.user("13800000004");
        final List<SystemEvent.LogOutEvent> events = new ArrayList<>();
        Disposable subscription = RxBus.getInstance().toObservable().subscribe(o -> {
            if (o instanceof SystemEvent.LogOutEvent) {
                events.add((SystemEvent.LogOutEvent) o);
            }
        });
        try {
            // the password was changed elsewhere: tokens dropped, the stored password refused
            user.put("PASSWORD", "changed");
            server.revokeTokens("13800000004");
            Recorder recorder = new Recorder();
            NetRequest.getHelp(recorder);
            await(events, 1);
            assertEquals(0, events.get(0).getFlag());
            assertTrue(recorder.results.isEmpty());
        } finally {
            subscription.dispose();
            user.put("PASSWORD", "123456");
        }
    }
}
