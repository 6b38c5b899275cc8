package com.solnedex.workbench.ui.mail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbenck.data.greenDao.db.bean.MailMessages;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MailDetailActivityTest {
    @Rule
    public MailServerRule server = new MailServerRule();

    @Test
    public void opensAMailDownloadsItsBodyAndSavesTheAttachment() throws Exception {
        MailAccount account = server.account();
        byte[] pdf = new byte[40 * 1024];
        Arrays.fill(pdf, (byte) 7);
        server.deliver("Contract", "see the attachment", pdf);
        MessagingController.getInstance(TApplication.context).synchronizeMailboxSynchronous(account, "INBOX", null);
        LocalFolder inbox = account.getLocalStore().getFolder("INBOX");
        inbox.open(LocalFolder.OPEN_MODE_RW);
        MailMessages row = inbox.getMailMessages(null, true, 0).get(0);
        assertTrue(inbox.getMessage(row.getUid()).isBodyMissing());

        android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        MailDetailActivity.showMailDetailActivity(list, account.getUuid(), row.getUid(), "INBOX", 0);
        final MailDetailActivity activity = Robolectric.buildActivity(MailDetailActivity.class,
                org.robolectric.Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        final ViewGroup attachments = (ViewGroup) activity.findViewById(R.id.mail_attachments_ll);
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return attachments.getChildCount() == 1;
            }
        });
        assertEquals(1, (int) inbox.getMessage(row.getUid()).getMailMessages().getAttachment_count());

        attachments.getChildAt(0).findViewById(R.id.mail_attachment_ll).performClick();
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return saved().length() == 40 * 1024;
            }
        });
        assertArrayEquals(pdf, Files.readAllBytes(saved().toPath()));
    }

    private static File saved() {
        return new File(FileUtil.MTC_DATA_PATH + "/email/" + MailServerRule.EMAIL, "report.pdf");
    }
}
