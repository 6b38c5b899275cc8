package com.solnedex.workbench.ui.mail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.solnedex.workbench.ui.TApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MailPollServiceTest {
    @Rule
    public MailServerRule server = new MailServerRule();

    @Test
    public void pollFindsNewMailAndSchedulesTheNextPoll() throws Exception {
        final MailAccount account = server.account();
        server.deliver("New order", "please check", null);
        MailPollService.startService(TApplication.context);
        Intent start = shadowOf(TApplication.getInstance()).getNextStartedService();
        MailPollService service = Robolectric.buildService(MailPollService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return MessagingController.getInstance(TApplication.context).getCheckMailListener() == null;
            }
        });
        LocalFolder inbox = account.getLocalStore().getFolder("INBOX");
        inbox.open(LocalFolder.OPEN_MODE_RW);
        assertEquals("New order", inbox.getMailMessages(null, true, 0).get(0).getSubject());
        AlarmManager alarms = (AlarmManager) TApplication.context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(MailPollService.START_SERVICE,
                shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent().getAction());
    }
}
