// Replacement of the mail library's RemoteStore: an account's IMAP server, reached with jakarta.mail.
// Each call opens its own connection.
package com.cmri.ercs.k9mail_library.store;

import com.cmri.ercs.k9mail_library.Flag;
import com.cmri.ercs.k9mail_library.MessagingException;
import com.cmri.ercs.k9mail_library.ServerSettings;
import com.cmri.ercs.k9mail_library.Store;
import com.cmri.ercs.k9mail_library.StoreConfig;
import com.cmri.ercs.k9mail_library.internet.MimeMessage;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;

import jakarta.mail.FetchProfile;
import jakarta.mail.Flags;
import jakarta.mail.Folder;
import jakarta.mail.Header;
import jakarta.mail.Session;
import jakarta.mail.UIDFolder;

public class RemoteStore extends Store {
    private final ServerSettings mSettings;

    private RemoteStore(ServerSettings settings) {
        mSettings = settings;
    }

    public static String createStoreUri(ServerSettings server) {
        return server.toUri();
    }

    public static RemoteStore getInstance(StoreConfig storeConfig) throws MessagingException {
        return new RemoteStore(ServerSettings.fromUri(storeConfig.getStoreUri()));
    }

    private interface Work<T> {
        T run(jakarta.mail.Store store, Session session) throws Exception;
    }

    private <T> T with(Work<T> work) throws MessagingException {
        Session session = mSettings.newSession();
        jakarta.mail.Store store = null;
        try {
            store = session.getStore(mSettings.protocol());
            store.connect(mSettings.connectHost(), mSettings.connectPort(), mSettings.username, mSettings.password);
            return work.run(store, session);
        } catch (Exception e) {
            throw ServerSettings.translate("IMAP " + mSettings.host, e);
        } finally {
            try {
                if (store != null) {
                    store.close();
                }
            } catch (Exception e) {
                // connection already gone
            }
        }
    }

    @Override
    public void checkSettings() throws MessagingException {
        with(new Work<Void>() {
            public Void run(jakarta.mail.Store store, Session session) throws Exception {
                store.getDefaultFolder();
                return null;
            }
        });
    }

    /** Names of all folders that can hold messages. */
    public List<String> getFolderNames() throws MessagingException {
        return with(new Work<List<String>>() {
            public List<String> run(jakarta.mail.Store store, Session session) throws Exception {
                List<String> names = new ArrayList<String>();
                for (Folder f : store.getDefaultFolder().list("*")) {
                    if ((f.getType() & Folder.HOLDS_MESSAGES) != 0) {
                        names.add(f.getFullName());
                    }
                }
                return names;
            }
        });
    }

    public void createFolder(final String name) throws MessagingException {
        with(new Work<Void>() {
            public Void run(jakarta.mail.Store store, Session session) throws Exception {
                Folder f = store.getFolder(name);
                if (!f.exists()) {
                    f.create(Folder.HOLDS_MESSAGES);
                }
                return null;
            }
        });
    }

    /**
     * Messages number start to end (1 is the oldest) of a folder, with uid and flags. A message up to
     * fullLimit bytes is fetched whole; a larger one only with its headers (isComplete() false).
     */
    public List<MimeMessage> getMessages(final String folder, final int start, final int end, final int fullLimit)
            throws MessagingException {
        return with(new Work<List<MimeMessage>>() {
            public List<MimeMessage> run(jakarta.mail.Store store, Session session) throws Exception {
                List<MimeMessage> list = new ArrayList<MimeMessage>();
                Folder f = store.getFolder(folder);
                if (!f.exists() || start > end) {
                    return list;
                }
                f.open(Folder.READ_ONLY);
                jakarta.mail.Message[] msgs = f.getMessages(Math.max(1, start), Math.min(end, f.getMessageCount()));
                FetchProfile fp = new FetchProfile();
                fp.add(UIDFolder.FetchProfileItem.UID);
                fp.add(FetchProfile.Item.FLAGS);
                fp.add(FetchProfile.Item.ENVELOPE);
                f.fetch(msgs, fp);
                for (jakarta.mail.Message m : msgs) {
                    list.add(copy(session, (UIDFolder) f, m, m.getSize() <= fullLimit));
                }
                f.close(false);
                return list;
            }
        });
    }

    public int getMessageCount(final String folder) throws MessagingException {
        return with(new Work<Integer>() {
            public Integer run(jakarta.mail.Store store, Session session) throws Exception {
                Folder f = store.getFolder(folder);
                return f.exists() ? f.getMessageCount() : 0;
            }
        });
    }

    /** The whole message with this uid, or null when the server no longer has it. */
    public MimeMessage fetchMessage(final String folder, final String uid) throws MessagingException {
        return with(new Work<MimeMessage>() {
            public MimeMessage run(jakarta.mail.Store store, Session session) throws Exception {
                Folder f = store.getFolder(folder);
                f.open(Folder.READ_ONLY);
                jakarta.mail.Message m = ((UIDFolder) f).getMessageByUID(Long.parseLong(uid));
                MimeMessage result = m == null ? null : copy(session, (UIDFolder) f, m, true);
                f.close(false);
                return result;
            }
        });
    }

    private static MimeMessage copy(Session session, UIDFolder f, jakarta.mail.Message m, boolean full) throws Exception {
        jakarta.mail.internet.MimeMessage copy;
        if (full) {
            copy = new jakarta.mail.internet.MimeMessage((jakarta.mail.internet.MimeMessage) m);
        } else {
            copy = new jakarta.mail.internet.MimeMessage(session);
            for (Enumeration<Header> e = m.getAllHeaders(); e.hasMoreElements(); ) {
                Header h = e.nextElement();
                copy.addHeader(h.getName(), h.getValue());
            }
        }
        MimeMessage result = new MimeMessage(copy, String.valueOf(f.getUID(m)));
        result.setFlags(m.getFlags());
        result.setComplete(full, m.getSize());
        return result;
    }

    private static Flags toFlags(Flag flag) {
        switch (flag) {
            case SEEN: return new Flags(Flags.Flag.SEEN);
            case FLAGGED: return new Flags(Flags.Flag.FLAGGED);
            case ANSWERED: return new Flags(Flags.Flag.ANSWERED);
            case DELETED: return new Flags(Flags.Flag.DELETED);
            case FORWARDED: return new Flags("$Forwarded");
            default: return null;
        }
    }

    private static jakarta.mail.Message[] byUids(Folder f, List<String> uids) throws Exception {
        List<jakarta.mail.Message> list = new ArrayList<jakarta.mail.Message>();
        for (String uid : uids) {
            jakarta.mail.Message m = ((UIDFolder) f).getMessageByUID(Long.parseLong(uid));
            if (m != null) {
                list.add(m);
            }
        }
        return list.toArray(new jakarta.mail.Message[0]);
    }

    public void setFlag(final String folder, final List<String> uids, final Flag flag, final boolean value)
            throws MessagingException {
        final Flags flags = toFlags(flag);
        if (flags == null) {
            return;
        }
        with(new Work<Void>() {
            public Void run(jakarta.mail.Store store, Session session) throws Exception {
                Folder f = store.getFolder(folder);
                f.open(Folder.READ_WRITE);
                f.setFlags(byUids(f, uids), flags, value);
                f.close(false);
                return null;
            }
        });
    }

    /** Copies the messages to dest (when not null) and removes them from folder. */
    public void moveMessages(final String folder, final List<String> uids, final String dest) throws MessagingException {
        with(new Work<Void>() {
            public Void run(jakarta.mail.Store store, Session session) throws Exception {
                Folder f = store.getFolder(folder);
                f.open(Folder.READ_WRITE);
                jakarta.mail.Message[] msgs = byUids(f, uids);
                if (dest != null && msgs.length > 0) {
                    Folder d = store.getFolder(dest);
                    if (!d.exists()) {
                        d.create(Folder.HOLDS_MESSAGES);
                    }
                    f.copyMessages(msgs, d);
                }
                f.setFlags(msgs, new Flags(Flags.Flag.DELETED), true);
                f.close(true);
                return null;
            }
        });
    }

    /** Stores a message in a folder (made when missing) with the given flags. */
    public void appendMessage(final String folder, final MimeMessage message, final Set<Flag> flagSet)
            throws MessagingException {
        with(new Work<Void>() {
            public Void run(jakarta.mail.Store store, Session session) throws Exception {
                Folder f = store.getFolder(folder);
                if (!f.exists()) {
                    f.create(Folder.HOLDS_MESSAGES);
                }
                jakarta.mail.internet.MimeMessage m = MimeMessage.unwrap(message);
                Flags flags = new Flags();
                for (Flag flag : flagSet) {
                    Flags one = toFlags(flag);
                    if (one != null) {
                        flags.add(one);
                    }
                }
                m.setFlags(flags, true);
                f.appendMessages(new jakarta.mail.Message[]{m});
                return null;
            }
        });
    }
}
