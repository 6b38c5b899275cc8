package com.solnedex.workbench.ui.mail;

import com.cmri.ercs.k9mail_library.MessagingException;
import com.solnedex.workbench.ui.db.FoldersDaoHelper;
import com.solnedex.workbench.ui.db.MailMessageDaoHelper;
import com.solnedex.workbenck.data.greenDao.db.bean.Folders;
import com.solnedex.workbenck.data.greenDao.db.dao.FoldersDao;
import com.solnedex.workbenck.data.greenDao.db.dao.MailMessagesDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个账号在本地的邮件: 文件夹在 greenDAO 表 Folders, 邮件在 MailMessages, 原始邮件(含附件)存为文件.
 */
public class LocalStore {
    private final MailAccount mAccount;

    private LocalStore(MailAccount account) {
        mAccount = account;
    }

    static LocalStore getInstance(MailAccount account) throws MessagingException {
        if (FoldersDaoHelper.getInstance().getFolderDao() == null || MailMessageDaoHelper.getInstance().getMailMessageDao() == null) {
            throw new MessagingException("Mail database is not open");
        }
        return new LocalStore(account);
    }

    public MailAccount getAccount() {
        return mAccount;
    }

    FoldersDao folderDao() {
        return FoldersDaoHelper.getInstance().getFolderDao();
    }

    MailMessagesDao messageDao() {
        return MailMessageDaoHelper.getInstance().getMailMessageDao();
    }

    public LocalFolder getFolder(String name) {
        return new LocalFolder(this, name);
    }

    public LocalFolder getFolderById(long folderId) {
        Folders row = folderDao().queryBuilder().where(FoldersDao.Properties.Id.eq(folderId)).unique();
        return row == null ? null : new LocalFolder(this, row);
    }

    public List<LocalFolder> getPersonalNamespaces() {
        List<LocalFolder> folders = new ArrayList<LocalFolder>();
        for (Folders row : folderDao().queryBuilder().where(FoldersDao.Properties.Uuid.eq(mAccount.getUuid())).list()) {
            folders.add(new LocalFolder(this, row));
        }
        return folders;
    }

    /** 使本地文件夹与服务器上的一致: 新的建立, 服务器上没有的删除. */
    void syncFolders(List<String> remoteNames) throws MessagingException {
        for (String name : remoteNames) {
            getFolder(name).open(LocalFolder.OPEN_MODE_RW);
        }
        for (LocalFolder folder : getPersonalNamespaces()) {
            if (!remoteNames.contains(folder.getName())) {
                folder.delete();
            }
        }
    }

    File getMessageDir(long folderId) {
        return new File(Preferences.appContext.getFilesDir(), "mail/" + mAccount.getUuid() + "/" + folderId);
    }

    static void removeAccount(MailAccount account) {
        try {
            LocalStore store = getInstance(account);
            for (LocalFolder folder : store.getPersonalNamespaces()) {
                folder.delete();
            }
        } catch (MessagingException e) {
            MyLogger.getLogger().e("removeAccount", e);
        }
    }
}
