package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "CLOUD_CONTACT_ENTITY". */
public class CloudContactEntityDao extends AbstractDao<CloudContactEntity, Long> {

    public static final String TABLENAME = "CLOUD_CONTACT_ENTITY";

    /** Properties of entity CloudContactEntity; a column's ordinal is its position in createTable. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Phones = new Property(2, String.class, "phones", false, "PHONES");
    }

    public CloudContactEntityDao(DaoConfig config) {
        super(config);
    }

    public CloudContactEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_CONTACT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"USERNAME\" TEXT," + // 1: username
                "\"PHONES\" TEXT);"); // 2: phones
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_CONTACT_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CloudContactEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        String phones = entity.getPhones();
        if (phones != null) {
            stmt.bindString(3, phones);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CloudContactEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
        String phones = entity.getPhones();
        if (phones != null) {
            stmt.bindString(3, phones);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CloudContactEntity readEntity(Cursor cursor, int offset) {
        return new CloudContactEntity(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, CloudContactEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhones(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(CloudContactEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CloudContactEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CloudContactEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
