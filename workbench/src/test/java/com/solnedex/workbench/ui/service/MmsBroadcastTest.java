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

    /** The notification that the MMS push of a message from from shows, once it is fetched. */
    private static Notification noticeOf(String from, String subject, String text) throws Exception {
        Intent push = new Intent(MmsBroadcast.MMS_RECEIVED_ACTION);
        push.setType("application/vnd.wap.mms-message");
        push.setClass(RuntimeEnvironment.getApplication(), MmsBroadcast.class); // the system hands it to the SMS app by name
        push.putExtra("data", MmsApi.send(NetTestSupport.server(), from, subject, text));

        RuntimeEnvironment.getApplication().sendBroadcast(push);
        ShadowLooper.idleMainLooper();

        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return await(() -> shadowOf(manager).getNotification(0)); // fetched off the main thread
    }

    @Test
    public void notifiedMessageIsDownloadedAndShown() throws Exception {
        Notification notice = noticeOf("13800000002", "周会改到三点", "会议室 301");
        assertEquals("13800000002", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("周会改到三点", notice.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aMessageWithoutSubjectIsShownByItsSender() throws Exception {
        Notification notice = noticeOf("13800000003", null, "会议室 302");
        assertEquals("13800000003", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("", notice.extras.getString(Notification.EXTRA_TEXT));
    }
}
