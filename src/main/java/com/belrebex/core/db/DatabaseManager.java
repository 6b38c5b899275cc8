package com.belrebex.core.db;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.belrebex.core.db.generator.DaoMaster;
import com.belrebex.core.db.generator.DaoSession;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.qoffice.biz.contacts.data.ContactsPushHandler;
import com.belrebex.qoffice.biz.contacts.data.DbCloudContactManager;
import com.belrebex.qoffice.biz.contacts.data.DbContactManager;
import com.belrebex.qoffice.biz.contacts.data.DbFrequentManager;
import com.belrebex.qoffice.biz.contacts.data.DbGroupManager;
import com.belrebex.qoffice.biz.contacts.data.DbOrgKeyManager;
import com.belrebex.qoffice.biz.contacts.data.DbShareContactManager;
import com.belrebex.qoffice.biz.friends.data.DbRecentContactManager;

/**
 * The user's local database (greenDAO, one file per user) and its storages: the organisations'
 * contacts, the shared organisations' contacts, frequent contacts, cloud contacts, encryption keys.
 * Until {@link #open} the session is null, which every storage treats as "no data".
 */
public class DatabaseManager {
    private static final DatabaseManager INSTANCE = new DatabaseManager();

    private DaoMaster.DevOpenHelper helper;
    private volatile DaoSession daoSession;
    private final Handler dbHandler;
    private DbContactManager orgStorage;
    private DbShareContactManager shareStorage;
    private DbFrequentManager frequentDao;
    private DbCloudContactManager cloudContactDao;
    private DbOrgKeyManager orgKeyDao;
    private final DbGroupManager groupDao = new DbGroupManager();

    private DatabaseManager() {
        HandlerThread thread = new HandlerThread("qoffice-db");
        thread.start();
        dbHandler = new Handler(thread.getLooper());
    }

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    /** Opens the database of the given user (closing another user's first). */
    public synchronized void open(Context context, String uid) {
        close();
        helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "qoffice_" + uid + ".db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        ContactsClient.get().setContactsListener(new ContactsPushHandler());
    }

    public synchronized void close() {
        daoSession = null;
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    private final com.belrebex.qoffice.biz.clouddisk.manager.DbCloudDiskManager cloudDiskManager = new com.belrebex.qoffice.biz.clouddisk.manager.DbCloudDiskManager();

    /** The cloud disk's entries, for its search. */
    public com.belrebex.qoffice.biz.clouddisk.manager.DbCloudDiskManager getCloudDiskManager() {
        return cloudDiskManager;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** The organisations' contacts. */
    public synchronized DbContactManager getOrgStorage() {
        if (orgStorage == null) {
            orgStorage = new DbContactManager(dbHandler);
        }
        return orgStorage;
    }

    public DbContactManager getContactManager() {
        return getOrgStorage();
    }

    public DbContactManager getDao() {
        return getOrgStorage();
    }

    public DbContactManager getUserInfoDao() {
        return getOrgStorage();
    }

    public DbContactManager getUserDao() {
        return getOrgStorage();
    }

    public DbContactManager getContactsManager() {
        return getOrgStorage();
    }

    public DbContactManager getOrgDao() {
        return getOrgStorage();
    }

    /** The contacts of the organisations shared with the user. */
    public synchronized DbShareContactManager getDbShareContactManager() {
        if (shareStorage == null) {
            shareStorage = new DbShareContactManager(dbHandler);
        }
        return shareStorage;
    }

    public DbShareContactManager getSecondOrgStorage() {
        return getDbShareContactManager();
    }

    public DbShareContactManager getShareContactManager() {
        return getDbShareContactManager();
    }

    public DbShareContactManager getShareOrgDao() {
        return getDbShareContactManager();
    }

    /** The people who asked to become the user's friends. */
    public DbRecentContactManager getRecentContactManager() {
        return new DbRecentContactManager();
    }

    public MessageDao getMessageDao() {
        return new MessageDao();
    }

    public MessageDao getMessageManager() {
        return getMessageDao();
    }

    public RemarkDao getRemarkDao() {
        return new RemarkDao();
    }

    public synchronized DbFrequentManager getFrequentDao() {
        if (frequentDao == null) {
            frequentDao = new DbFrequentManager(dbHandler);
        }
        return frequentDao;
    }

    public synchronized DbCloudContactManager getCloudContactDao() {
        if (cloudContactDao == null) {
            cloudContactDao = new DbCloudContactManager(dbHandler);
        }
        return cloudContactDao;
    }

    public DbGroupManager getGroupDao() {
        return groupDao;
    }

    public synchronized DbOrgKeyManager getOrgKeyDao() {
        if (orgKeyDao == null) {
            orgKeyDao = new DbOrgKeyManager(dbHandler);
        }
        return orgKeyDao;
    }
}
