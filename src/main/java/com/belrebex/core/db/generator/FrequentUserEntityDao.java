package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "FREQUENT_USER_ENTITY". */
public class FrequentUserEntityDao extends AbstractDao<FrequentUserEntity, String> {

    public static final String TABLENAME = "FREQUENT_USER_ENTITY";

    /** Properties of entity FrequentUserEntity; a column's ordinal is its position in createTable. */
    public static class Properties {
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property OrgId = new Property(2, long.class, "orgId", false, "ORG_ID");
        public final static Property ModifyTime = new Property(3, long.class, "modifyTime", false, "MODIFY_TIME");
    }

    public FrequentUserEntityDao(DaoConfig config) {
        super(config);
    }

    public FrequentUserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FREQUENT_USER_ENTITY\" (" + //
                "\"UID\" TEXT PRIMARY KEY," + // 0: uid
                "\"NAME\" TEXT," + // 1: name
                "\"ORG_ID\" INTEGER NOT NULL," + // 2: orgId
                "\"MODIFY_TIME\" INTEGER NOT NULL);"); // 3: modifyTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FREQUENT_USER_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FrequentUserEntity entity) {
        stmt.clearBindings();
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getOrgId());
        stmt.bindLong(4, entity.getModifyTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FrequentUserEntity entity) {
        stmt.clearBindings();
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getOrgId());
        stmt.bindLong(4, entity.getModifyTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public FrequentUserEntity readEntity(Cursor cursor, int offset) {
        return new FrequentUserEntity(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.getLong(offset + 2), cursor.getLong(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, FrequentUserEntity entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrgId(cursor.getLong(offset + 2));
        entity.setModifyTime(cursor.getLong(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(FrequentUserEntity entity, long rowId) {
        return entity.getUid();
    }

    @Override
    public String getKey(FrequentUserEntity entity) {
        return entity != null ? entity.getUid() : null;
    }

    @Override
    public boolean hasKey(FrequentUserEntity entity) {
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
