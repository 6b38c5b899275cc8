package com.solnedex.workbench.ui.mail;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 邮箱账号的存储: 每个账号的设置与默认账号保存在 SharedPreferences "mail_accounts" 中.
 */
public class Preferences {
    private static final String ACCOUNT_UUIDS = "accountUuids";
    private static final String DEFAULT_ACCOUNT = "defaultAccountUuid";
    private static Preferences preferences;
    static Context appContext;
    private final SharedPreferences mStorage;

    private Preferences(Context context) {
        appContext = context.getApplicationContext();
        mStorage = context.getApplicationContext().getSharedPreferences("mail_accounts", Context.MODE_PRIVATE);
    }

    public static synchronized Preferences getIntance(Context context) {
        if (preferences == null || appContext != context.getApplicationContext()) {
            preferences = new Preferences(context);
        }
        return preferences;
    }

    public MailAccount newAccount() {
        return new MailAccount(UUID.randomUUID().toString());
    }

    private List<String> getUuids() {
        List<String> list = new ArrayList<String>();
        for (String uuid : mStorage.getString(ACCOUNT_UUIDS, "").split(",")) {
            if (!TextUtils.isEmpty(uuid)) {
                list.add(uuid);
            }
        }
        return list;
    }

    public synchronized List<MailAccount> getAccounts() {
        List<MailAccount> accounts = new ArrayList<MailAccount>();
        for (String uuid : getUuids()) {
            accounts.add(getAccount(uuid));
        }
        return accounts;
    }

    public synchronized MailAccount getAccount(String uuid) {
        if (uuid == null || !getUuids().contains(uuid)) {
            return null;
        }
        MailAccount account = new MailAccount(uuid);
        account.setEmail(mStorage.getString(uuid + ".email", null));
        account.setName(mStorage.getString(uuid + ".name", null));
        account.setDescription(mStorage.getString(uuid + ".description", null));
        account.setStoreUri(mStorage.getString(uuid + ".storeUri", null));
        account.setTransportUri(mStorage.getString(uuid + ".transportUri", null));
        account.setDraftsFolderName(mStorage.getString(uuid + ".draftsFolderName", null));
        account.setTrashFolderName(mStorage.getString(uuid + ".trashFolderName", null));
        account.setSentFolderName(mStorage.getString(uuid + ".sentFolderName", null));
        account.setArchiveFolderName(mStorage.getString(uuid + ".archiveFolderName", null));
        account.setSpamFolderName(mStorage.getString(uuid + ".spamFolderName", null));
        return account;
    }

    public synchronized String getDefaultUuid() {
        MailAccount account = getDefaultAccount();
        return account == null ? null : account.getUuid();
    }

    /** 默认账号; 没有设置时取第一个账号. */
    public synchronized MailAccount getDefaultAccount() {
        MailAccount account = getAccount(mStorage.getString(DEFAULT_ACCOUNT, null));
        if (account == null) {
            List<String> uuids = getUuids();
            account = uuids.isEmpty() ? null : getAccount(uuids.get(0));
        }
        return account;
    }

    public synchronized void setDefaultAccount(MailAccount account) {
        mStorage.edit().putString(DEFAULT_ACCOUNT, account.getUuid()).commit();
    }

    /** 保存账号, 并把它设为默认账号. */
    synchronized void save(MailAccount account) {
        String uuid = account.getUuid();
        List<String> uuids = getUuids();
        if (!uuids.contains(uuid)) {
            uuids.add(uuid);
        }
        mStorage.edit()
                .putString(ACCOUNT_UUIDS, TextUtils.join(",", uuids))
                .putString(uuid + ".email", account.getEmail())
                .putString(uuid + ".name", account.getName())
                .putString(uuid + ".description", account.getDescription())
                .putString(uuid + ".storeUri", account.getStoreUri())
                .putString(uuid + ".transportUri", account.getTransportUri())
                .putString(uuid + ".draftsFolderName", account.getDraftsFolderName())
                .putString(uuid + ".trashFolderName", account.getTrashFolderName())
                .putString(uuid + ".sentFolderName", account.getSentFolderName())
                .putString(uuid + ".archiveFolderName", account.getArchiveFolderName())
                .putString(uuid + ".spamFolderName", account.getSpamFolderName())
                .putString(DEFAULT_ACCOUNT, uuid)
                .commit();
    }

    /** 删除账号与它在本地的文件夹和邮件. */
    public synchronized void removeAccount(MailAccount account) {
        String uuid = account.getUuid();
        List<String> uuids = getUuids();
        uuids.remove(uuid);
        SharedPreferences.Editor editor = mStorage.edit().putString(ACCOUNT_UUIDS, TextUtils.join(",", uuids));
        for (String key : mStorage.getAll().keySet()) {
            if (key.startsWith(uuid + ".")) {
                editor.remove(key);
            }
        }
        if (uuid.equals(mStorage.getString(DEFAULT_ACCOUNT, null))) {
            editor.remove(DEFAULT_ACCOUNT);
        }
        editor.commit();
        LocalStore.removeAccount(account);
    }
}
