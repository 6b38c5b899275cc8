package com.solnedex.workbench.net;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static com.solnedex.workbenck.data.net.request.NetTestSupport.login;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Mass SMS through W's replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CommonBusinessManagerTest {

    @Test
    public void massSmsGoesOutOncePerNumber() throws Exception {
        login("13800000001", "123456");
        JSONArray outbox = NetTestSupport.server().seed().getJSONArray("smsOutbox");
        int before = outbox.size();
        final List<String> results = new CopyOnWriteArrayList<>();
        CommonBusinessManager.massSMS(5, "13900000001,13900000002", "明早九点开会", "", (requestCode, responseCode, msg) -> results.add(requestCode + ":" + responseCode));
        await(results, "5:1");
        assertEquals(before + 2, outbox.size());
        assertEquals("13900000002", outbox.getJSONObject(before + 1).getString("to"));

        CommonBusinessManager.massSMS(6, "", "空号码", "", (requestCode, responseCode, msg) -> results.add(requestCode + ":" + responseCode));
        await(results, "6:0");
    }
}
