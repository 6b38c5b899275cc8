package com.solnedex.workbench.ui.service;

import static com.solnedex.workbenck.data.net.request.NetTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.solnedex.workbenck.data.net.request.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.w.MmsApi;

@RunWith(RobolectricTestRunner.class)
public class MmsBroadcastTest {

    @Test
    public void notifiedMessageIsDownloadedAndShown() throws Exception {
        Intent push = new Intent(MmsBroadcast.MMS_RECEIVED_ACTION);
        push.setType("application/vnd.wap.mms-message");
        push.setClass(RuntimeEnvironment.getApplication(), MmsBroadcast.class); // the system hands it to the SMS app by name
        push.putExtra("data", MmsApi.send(NetTestSupport.server(), "13800000002", "周会改到三点", "会议室 301"));

        RuntimeEnvironment.getApplication().sendBroadcast(push);
        ShadowLooper.idleMainLooper();

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification notice = await(() -> shadowOf(manager).getNotification(0)); // fetched off the main thread
        assertEquals("13800000002", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("周会改到三点", notice.extras.getString(Notification.EXTRA_TEXT));
    }
}
