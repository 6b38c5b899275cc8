package com.solnedex.workbench.ui.mail;

import com.cmri.ercs.k9mail_library.Flag;
import com.cmri.ercs.k9mail_library.Folder;
import com.cmri.ercs.k9mail_library.MessagingException;
import com.cmri.ercs.k9mail_library.internet.MimeMessage;
import com.solnedex.workbench.ui.db.MailMessageDaoHelper;
import com.solnedex.workbenck.data.greenDao.db.bean.Folders;
import com.solnedex.workbenck.data.greenDao.db.bean.MailMessages;
import com.solnedex.workbenck.data.greenDao.db.dao.FoldersDao;
import com.solnedex.workbenck.data.greenDao.db.dao.MailMessagesDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 本地的一个文件夹: Folders 表中的一行与它的 MailMessages.
 */
public class LocalFolder extends Folder<LocalMessage> {
    public static final int DEFAULT_VISIBLE_LIMIT = 15;
    private final LocalStore mStore;
    private final String mName;
    private Folders mRow;

    LocalFolder(LocalStore store, String name) {
        mStore = store;
        mName = name;
    }

    LocalFolder(LocalStore store, Folders row) {
        mStore = store;
        mName = row.getName();
        mRow = row;
    }

    @Override
    public String getName() {
        return mName;
    }

    public MailAccount getAccount() {
        return mStore.getAccount();
    }

    /** 打开文件夹, 本地没有时建立它. */
    @Override
    public void open(int mode) throws MessagingException {
        if (mRow != null) {
            return;
        }
        FoldersDao dao = mStore.folderDao();
        mRow = dao.queryBuilder().where(FoldersDao.Properties.Name.eq(mName),
                FoldersDao.Properties.Uuid.eq(getAccount().getUuid())).unique();
        if (mRow == null) {
            mRow = new Folders(null, mName, 0, 0, DEFAULT_VISIBLE_LIMIT, null, null, 0, 0, 0,
                    MailAccount.INBOX.equals(mName) ? 1 : 0, null, null, null, null, getAccount().getUuid(), null);
            mRow.setId((int) dao.insert(mRow));
        }
    }

    @Override
    public void close() {
    }

    public long getId() {
        return mRow.getId();
    }

    File getMessageDir() {
        return mStore.getMessageDir(getId());
    }

    public int getVisibleLimit() {
        return mRow.getVisible_limit() == null ? DEFAULT_VISIBLE_LIMIT : mRow.getVisible_limit();
    }

    public void setVisibleLimit(int limit) {
        mRow.setVisible_limit(limit);
        mStore.folderDao().update(mRow);
    }

    public int getUnreadMessageCount() {
        return (int) MailMessageDaoHelper.getInstance().getUnreadCount(0, (int) getId());
    }

    @Override
    public FolderClass getDisplayClass() {
        return FolderClass.FIRST_CLASS;
    }

    @Override
    public boolean isInTopGroup() {
        return mRow != null && mRow.getTop_group() != null && mRow.getTop_group() > 0;
    }

    private QueryBuilder<MailMessages> query() {
        return mStore.messageDao().queryBuilder().where(MailMessagesDao.Properties.Folder_id.eq(getId()));
    }

    @Override
    public LocalMessage getMessage(String uid) throws MessagingException {
        MailMessages row = query().where(MailMessagesDao.Properties.Uid.eq(uid)).unique();
        return row == null ? null : new LocalMessage(this, row);
    }

    /** 本文件夹的邮件, 最新的在前, 最多 limit 封. */
    public List<MailMessages> getMailMessages(MessagingListener listener, boolean newestFirst, int limit) {
        QueryBuilder<MailMessages> qb = query();
        if (newestFirst) {
            qb.orderDesc(MailMessagesDao.Properties.Date);
        } else {
            qb.orderAsc(MailMessagesDao.Properties.Date);
        }
        if (limit > 0) {
            qb.limit(limit);
        }
        return qb.list();
    }

    public int getMessageCount() {
        return (int) query().buildCount().count();
    }

    List<String> getUids() {
        List<String> uids = new ArrayList<String>();
        for (MailMessages row : query().list()) {
            uids.add(row.getUid());
        }
        return uids;
    }

    /** 保存服务器上的一封邮件; 已有的只更新标记. 返回是否为新邮件. */
    boolean storeRemoteMessage(MimeMessage message) throws MessagingException {
        MailMessages row = query().where(MailMessagesDao.Properties.Uid.eq(message.getUid())).unique();
        boolean isNew = row == null;
        if (isNew) {
            row = new MailMessages(null, 0, (int) getId(), message.getUid(), message.getSubject(), message.getSentDate(),
                    "", message.getFromList(), message.getToList(), message.getCcList(), "", "", 0,
                    System.currentTimeMillis(), message.getMessageId(), "", "text/html", 0, 0, 0, 0, 0, 0, 0,
                    getAccount().getUuid(), null, 0);
        }
        row.setRead(message.isSet(Flag.SEEN) ? 1 : 0);
        row.setFlagged(message.isSet(Flag.FLAGGED) ? 1 : 0);
        row.setAnswered(message.isSet(Flag.ANSWERED) ? 1 : 0);
        row.setForwarded(message.isSet(Flag.FORWARDED) ? 1 : 0);
        if (isNew) {
            row.setId((int) mStore.messageDao().insert(row));
        } else {
            mStore.messageDao().update(row);
        }
        if (isNew && message.isComplete()) {
            storeBody(row, message);
        }
        return isNew;
    }

    /** 保存下载的整封邮件: 原始文件、正文、预览和附件数. */
    LocalMessage storeBody(MailMessages row, MimeMessage message) throws MessagingException {
        LocalMessage local = new LocalMessage(this, row);
        File file = local.getRawFile();
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                message.writeTo(out);
            } finally {
                out.close();
            }
        } catch (java.io.IOException e) {
            throw new MessagingException("Cannot save message", e);
        }
        row.setHtml_body(message.getHtml());
        row.setPreview(message.getPreview());
        row.setAttachment_count(message.getAttachmentCount());
        local = new LocalMessage(this, row);
        local.setFlag(Flag.X_DOWNLOADED_FULL, true);
        return local;
    }

    void writeFlags(MailMessages row, Set<Flag> flags) {
        row.setRead(flags.contains(Flag.SEEN) ? 1 : 0);
        row.setFlagged(flags.contains(Flag.FLAGGED) ? 1 : 0);
        row.setAnswered(flags.contains(Flag.ANSWERED) ? 1 : 0);
        row.setForwarded(flags.contains(Flag.FORWARDED) ? 1 : 0);
        row.setFlags(flags.contains(Flag.X_DOWNLOADED_FULL) ? Flag.X_DOWNLOADED_FULL.name() : "");
        mStore.messageDao().update(row);
    }

    void deleteMessage(String uid) throws MessagingException {
        LocalMessage message = getMessage(uid);
        if (message != null) {
            message.getRawFile().delete();
            mStore.messageDao().delete(message.getMailMessages());
        }
    }

    void updateCounts() {
        mRow.setUnread_count(getUnreadMessageCount());
        mRow.setLast_updated((int) (System.currentTimeMillis() / 1000));
        mStore.folderDao().update(mRow);
    }

    void delete() throws MessagingException {
        open(OPEN_MODE_RW);
        for (String uid : getUids()) {
            deleteMessage(uid);
        }
        mStore.folderDao().delete(mRow);
    }

    /** 最新的一封邮件(会话列表的邮件行用). */
    public static MailMessages getLatestMailMessages() {
        MailMessagesDao dao = MailMessageDaoHelper.getInstance().getMailMessageDao();
        if (dao == null) {
            return null;
        }
        List<MailMessages> list = dao.queryBuilder().orderDesc(MailMessagesDao.Properties.Date).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** 所有未读邮件数. */
    public static long mailMessagesUnReadCount() {
        MailMessagesDao dao = MailMessageDaoHelper.getInstance().getMailMessageDao();
        return dao == null ? 0 : dao.queryBuilder().where(MailMessagesDao.Properties.Read.eq(0)).buildCount().count();
    }
}
