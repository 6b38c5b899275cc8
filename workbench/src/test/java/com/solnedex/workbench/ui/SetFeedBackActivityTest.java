package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.w.WServer;

/** Feedback from the more page: an empty text is refused, a text reaches the server and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class SetFeedBackActivityTest {

    @Test
    public void feedbackReachesTheServer() throws Exception {
        NetTestSupport.login("13800000003", "123456");
        JSONArray feedback = WServer.shared().seed().getJSONArray("feedback");
        int before = feedback.size();
        SetFeedBackActivity page = Robolectric.buildActivity(SetFeedBackActivity.class).setup().get();

        page.findViewById(R.id.btn_send).performClick();
        assertEquals(before, feedback.size());

        ((EditText) page.findViewById(R.id.et_feed_back)).setText("通讯录加载慢");
        page.findViewById(R.id.btn_send).performClick();
        for (int i = 0; i < 1500 && !page.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(page.isFinishing());
        assertEquals("通讯录加载慢", feedback.getJSONObject(before).getString("content"));
        assertEquals("13800000003", feedback.getJSONObject(before).getString("CHM"));
    }
}
