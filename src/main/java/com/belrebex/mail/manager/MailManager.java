package com.belrebex.mail.manager;

import com.belrebex.component.thread.task.TaskCallback;
import com.belrebex.core.utils.PreferenceUtil;
import com.belrebex.mail.Account;
import com.belrebex.mail.message.MailMessage;
import com.belrebex.mail.message.MailPart;
import com.google.gson.reflect.TypeToken;

import jakarta.mail.Folder;
import jakarta.mail.Message;
import jakarta.mail.Multipart;
import jakarta.mail.Session;
import jakarta.mail.Store;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.search.MessageIDTerm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The user's mail accounts (kept in the user's settings) and their servers' calls: a login is
 * checked against the account's SMTP server; mail is sent by SMTP and read by IMAP.
 */
public class MailManager {
    private static final MailManager INSTANCE = new MailManager();
    private static final String ACCOUNTS = "mail_accounts";

    private volatile int unread;

    public static MailManager getInstance() {
        return INSTANCE;
    }

    public List<Account> getAccounts() {
        List<Account> accounts = PreferenceUtil.getUserPrefs().getObjectOfType(ACCOUNTS, new TypeToken<ArrayList<Account>>() {}.getType());
        return accounts == null ? new ArrayList<Account>() : accounts;
    }

    /** Checks the address and password with the account's server, then keeps the account. */
    public Account login(String email, String password) throws com.fsck.k9.mail.MessagingException {
        Account account = new Account(email, password);
        try (Transport transport = session().getTransport("smtp")) {
            connect(transport, account);
        } catch (Exception e) {
            throw new com.fsck.k9.mail.MessagingException("login failed", e);
        }
        List<Account> accounts = getAccounts();
        accounts.add(account);
        PreferenceUtil.getUserPrefs().putObject(ACCOUNTS, accounts);
        return account;
    }

    /** Sends a mail from the account, with a local file attached when one is given. */
    public void send(Account account, String to, String subject, String text, File attachment) throws com.fsck.k9.mail.MessagingException {
        try (Transport transport = session().getTransport("smtp")) {
            MimeMessage message = new MimeMessage(session());
            message.setFrom(new InternetAddress(account.getEmail()));
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
            message.setSubject(subject, "UTF-8");
            Multipart body = new MimeMultipart();
            MimeBodyPart textPart = new MimeBodyPart();
            textPart.setText(text, "UTF-8");
            body.addBodyPart(textPart);
            if (attachment != null) {
                MimeBodyPart filePart = new MimeBodyPart();
                filePart.attachFile(attachment);
                body.addBodyPart(filePart);
            }
            message.setContent(body);
            connect(transport, account);
            transport.sendMessage(message, message.getAllRecipients());
        } catch (Exception e) {
            throw new com.fsck.k9.mail.MessagingException("sending failed", e);
        }
    }

    /** A message of the account's folder, by its Message-ID. */
    public MailMessage getMessage(Account account, String folderName, String messageId) throws com.fsck.k9.mail.MessagingException {
        try {
            Store store = session().getStore("imap");
            connect(store, account);
            Folder folder = store.getFolder(folderName);
            folder.open(Folder.READ_ONLY);
            Message[] found = folder.search(new MessageIDTerm(messageId));
            if (found.length == 0) {
                throw new IllegalStateException("no message " + messageId);
            }
            MimeMessage copy = new MimeMessage((MimeMessage) found[0]);
            folder.close(false);
            store.close();
            return new MailMessage(copy);
        } catch (Exception e) {
            throw new com.fsck.k9.mail.MessagingException("cannot read the message", e);
        }
    }

    /** Writes an attached file's bytes where its attachment keeps them (the attachment's uri). */
    public void downloadAttachment(Account account, MailMessage message, Object part, TaskCallback callback) throws Exception {
        MailPart mailPart = (MailPart) part;
        File target = new File(mailPart.target.getPath());
        target.getParentFile().mkdirs();
        long total = Math.max(0, mailPart.part.getSize()), done = 0;
        try (InputStream in = mailPart.part.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                done += n;
                callback.onProgress(done, total);
            }
        }
    }

    /** Counts the unread mail of every account's inbox (off the caller's thread). */
    public void refresh() {
        com.belrebex.component.task.runner.TaskRunner.runInBackground(() -> {
            int count = 0;
            for (Account account : getAccounts()) {
                try {
                    Store store = session().getStore("imap");
                    connect(store, account);
                    count += store.getFolder("INBOX").getUnreadMessageCount();
                    store.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            unread = count;
        });
    }

    public int getUnreadCount() {
        return unread;
    }

    private static Session session() {
        return Session.getInstance(new Properties());
    }

    private static void connect(jakarta.mail.Service service, Account account) throws jakarta.mail.MessagingException {
        String kind = service instanceof Store ? "imap" : "smtp";
        String server = account.server(kind, kind.equals("imap") ? 143 : 25);
        int colon = server.lastIndexOf(':');
        service.connect(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)), account.getEmail(), account.getPassword());
    }
}
