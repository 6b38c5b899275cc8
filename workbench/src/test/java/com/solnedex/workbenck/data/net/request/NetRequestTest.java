package com.solnedex.workbenck.data.net.request;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static com.solnedex.workbenck.data.net.request.NetTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solnedex.workbenck.data.config.ApplicationConfig;
import com.solnedex.workbenck.data.net.encrypt.DESEncryptUtil;
import com.solnedex.workbenck.data.net.request.NetTestSupport.Recorder;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.rx.event.SystemEvent;
import com.solnedex.workbenck.data.utils.PreferenceUtils;
import com.solnedex.workbenck.data.utils.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;
import stubs.w.WServer;

/** NetRequest's calls through BaseStringCallBack's result codes, against W's replacement server. */
@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {

    private WServer server;

    @Before
    public void setUp() throws Exception {
        server = NetTestSupport.server();
    }

    @Test
    public void userInfoAnswers2452WithTheLoggedInUser() throws Exception {
        login("13800000001", "123456");
        Recorder recorder = new Recorder();
        NetRequest.getLoginUserInfo(TokenResponseEntity.getTokenInstance().getUser_id(), "13800000001", recorder);
        await(recorder.results, "2452:");

        JSONObject data = JSON.parseObject(recorder.results.get(0).substring(5)).getJSONObject("result").getJSONObject("retData");
        assertEquals("13800000001", data.getJSONObject("model").getString("CHM"));
        assertEquals(1, data.getJSONArray("group").size());
    }

    @Test
    public void wrongPasswordAnswers2451WithTheServersReason() throws Exception {
        Recorder recorder = new Recorder();
        NetRequest.getOauthInfo(DESEncryptUtil.encode("13800000002"), DESEncryptUtil.encode("wrong"), recorder);
        await(recorder.results, "2451:");
        assertEquals("2451:用户名或密码错误", recorder.results.get(0));
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        login("13800000002", "123456");
        String oldToken = TokenResponseEntity.getTokenInstance().getAccess_token();
        server.expireAccessTokens();

        Recorder recorder = new Recorder();
        NetRequest.getHelp(recorder);
        await(recorder.results, "2455:");
        assertNotEquals(oldToken, TokenResponseEntity.getTokenInstance().getAccess_token());

        NetRequest.getHelp(recorder);
        await(recorder.results, "2452:");
    }

    @Test
    public void rejectedRefreshLogsInAgainWithTheStoredPassword() throws Exception {
        login("13800000003", "123456");
        server.revokeTokens("13800000003");

        Recorder recorder = new Recorder();
        NetRequest.getHelp(recorder);
        await(recorder.results, "2455:");
    }

    @Test
    public void loginKeepsThePasswordOutOfThePreferencesInPlainText() throws Exception {
        login("13800000001", "123456");
        String stored = PreferenceUtils.getInstance(ApplicationConfig.getContext()).getString(TokenResponseEntity.PASSWORD, null);
        assertNotEquals("123456", stored);
        assertEquals("123456", TokenResponseEntity.getPassword());
    }

    @Test
    public void repeated401EndsInTheLogoutEvent() throws Exception {
        login("13800000004", "123456");
        JSONObject user = server.user("13800000004");
        final List<String> events = new CopyOnWriteArrayList<>();
        Disposable subscription = RxBus.getInstance().toObservable().subscribe(o -> {
            if (o instanceof SystemEvent.LogOutEvent) {
                events.add("logout:" + ((SystemEvent.LogOutEvent) o).getFlag());
            }
        });
        try {
            // the password was changed elsewhere: tokens dropped, the stored password refused
            user.put("PASSWORD", "changed");
            server.revokeTokens("13800000004");
            Recorder recorder = new Recorder();
            NetRequest.getHelp(recorder);
            await(events, "logout:0");
            assertTrue(recorder.results.isEmpty());
        } finally {
            subscription.dispose();
            user.put("PASSWORD", "123456");
        }
    }
}
