package com.solnedex.workbench.ui.mail;

import com.cmri.ercs.k9mail_library.Flag;
import com.cmri.ercs.k9mail_library.MessagingException;
import com.cmri.ercs.k9mail_library.internet.MimeMessage;
import com.solnedex.workbenck.data.greenDao.db.bean.MailMessages;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 本地的一封邮件: MailMessages 表中的一行, 正文下载后存为原始邮件文件.
 */
public class LocalMessage extends com.cmri.ercs.k9mail_library.Message {
    private final MailMessages mRow;

    LocalMessage(LocalFolder folder, MailMessages row) {
        mFolder = folder;
        mRow = row;
        mUid = row.getUid();
        if (row.getRead() != null && row.getRead() > 0) mFlags.add(Flag.SEEN);
        if (row.getFlagged() != null && row.getFlagged() > 0) mFlags.add(Flag.FLAGGED);
        if (row.getAnswered() != null && row.getAnswered() > 0) mFlags.add(Flag.ANSWERED);
        if (row.getForwarded() != null && row.getForwarded() > 0) mFlags.add(Flag.FORWARDED);
        if (row.getFlags() != null) {
            for (String name : row.getFlags().split(",")) {
                if (name.length() > 0) {
                    mFlags.add(Flag.valueOf(name));
                }
            }
        }
    }

    @Override
    public LocalFolder getFolder() {
        return (LocalFolder) mFolder;
    }

    public MailAccount getAccount() {
        return getFolder().getAccount();
    }

    public MailMessages getMailMessages() {
        return mRow;
    }

    public String getSubject() {
        return mRow.getSubject();
    }

    public MessageReference makeMessageReference() {
        return new MessageReference(getAccount().getUuid(), getFolder().getName(), mUid, null);
    }

    File getRawFile() {
        return new File(getFolder().getMessageDir(), mUid + ".eml");
    }

    public boolean isBodyMissing() {
        return !getRawFile().exists();
    }

    /** 解析本地保存的原始邮件. */
    public MimeMessage getMimeMessage() throws MessagingException {
        try {
            InputStream in = new FileInputStream(getRawFile());
            try {
                return MimeMessage.parse(in);
            } finally {
                in.close();
            }
        } catch (java.io.IOException e) {
            throw new MessagingException("Body missing", e);
        }
    }

    /** 设置标记并写入数据库. */
    @Override
    public void setFlag(Flag flag, boolean set) throws MessagingException {
        super.setFlag(flag, set);
        getFolder().writeFlags(mRow, mFlags);
    }
}
