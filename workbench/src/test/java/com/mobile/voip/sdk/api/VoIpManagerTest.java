package com.mobile.voip.sdk.api;

import static org.junit.Assert.assertEquals;

import com.mobile.voip.sdk.callback.VoIpLoginCallBack;
import com.mobile.voip.sdk.config.VoIpConfig;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubs.w.WServer;

/** VoIP login through VoIpManager (initialised by TApplication) against the replacement adapter. */
@RunWith(RobolectricTestRunner.class)
public class VoIpManagerTest {
    private static final int SUCCESS = 0;

    private WServer server;

    @Before
    public void pointAdapterAtServer() throws Exception {
        server = WServer.shared();
        VoIpConfig.setAdapterHost("127.0.0.1:" + server.port());
    }

    @After
    public void destroy() {
        VoIpManager.getInstance().destroy();
    }

    @Test
    public void loginFetchesTheServerConfigAndRegisters() throws Exception {
        assertEquals(SUCCESS, login("13800000001", "123456"));
        assertEquals("127.0.0.1", VoIpConfig.getAddress1v1());
        assertEquals("127.0.0.1:" + server.port(), VoIpConfig.getAddressConfer());
    }

    @Test
    public void loginFailuresReachTheCallbackWithTheirCodes() throws Exception {
        // an empty password (none stored) is refused before registering
        assertEquals(52, login("13800000001", ""));
        // an appkey that the adapter does not know: server error
        VoIpManager.getInstance().init(RuntimeEnvironment.getApplication(), "999999zz");
        assertEquals(53, login("13800000001", "123456"));
    }

    /** Logs in and waits for the callback: SUCCESS or the failure code. */
    private int login(String account, String password) throws InterruptedException {
        final Integer[] result = new Integer[1];
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        VoIpManager.getInstance().doLogin(params, new VoIpLoginCallBack() {
            @Override
            public void onLoginSuccess() {
                result[0] = SUCCESS;
            }

            @Override
            public void onLoginFailed(int code) {
                result[0] = code;
            }
        });
        return NetTestSupport.await(() -> result[0]);
    }
}
