package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "RECENT_CONTACT". */
public class RecentContactDao extends AbstractDao<RecentContact, String> {

    public static final String TABLENAME = "RECENT_CONTACT";

    /** Properties of entity RecentContact; a column's ordinal is its position in createTable. */
    public static class Properties {
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ReqContent = new Property(2, String.class, "reqContent", false, "REQ_CONTENT");
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
    }

    public RecentContactDao(DaoConfig config) {
        super(config);
    }

    public RecentContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_CONTACT\" (" + //
                "\"UID\" TEXT PRIMARY KEY," + // 0: uid
                "\"NAME\" TEXT," + // 1: name
                "\"REQ_CONTENT\" TEXT," + // 2: reqContent
                "\"TIME\" INTEGER NOT NULL);"); // 3: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_CONTACT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentContact entity) {
        stmt.clearBindings();
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String reqContent = entity.getReqContent();
        if (reqContent != null) {
            stmt.bindString(3, reqContent);
        }
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentContact entity) {
        stmt.clearBindings();
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String reqContent = entity.getReqContent();
        if (reqContent != null) {
            stmt.bindString(3, reqContent);
        }
        stmt.bindLong(4, entity.getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public RecentContact readEntity(Cursor cursor, int offset) {
        return new RecentContact(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.getLong(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, RecentContact entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReqContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(RecentContact entity, long rowId) {
        return entity.getUid();
    }

    @Override
    public String getKey(RecentContact entity) {
        return entity != null ? entity.getUid() : null;
    }

    @Override
    public boolean hasKey(RecentContact entity) {
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
