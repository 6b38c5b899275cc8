package com.solnedex.workbenck.data.greenDao.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FoldersDao.createTable(db, ifNotExists);
        ThreadsDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        MessagePartsDao.createTable(db, ifNotExists);
        ContactDao.createTable(db, ifNotExists);
        UpdateFirmDao.createTable(db, ifNotExists);
        FirmDao.createTable(db, ifNotExists);
        LoginAccountDao.createTable(db, ifNotExists);
        LinkPersonDao.createTable(db, ifNotExists);
        DepartmentDao.createTable(db, ifNotExists);
        ContactOrgDao.createTable(db, ifNotExists);
        MailMessagesDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FoldersDao.dropTable(db, ifExists);
        ThreadsDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        MessagePartsDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        UpdateFirmDao.dropTable(db, ifExists);
        FirmDao.dropTable(db, ifExists);
        LoginAccountDao.dropTable(db, ifExists);
        LinkPersonDao.dropTable(db, ifExists);
        DepartmentDao.dropTable(db, ifExists);
        ContactOrgDao.dropTable(db, ifExists);
        MailMessagesDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(FoldersDao.class);
        registerDaoClass(ThreadsDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(MessagePartsDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(UpdateFirmDao.class);
        registerDaoClass(FirmDao.class);
        registerDaoClass(LoginAccountDao.class);
        registerDaoClass(LinkPersonDao.class);
        registerDaoClass(DepartmentDao.class);
        registerDaoClass(ContactOrgDao.class);
        registerDaoClass(MailMessagesDao.class);
    }

    /** No identity scope: greenDAO's scope for numeric keys takes Long keys, and these entities have Integer ids. */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.None, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
