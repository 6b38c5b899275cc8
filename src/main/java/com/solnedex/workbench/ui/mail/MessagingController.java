package com.solnedex.workbench.ui.mail;

import android.content.Context;

import com.cmri.ercs.k9mail_library.Flag;
import com.cmri.ercs.k9mail_library.Folder;
import com.cmri.ercs.k9mail_library.MessagingException;
import com.cmri.ercs.k9mail_library.Transport;
import com.cmri.ercs.k9mail_library.internet.MimeMessage;
import com.cmri.ercs.k9mail_library.store.RemoteStore;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 邮件的收发与同步: 本地 LocalStore 与服务器 RemoteStore 之间的操作, 在一个后台线程中依次执行,
 * 结果通知 MessagingListener 并以 EventBus 事件告知界面.
 */
public class MessagingController {
    /** 同步时整封下载的邮件大小上限, 更大的只取邮件头. */
    static final int FULL_DOWNLOAD_LIMIT = 32 * 1024;
    private static MessagingController instance;
    private final Context mContext;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Set<MessagingListener> mListeners = new CopyOnWriteArraySet<MessagingListener>();
    private MessagingListener checkMailListener;

    private MessagingController(Context context) {
        mContext = context.getApplicationContext();
        Preferences.getIntance(mContext);
    }

    public static synchronized MessagingController getInstance(Context context) {
        if (instance == null || instance.mContext != context.getApplicationContext()) {
            instance = new MessagingController(context);
        }
        return instance;
    }

    public void addListener(MessagingListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(MessagingListener listener) {
        mListeners.remove(listener);
    }

    public void refreshListener(MessagingListener listener) {
        addListener(listener);
    }

    public MessagingListener getCheckMailListener() {
        return checkMailListener;
    }

    public void setCheckMailListener(MessagingListener listener) {
        checkMailListener = listener;
    }

    private Set<MessagingListener> listeners(MessagingListener listener) {
        Set<MessagingListener> set = new LinkedHashSet<MessagingListener>(mListeners);
        if (listener != null) {
            set.add(listener);
        }
        if (checkMailListener != null) {
            set.add(checkMailListener);
        }
        return set;
    }

    private void post(IEventType event) {
        EventBus.getDefault().post(event);
    }

    private void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    /* ---------------------------- 文件夹 ---------------------------- */

    public void listFolders(final MailAccount account, final boolean refreshRemote, final MessagingListener listener) {
        execute(new Runnable() {
            public void run() {
                listFoldersSynchronous(account, refreshRemote, listener);
            }
        });
    }

    public void listFoldersSynchronous(MailAccount account, boolean refreshRemote, MessagingListener listener) {
        for (MessagingListener l : listeners(listener)) {
            try {
                l.listFoldersStarted(account);
            } catch (RuntimeException e) {
                MyLogger.getLogger().e("listener", e);
            }
        }
        try {
            LocalStore localStore = account.getLocalStore();
            if (refreshRemote) {
                RemoteStore remoteStore = (RemoteStore) account.getRemoteStore();
                List<String> names = remoteStore.getFolderNames();
                for (String special : new String[]{account.getDraftsFolderName(), account.getSentFolderName(), account.getTrashFolderName()}) {
                    if (special != null && !names.contains(special)) {
                        remoteStore.createFolder(special);
                        names.add(special);
                    }
                }
                localStore.syncFolders(names);
            }
            List<LocalFolder> folders = localStore.getPersonalNamespaces();
            for (MessagingListener l : listeners(listener)) {
                try {
                    l.listFolders(account, folders);
                } catch (RuntimeException e) {
                    MyLogger.getLogger().e("listener", e);
                }
            }
        } catch (Exception e) {
            MyLogger.getLogger().e("listFolders", e);
            for (MessagingListener l : listeners(listener)) {
                try {
                    l.listFoldersFailed(account, e.getMessage());
                } catch (RuntimeException re) {
                    MyLogger.getLogger().e("listener", re);
                }
            }
            return;
        }
        for (MessagingListener l : listeners(listener)) {
            try {
                l.listFoldersFinished(account);
            } catch (RuntimeException e) {
                MyLogger.getLogger().e("listener", e);
            }
        }
    }

    /* ---------------------------- 同步 ---------------------------- */

    /** 刷新文件夹: 取服务器上最新的邮件. 完成后发 MailListChangeEvent(2). */
    public void synchronizeMailbox2(final MailAccount account, final String folder, final MessagingListener listener,
                                    final Folder providedRemoteFolder, final int unused) {
        execute(new Runnable() {
            public void run() {
                int count = synchronizeMailboxSynchronous(account, folder, listener);
                post(new MailListChangeEvent(2, count));
            }
        });
    }

    /** 再取 count 封更早的邮件. 完成后发 MailListChangeEvent(1, 之前的邮件数). */
    public void loadMoreMessages(final MailAccount account, final String folder, final MessagingListener listener, final int count) {
        execute(new Runnable() {
            public void run() {
                int before = 0;
                try {
                    LocalFolder localFolder = account.getLocalStore().getFolder(folder);
                    localFolder.open(Folder.OPEN_MODE_RW);
                    before = localFolder.getMessageCount();
                    localFolder.setVisibleLimit(Math.max(localFolder.getVisibleLimit(), before) + count);
                } catch (MessagingException e) {
                    MyLogger.getLogger().e("loadMore", e);
                }
                synchronizeMailboxSynchronous(account, folder, listener);
                post(new MailListChangeEvent(1, before));
            }
        });
    }

    /** 同步一个文件夹, 返回本地邮件数. */
    int synchronizeMailboxSynchronous(MailAccount account, String folder, MessagingListener listener) {
        for (MessagingListener l : listeners(listener)) {
            try {
                l.synchronizeMailboxStarted(account, folder);
            } catch (RuntimeException e) {
                MyLogger.getLogger().e("listener", e);
            }
        }
        try {
            LocalFolder localFolder = account.getLocalStore().getFolder(folder);
            localFolder.open(Folder.OPEN_MODE_RW);
            RemoteStore remoteStore = (RemoteStore) account.getRemoteStore();
            int total = remoteStore.getMessageCount(folder);
            List<MimeMessage> remote = remoteStore.getMessages(folder, total - localFolder.getVisibleLimit() + 1, total,
                    FULL_DOWNLOAD_LIMIT);
            List<String> remoteUids = new ArrayList<String>();
            int numNew = 0;
            for (MimeMessage message : remote) {
                remoteUids.add(message.getUid());
                if (localFolder.storeRemoteMessage(message)) {
                    numNew++;
                }
            }
            for (String uid : localFolder.getUids()) {
                if (!remoteUids.contains(uid)) {
                    localFolder.deleteMessage(uid);
                }
            }
            localFolder.updateCounts();
            for (MessagingListener l : listeners(listener)) {
                try {
                    l.synchronizeMailboxFinished(account, folder, total, numNew);
                    l.folderStatusChanged(account, folder, localFolder.getUnreadMessageCount());
                } catch (RuntimeException e) {
                    MyLogger.getLogger().e("listener", e);
                }
            }
            return localFolder.getMessageCount();
        } catch (MessagingException e) {
            MyLogger.getLogger().e("synchronizeMailbox", e);
            for (MessagingListener l : listeners(listener)) {
                try {
                    l.synchronizeMailboxFailed(account, folder, e.getMessage());
                } catch (RuntimeException re) {
                    MyLogger.getLogger().e("listener", re);
                }
            }
            return 0;
        }
    }

    /** 后台轮询: 同步账号(为 null 时所有账号)的收件箱. */
    public void checkMail(final Context context, final MailAccount account, final boolean ignoreLastCheckedTime,
                         final boolean useManualWakeLock, final MessagingListener listener) {
        execute(new Runnable() {
            public void run() {
                for (MessagingListener l : listeners(listener)) {
                    l.checkMailStarted(context, account);
                }
                List<MailAccount> accounts = account != null ? Collections.singletonList(account)
                        : Preferences.getIntance(mContext).getAccounts();
                for (MailAccount a : accounts) {
                    synchronizeMailboxSynchronous(a, a.getInboxFolderName(), listener);
                }
                post(new MailListChangeEvent(2, 0));
                for (MessagingListener l : listeners(listener)) {
                    l.checkMailFinished(context, account);
                }
            }
        });
    }

    /* ---------------------------- 阅读 ---------------------------- */

    /** 从本地读取一封邮件. */
    public LocalMessage loadMessage(MailAccount account, String folderName, String uid) throws MessagingException {
        LocalFolder folder = account.getLocalStore().getFolder(folderName);
        folder.open(Folder.OPEN_MODE_RW);
        return folder.getMessage(uid);
    }

    /** 下载整封邮件并保存. */
    public void loadMessageForViewRemote(final MailAccount account, final String folder, final String uid,
                                         final MessagingListener listener, boolean unused, final LocalMessage localMessage) {
        execute(new Runnable() {
            public void run() {
                try {
                    MimeMessage message = ((RemoteStore) account.getRemoteStore()).fetchMessage(folder, uid);
                    if (message == null) {
                        throw new MessagingException("Message " + uid + " is gone from the server");
                    }
                    LocalMessage stored = localMessage.getFolder().storeBody(localMessage.getMailMessages(), message);
                    for (MessagingListener l : listeners(listener)) {
                        l.loadMessageForViewFinished(account, folder, uid, stored);
                    }
                } catch (Exception e) {
                    MyLogger.getLogger().e("loadMessageForViewRemote", e);
                    for (MessagingListener l : listeners(listener)) {
                        l.loadMessageForViewFailed(account, folder, uid, e);
                    }
                }
            }
        });
    }

    /* ---------------------------- 标记、移动、删除 ---------------------------- */

    public void setFlag2(final MailAccount account, final List<String> uids, final Flag flag, final boolean newState,
                         final String folderName) {
        try {
            LocalFolder folder = account.getLocalStore().getFolder(folderName);
            folder.open(Folder.OPEN_MODE_RW);
            for (String uid : uids) {
                LocalMessage message = folder.getMessage(uid);
                if (message != null) {
                    message.setFlag(flag, newState);
                }
            }
            folder.updateCounts();
        } catch (MessagingException e) {
            MyLogger.getLogger().e("setFlag", e);
        }
        post(new MailMessageOperEvent(MailMessageOperEvent.TYPE_FLAG));
        execute(new Runnable() {
            public void run() {
                try {
                    ((RemoteStore) account.getRemoteStore()).setFlag(folderName, uids, flag, newState);
                } catch (MessagingException e) {
                    MyLogger.getLogger().e("setFlag remote", e);
                }
            }
        });
    }

    /** 删除邮件: 本地立即删除, 服务器上移入已删除文件夹(已在其中的彻底删除). */
    public void deleteMessages2(List<LocalMessage> messages, MessagingListener listener) {
        for (final LocalMessage message : messages) {
            if (message == null) {
                continue;
            }
            final MailAccount account = message.getAccount();
            final String folder = message.getFolder().getName();
            final String trash = folder.equals(account.getTrashFolderName()) ? null : account.getTrashFolderName();
            try {
                message.getFolder().deleteMessage(message.getUid());
                message.getFolder().updateCounts();
            } catch (MessagingException e) {
                MyLogger.getLogger().e("delete", e);
            }
            execute(new Runnable() {
                public void run() {
                    try {
                        ((RemoteStore) account.getRemoteStore()).moveMessages(folder,
                                Collections.singletonList(message.getUid()), trash);
                    } catch (MessagingException e) {
                        MyLogger.getLogger().e("delete remote", e);
                    }
                }
            });
        }
        post(new MailMessageOperEvent(MailMessageOperEvent.TYPE_DELETE));
    }

    public void moveMessages2(final MailAccount account, final String folderName, List<LocalMessage> messages,
                              final String destFolder, final MessagingListener listener) {
        final List<String> uids = new ArrayList<String>();
        for (LocalMessage message : messages) {
            uids.add(message.getUid());
            try {
                message.getFolder().deleteMessage(message.getUid());
                message.getFolder().updateCounts();
            } catch (MessagingException e) {
                MyLogger.getLogger().e("move", e);
            }
        }
        post(new MailMessageOperEvent(MailMessageOperEvent.TYPE_MOVE));
        execute(new Runnable() {
            public void run() {
                try {
                    ((RemoteStore) account.getRemoteStore()).moveMessages(folderName, uids, destFolder);
                } catch (MessagingException e) {
                    MyLogger.getLogger().e("move remote", e);
                }
                synchronizeMailboxSynchronous(account, destFolder, listener);
            }
        });
    }

    /* ---------------------------- 发送与草稿 ---------------------------- */

    /**
     * 发送邮件并存入已发送; original 不为 null 时标记它已回复或已转发.
     */
    public void sendMessage(final MailAccount account, final MimeMessage message, final LocalMessage original,
                            final Flag originalFlag, final MessagingListener listener) {
        execute(new Runnable() {
            public void run() {
                NotificationManager.getInstance().showSendingMailNotify();
                try {
                    Transport transport = Transport.getInstance(mContext, account);
                    try {
                        transport.sendMessage(message);
                    } finally {
                        transport.close();
                    }
                    try {
                        RemoteStore remoteStore = (RemoteStore) account.getRemoteStore();
                        remoteStore.appendMessage(account.getSentFolderName(), message, EnumSet.of(Flag.SEEN));
                        if (original != null) {
                            original.setFlag(originalFlag, true);
                            remoteStore.setFlag(original.getFolder().getName(),
                                    Collections.singletonList(original.getUid()), originalFlag, true);
                        }
                    } catch (MessagingException e) {
                        MyLogger.getLogger().e("send copy", e);
                    }
                    post(new MailMessageOperEvent(MailMessageOperEvent.TYPE_FLAG));
                    NotificationManager.getInstance().showSendingMailSuccessNotify();
                    for (MessagingListener l : listeners(listener)) {
                        l.sendPendingMessagesCompleted(account);
                    }
                } catch (MessagingException e) {
                    MyLogger.getLogger().e("send", e);
                    NotificationManager.getInstance().showSendingMailFailNotify();
                    for (MessagingListener l : listeners(listener)) {
                        l.sendPendingMessagesFailed(account);
                    }
                }
            }
        });
    }

    /** 把邮件存为草稿(替换 oldDraftUid 那份), 然后同步草稿箱; 服务器未收下时通知保存失败. */
    public void saveDraft(final MailAccount account, final MimeMessage message, final String oldDraftUid,
                          final MessagingListener listener) {
        execute(new Runnable() {
            public void run() {
                String drafts = account.getDraftsFolderName();
                try {
                    RemoteStore remoteStore = (RemoteStore) account.getRemoteStore();
                    remoteStore.appendMessage(drafts, message, EnumSet.of(Flag.SEEN));
                    if (oldDraftUid != null) {
                        remoteStore.moveMessages(drafts, Collections.singletonList(oldDraftUid), null);
                    }
                } catch (MessagingException e) {
                    MyLogger.getLogger().e("saveDraft", e);
                    NotificationManager.getInstance().showSaveDraftFailNotify();
                    return;
                }
                int count = synchronizeMailboxSynchronous(account, drafts, listener);
                post(new MailListChangeEvent(2, count));
            }
        });
    }
}
