package com.solnedex.workbench.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PullSmsActivityTest {

    @Test
    public void storesTheFirmsPullSmsAndListsIt() throws Exception {
        NetTestSupport.login("13800000001", "123456");
        PullSmsActivity activity = Robolectric.buildActivity(PullSmsActivity.class).setup().get();
        ToggleButton offline = activity.findViewById(R.id.tg_msg_off_line);
        for (int i = 0; i < 500 && !offline.isEnabled(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(offline.isEnabled());
        activity.findViewById(R.id.smslist).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        PullSmsContentActivity list = Robolectric.buildActivity(PullSmsContentActivity.class, next).setup().get();
        ListView sms = list.findViewById(R.id.pullsmsList);
        for (int i = 0; i < 500 && sms.getAdapter().getCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, sms.getAdapter().getCount());
        TextView content = sms.getAdapter().getView(0, null, sms).findViewById(R.id.sms_content);
        assertTrue(content.getText().toString().contains("很高兴为您服务"));
    }
}
