package com.belrebex.core.db.generator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of the local database's schema: creates its tables and opens sessions on it. */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of every DAO. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        DepartmentDao.createTable(db, ifNotExists);
        OrganizationDao.createTable(db, ifNotExists);
        ShareUserDao.createTable(db, ifNotExists);
        ShareDepartmentDao.createTable(db, ifNotExists);
        ShareOrganizationDao.createTable(db, ifNotExists);
        OrgKeyEntityDao.createTable(db, ifNotExists);
        FrequentUserEntityDao.createTable(db, ifNotExists);
        CloudContactEntityDao.createTable(db, ifNotExists);
        GroupEntityDao.createTable(db, ifNotExists);
        RecentContactDao.createTable(db, ifNotExists);
        SingleChatSettingDao.createTable(db, ifNotExists);
        StepRecordDao.createTable(db, ifNotExists);
        CalendarEntityDao.createTable(db, ifNotExists);
        MeetingEntityDao.createTable(db, ifNotExists);
    }

    /** Drops the tables of every DAO. */
    public static void dropAllTables(Database db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        DepartmentDao.dropTable(db, ifExists);
        OrganizationDao.dropTable(db, ifExists);
        ShareUserDao.dropTable(db, ifExists);
        ShareDepartmentDao.dropTable(db, ifExists);
        ShareOrganizationDao.dropTable(db, ifExists);
        OrgKeyEntityDao.dropTable(db, ifExists);
        FrequentUserEntityDao.dropTable(db, ifExists);
        CloudContactEntityDao.dropTable(db, ifExists);
        GroupEntityDao.dropTable(db, ifExists);
        RecentContactDao.dropTable(db, ifExists);
        SingleChatSettingDao.dropTable(db, ifExists);
        StepRecordDao.dropTable(db, ifExists);
        for (String table : new String[]{CalendarEntityDao.TABLENAME, MeetingEntityDao.TABLENAME}) {
            db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(DepartmentDao.class);
        registerDaoClass(OrganizationDao.class);
        registerDaoClass(ShareUserDao.class);
        registerDaoClass(ShareDepartmentDao.class);
        registerDaoClass(ShareOrganizationDao.class);
        registerDaoClass(OrgKeyEntityDao.class);
        registerDaoClass(FrequentUserEntityDao.class);
        registerDaoClass(CloudContactEntityDao.class);
        registerDaoClass(GroupEntityDao.class);
        registerDaoClass(RecentContactDao.class);
        registerDaoClass(SingleChatSettingDao.class);
        registerDaoClass(StepRecordDao.class);
        registerDaoClass(CalendarEntityDao.class);
        registerDaoClass((Class) MeetingEntityDao.class); // its AbstractDao is raw
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.None, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the schema in a new database; a schema change drops and recreates the tables (the data is the server's). */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
