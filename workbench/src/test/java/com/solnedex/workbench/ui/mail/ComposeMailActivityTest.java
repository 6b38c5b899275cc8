package com.solnedex.workbench.ui.mail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import jakarta.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class ComposeMailActivityTest {
    @Rule
    public MailServerRule server = new MailServerRule();

    private ComposeMailActivity open(Activity host) {
        return Robolectric.buildActivity(ComposeMailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private MimeMessage waitForMailToLi(final int count) throws Exception {
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return liInbox().size() == count;
            }
        });
        return liInbox().get(count - 1).getMimeMessage();
    }

    private java.util.List<com.icegreen.greenmail.store.StoredMessage> liInbox() throws Exception {
        return server.greenMail.getManagers().getImapHostManager()
                .getInbox(server.greenMail.getUserManager().getUserByEmail("li@example.com")).getMessages();
    }

    @Test
    public void composesRepliesForwardsAndKeepsADraft() throws Exception {
        final MailAccount account = server.account();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        ComposeMailActivity.actionCompose(host, account, "li@example.com");
        ComposeMailActivity compose = open(host);
        ((EditText) compose.findViewById(R.id.mail_compose_subject)).setText("Plan");
        ((EditText) compose.findViewById(R.id.mail_compose_body)).setText("Here is the plan");
        compose.findViewById(R.id.mail_compose_send).performClick();
        assertEquals("Plan", waitForMailToLi(1).getSubject());
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return server.serverMessages(account, "Sent").size() == 1;
            }
        });
        android.app.NotificationManager notifications = (android.app.NotificationManager)
                TApplication.context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals("邮件发送成功！", shadowOf(shadowOf(notifications).getNotification(888)).getContentText());

        server.deliver("Offer", "our offer", new byte[]{1, 2, 3});
        MessagingController controller = MessagingController.getInstance(TApplication.context);
        controller.synchronizeMailboxSynchronous(account, "INBOX", null);
        LocalFolder inbox = account.getLocalStore().getFolder("INBOX");
        inbox.open(LocalFolder.OPEN_MODE_RW);
        final LocalMessage original = controller.loadMessage(account, "INBOX",
                inbox.getMailMessages(null, true, 0).get(0).getUid());

        ComposeMailActivity.actionReply(host, original, false, null);
        ComposeMailActivity reply = open(host);
        assertEquals("li@example.com", text(reply, R.id.mail_compose_to));
        assertEquals("Re: Offer", text(reply, R.id.mail_compose_subject));
        reply.findViewById(R.id.mail_compose_send).performClick();
        assertEquals("Re: Offer", waitForMailToLi(2).getSubject());
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return controller().loadMessage(account, "INBOX", original.getUid()).getMailMessages().getAnswered() == 1;
            }
        });

        ComposeMailActivity.actionForward(host, original, null);
        ComposeMailActivity forward = open(host);
        ((EditText) forward.findViewById(R.id.mail_compose_to)).setText("li@example.com");
        forward.findViewById(R.id.mail_compose_send).performClick();
        MimeMessage forwarded = waitForMailToLi(3);
        assertEquals("Fwd: Offer", forwarded.getSubject());
        assertEquals(1, com.cmri.ercs.k9mail_library.internet.MimeMessage.parse(
                new java.io.ByteArrayInputStream(com.icegreen.greenmail.util.GreenMailUtil.getWholeMessage(forwarded).getBytes()))
                .getAttachmentCount());

        ComposeMailActivity.actionCompose(host, account);
        ComposeMailActivity draft = open(host);
        ((EditText) draft.findViewById(R.id.mail_compose_subject)).setText("Unfinished");
        draft.findViewById(R.id.mail_compose_save_draft).performClick();
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                LocalFolder drafts = account.getLocalStore().getFolder("Drafts");
                drafts.open(LocalFolder.OPEN_MODE_RW);
                return drafts.getMessageCount() == 1;
            }
        });
        LocalFolder drafts = account.getLocalStore().getFolder("Drafts");
        drafts.open(LocalFolder.OPEN_MODE_RW);
        ComposeMailActivity.actionEditDraft(host, new MessageReference(account.getUuid(), "Drafts",
                drafts.getMailMessages(null, true, 0).get(0).getUid(), null));
        assertEquals("Unfinished", text(open(host), R.id.mail_compose_subject));
    }

    @Test
    public void aDraftTheServerCannotTakeIsReportedAsNotSaved() throws Exception {
        MailAccount account = server.account();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        server.greenMail.stop();

        ComposeMailActivity.actionCompose(host, account);
        ComposeMailActivity draft = open(host);
        ((EditText) draft.findViewById(R.id.mail_compose_subject)).setText("Unfinished");
        draft.findViewById(R.id.mail_compose_save_draft).performClick();
        final android.app.NotificationManager notifications = (android.app.NotificationManager)
                TApplication.context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        MailServerRule.waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return shadowOf(notifications).getNotification(888) != null;
            }
        });
        assertEquals("草稿保存失败！", shadowOf(shadowOf(notifications).getNotification(888)).getContentText());
    }

    private static MessagingController controller() {
        return MessagingController.getInstance(TApplication.context);
    }
}
