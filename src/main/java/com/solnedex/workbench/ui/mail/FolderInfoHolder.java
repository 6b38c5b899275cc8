package com.solnedex.workbench.ui.mail;

import android.content.Context;

import com.cmri.ercs.k9mail_library.Folder;
import com.solnedex.workbench.R;

/**
 * 文件夹列表中的一行: 文件夹名, 显示名与未读数.
 */
public class FolderInfoHolder {
    public String name;
    public String displayName;
    public int unreadMessageCount = -1;
    public int flaggedMessageCount = -1;
    public int imageResourseId;
    public boolean isFirstNewFolder;
    public Folder folder;

    public FolderInfoHolder() {
    }

    public FolderInfoHolder(Context context, Folder folder, MailAccount account, int unreadCount) {
        populate(context, folder, account, unreadCount);
    }

    public void populate(Context context, Folder folder, MailAccount account, int unreadCount) {
        this.folder = folder;
        this.name = folder.getName();
        this.displayName = getDisplayName(context, account, name);
        this.unreadMessageCount = unreadCount >= 0 || !(folder instanceof LocalFolder)
                ? unreadCount : ((LocalFolder) folder).getUnreadMessageCount();
    }

    /** 特殊文件夹显示中文名, 其它显示原名. */
    public static String getDisplayName(Context context, MailAccount account, String name) {
        if (name == null) {
            return "";
        } else if (name.equalsIgnoreCase(account.getInboxFolderName())) {
            return context.getString(R.string.mail_folder_inbox);
        } else if (name.equals(account.getSentFolderName())) {
            return context.getString(R.string.mail_folder_sent);
        } else if (name.equals(account.getDraftsFolderName())) {
            return context.getString(R.string.mail_folder_drafts);
        } else if (name.equals(account.getTrashFolderName())) {
            return context.getString(R.string.mail_folder_trash);
        } else if (name.equals(account.getSpamFolderName())) {
            return context.getString(R.string.mail_folder_spam);
        }
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FolderInfoHolder && name != null && name.equals(((FolderInfoHolder) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
