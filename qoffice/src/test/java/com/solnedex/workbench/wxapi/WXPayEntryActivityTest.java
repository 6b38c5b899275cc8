package com.solnedex.workbench.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrebex.router.model.EventWeixinAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private EventWeixinAuth received;

    public void onEvent(EventWeixinAuth event) {
        received = event;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void cancelledPayIsPostedWithItsPayInfoAndFinishes() throws Exception {
        EventBus.getDefault().register(this);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = -2;
        resp.prepayId = "wx-prepay-1";

        ((IWXAPIEventHandler) activity).onResp(resp);

        JSONObject payInfo = new JSONObject(received.payInfo);
        assertEquals(-2, payInfo.getInt("errCode"));
        assertEquals("wx-prepay-1", payInfo.getString("prepayId"));
        assertTrue(activity.isFinishing());
    }
}
