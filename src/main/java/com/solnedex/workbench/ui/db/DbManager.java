/*
 * Supplies schema upkeep for the mail database on top of AddressBookHelper. Two static routines
 * drop or create the tables of the same seven mail and contact DAOs. The upgrade hook rebuilds
 * through onCreate. The constructor is private, so instances can only be made inside the class.
 */
package com.solnedex.workbench.ui.db;

import android.content.Context;

import com.solnedex.workbenck.data.greenDao.db.dao.ContactDao;
import com.solnedex.workbenck.data.greenDao.db.dao.ContactOrgDao;
import com.solnedex.workbenck.data.greenDao.db.dao.FoldersDao;
import com.solnedex.workbenck.data.greenDao.db.dao.MailMessagesDao;
import com.solnedex.workbenck.data.greenDao.db.dao.MessageDao;
import com.solnedex.workbenck.data.greenDao.db.dao.MessagePartsDao;
import com.solnedex.workbenck.data.greenDao.db.dao.ThreadsDao;
import com.solnedex.workbenck.data.greenDao.db.helper.AddressBookHelper;

import org.greenrobot.greendao.database.Database;

public class DbManager extends AddressBookHelper {

    private static final String LOG_TAG = DbManager.class.getSimpleName();
    public static String DB_NAME = "";
    private boolean isInit = false;

    public static void setDataBaseNameAndInit(String dbName) {
    }

    private DbManager(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Every upgrade is handled the same way, whatever oldVersion and newVersion are: onCreate
        // runs again on the open database, with no per-version migration.
        onCreate(db);
    }

    /**
     * Drops all tables in the database
     *
     * @param db
     * @param ifExists
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Each DAO drops its own table. With ifExists true, a missing table is skipped instead of
        // raising an SQL error.
        ContactDao.dropTable(db, ifExists);
        ContactOrgDao.dropTable(db, ifExists);
        FoldersDao.dropTable(db, ifExists);
        MailMessagesDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        MessagePartsDao.dropTable(db, ifExists);
        ThreadsDao.dropTable(db, ifExists);
    }

    public static void createMailTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, tables that already exist are kept along with their rows.
        ContactDao.createTable(db, ifNotExists);
        ContactOrgDao.createTable(db, ifNotExists);
        FoldersDao.createTable(db, ifNotExists);
        MailMessagesDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        MessagePartsDao.createTable(db, ifNotExists);
        ThreadsDao.createTable(db, ifNotExists);
    }
}
