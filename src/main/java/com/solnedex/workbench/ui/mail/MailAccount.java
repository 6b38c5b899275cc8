package com.solnedex.workbench.ui.mail;

import android.content.Context;

import com.cmri.ercs.k9mail_library.MessagingException;
import com.cmri.ercs.k9mail_library.Store;
import com.cmri.ercs.k9mail_library.StoreConfig;
import com.cmri.ercs.k9mail_library.store.RemoteStore;

/**
 * 一个邮箱账号: 地址、收发服务器、文件夹名, 保存在 Preferences 中.
 */
public class MailAccount implements BaseAccount, StoreConfig {
    public enum FolderMode {
        NONE, ALL, FIRST_CLASS, FIRST_AND_SECOND_CLASS, NOT_SECOND_CLASS
    }

    public static final String INBOX = "INBOX";

    private final String mUuid;
    private String mEmail;
    private String mName;
    private String mDescription;
    private String mStoreUri;
    private String mTransportUri;
    private String mDraftsFolderName;
    private String mTrashFolderName;
    private String mSentFolderName;
    private String mArchiveFolderName;
    private String mSpamFolderName;

    MailAccount(String uuid) {
        mUuid = uuid;
    }

    public String getUuid() {
        return mUuid;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getStoreUri() {
        return mStoreUri;
    }

    public void setStoreUri(String storeUri) {
        mStoreUri = storeUri;
    }

    public String getTransportUri() {
        return mTransportUri;
    }

    public void setTransportUri(String transportUri) {
        mTransportUri = transportUri;
    }

    public String getInboxFolderName() {
        return INBOX;
    }

    public String getDraftsFolderName() {
        return mDraftsFolderName;
    }

    public void setDraftsFolderName(String name) {
        mDraftsFolderName = name;
    }

    public String getTrashFolderName() {
        return mTrashFolderName;
    }

    public void setTrashFolderName(String name) {
        mTrashFolderName = name;
    }

    public String getSentFolderName() {
        return mSentFolderName;
    }

    public void setSentFolderName(String name) {
        mSentFolderName = name;
    }

    public String getArchiveFolderName() {
        return mArchiveFolderName;
    }

    public void setArchiveFolderName(String name) {
        mArchiveFolderName = name;
    }

    public String getSpamFolderName() {
        return mSpamFolderName;
    }

    public void setSpamFolderName(String name) {
        mSpamFolderName = name;
    }

    public FolderMode getFolderDisplayMode() {
        return FolderMode.ALL;
    }

    public boolean isAvailable(Context context) {
        return true;
    }

    /** 邮件可以移入的文件夹: 草稿箱除外. */
    public boolean isMoveableFolders(String folderName) {
        return folderName != null && !folderName.equals(mDraftsFolderName);
    }

    public boolean isMoveableFolders(String exceptFolder, String folderName) {
        return isMoveableFolders(folderName) && !folderName.equals(exceptFolder);
    }

    public LocalStore getLocalStore() throws MessagingException {
        return LocalStore.getInstance(this);
    }

    public Store getRemoteStore() throws MessagingException {
        return RemoteStore.getInstance(this);
    }

    public synchronized void save(Preferences preferences) {
        preferences.save(this);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MailAccount && mUuid.equals(((MailAccount) o).mUuid);
    }

    @Override
    public int hashCode() {
        return mUuid.hashCode();
    }
}
