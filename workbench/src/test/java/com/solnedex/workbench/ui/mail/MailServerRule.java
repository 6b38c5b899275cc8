package com.solnedex.workbench.ui.mail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.db.ContactDaoHelper;
import com.solnedex.workbench.ui.db.FoldersDaoHelper;
import com.solnedex.workbench.ui.db.MailMessageDaoHelper;
import com.solnedex.workbenck.data.net.request.NetTestSupport;
import com.solnedex.workbenck.data.greenDao.db.helper.AddressBookHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import com.cmri.ercs.k9mail_library.internet.MimeMessage;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Test helper: a GreenMail IMAP/SMTP server on 127.0.0.1 (free ports) that the account's
 * imap./smtp. + domain names are routed to, and the mail database opened by W's login.
 */
public class MailServerRule extends ExternalResource {
    public static final String DOMAIN = "chinamobile.com";
    public static final String USER = "zhang";
    public static final String EMAIL = USER + "@" + DOMAIN;
    public static final String PASSWORD = "secret";
    public GreenMail greenMail;

    @Override
    protected void before() throws Throwable {
        // ports chosen by the system when the servers bind, so no other process can take them first
        greenMail = new GreenMail(new ServerSetup[]{new ServerSetup(0, "127.0.0.1", "imap").dynamicPort(),
                new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort()});
        greenMail.start();
        int imap = greenMail.getImap().getPort();
        int smtp = greenMail.getSmtp().getPort();
        greenMail.setUser(EMAIL, USER, PASSWORD);
        greenMail.setUser("li@example.com", "li", PASSWORD);
        System.setProperty("k9mail.route.imap." + DOMAIN + ":143", "127.0.0.1:" + imap);
        System.setProperty("k9mail.route.smtp." + DOMAIN + ":25", "127.0.0.1:" + smtp);
        Field instance = AddressBookHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        NetTestSupport.login("13800000001", "123456");
        FoldersDaoHelper.getInstance().release();
        MailMessageDaoHelper.getInstance().release();
        ContactDaoHelper.getInstance().release();
    }

    @Override
    protected void after() {
        greenMail.stop();
    }

    /** The mail login screen, reached from the mail entry and its provider list. */
    public static MailLoginActivity openLoginFromProviderList() {
        ChooseMailAccount entry = Robolectric.buildActivity(ChooseMailAccount.class).setup().get();
        Intent providers = shadowOf(entry).getNextStartedActivity();
        assertEquals(ChooseMailActivity.class.getName(), providers.getComponent().getClassName());
        ChooseMailActivity chooser = Robolectric.buildActivity(ChooseMailActivity.class, providers).setup().get();
        chooser.findViewById(R.id.mail_mobile_rl).performClick();
        Intent intent = shadowOf(chooser).getNextStartedActivity();
        assertEquals("@chinamobile.com", intent.getStringExtra("field"));
        return Robolectric.buildActivity(MailLoginActivity.class, intent).setup().get();
    }

    /** Types the test user's name and the password on the mail login screen and logs in. */
    public static void logIn(MailLoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.et_login_account)).setText(USER);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login_mail).performClick();
    }

    /** The test user's account, saved by a login on the mail login screen. */
    public MailAccount account() throws Exception {
        MailLoginActivity login = openLoginFromProviderList();
        logIn(login, PASSWORD);
        waitFor(login::isFinishing);
        return Preferences.getIntance(TApplication.context).getDefaultAccount();
    }

    /** Delivers a message from li@example.com to the test user's inbox on the server. */
    public void deliver(String subject, String text, byte[] attachment) throws Exception {
        jakarta.mail.internet.MimeMessage m = new jakarta.mail.internet.MimeMessage(
                jakarta.mail.Session.getInstance(new java.util.Properties()));
        m.setFrom(new jakarta.mail.internet.InternetAddress("li@example.com", "Li"));
        m.setRecipients(jakarta.mail.Message.RecipientType.TO, EMAIL);
        m.setSubject(subject, "UTF-8");
        m.setSentDate(new java.util.Date());
        jakarta.mail.internet.MimeMultipart mp = new jakarta.mail.internet.MimeMultipart();
        jakarta.mail.internet.MimeBodyPart body = new jakarta.mail.internet.MimeBodyPart();
        body.setText(text, "UTF-8");
        mp.addBodyPart(body);
        if (attachment != null) {
            jakarta.mail.internet.MimeBodyPart a = new jakarta.mail.internet.MimeBodyPart();
            a.setContent(attachment, "application/pdf");
            a.setFileName("report.pdf");
            a.setDisposition(jakarta.mail.Part.ATTACHMENT);
            mp.addBodyPart(a);
        }
        m.setContent(mp);
        m.saveChanges();
        greenMail.getUserManager().getUserByEmail(EMAIL).deliver(m);
    }

    /** The newest messages of a server folder, as the mail library reads them. */
    public java.util.List<MimeMessage> serverMessages(MailAccount account, String folder)
            throws Exception {
        com.cmri.ercs.k9mail_library.store.RemoteStore store =
                (com.cmri.ercs.k9mail_library.store.RemoteStore) account.getRemoteStore();
        return store.getMessages(folder, 1, store.getMessageCount(folder), 1 << 20);
    }

    /** The server's copy of a message, by uid. */
    public MimeMessage serverMessage(MailAccount account, String folder, String uid) throws Exception {
        for (MimeMessage m : serverMessages(account, folder)) {
            if (m.getUid().equals(uid)) {
                return m;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (20 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached");
    }
}
