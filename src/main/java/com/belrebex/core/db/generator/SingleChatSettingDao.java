package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "SINGLE_CHAT_SETTING". */
public class SingleChatSettingDao extends AbstractDao<SingleChatSetting, String> {

    public static final String TABLENAME = "SINGLE_CHAT_SETTING";

    /** Properties of entity SingleChatSetting; a column's ordinal is its position in createTable. */
    public static class Properties {
        public final static Property Cid = new Property(0, String.class, "cid", true, "CID");
        public final static Property Mute = new Property(1, Boolean.class, "mute", false, "MUTE");
        public final static Property Top = new Property(2, Boolean.class, "top", false, "TOP");
    }

    public SingleChatSettingDao(DaoConfig config) {
        super(config);
    }

    public SingleChatSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SINGLE_CHAT_SETTING\" (" + //
                "\"CID\" TEXT PRIMARY KEY," + // 0: cid
                "\"MUTE\" INTEGER," + // 1: mute
                "\"TOP\" INTEGER);"); // 2: top
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SINGLE_CHAT_SETTING\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SingleChatSetting entity) {
        stmt.clearBindings();
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(1, cid);
        }
        Boolean mute = entity.getMute();
        if (mute != null) {
            stmt.bindLong(2, mute ? 1L : 0L);
        }
        Boolean top = entity.getTop();
        if (top != null) {
            stmt.bindLong(3, top ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SingleChatSetting entity) {
        stmt.clearBindings();
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(1, cid);
        }
        Boolean mute = entity.getMute();
        if (mute != null) {
            stmt.bindLong(2, mute ? 1L : 0L);
        }
        Boolean top = entity.getTop();
        if (top != null) {
            stmt.bindLong(3, top ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SingleChatSetting readEntity(Cursor cursor, int offset) {
        return new SingleChatSetting(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, SingleChatSetting entity, int offset) {
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMute(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setTop(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(SingleChatSetting entity, long rowId) {
        return entity.getCid();
    }

    @Override
    public String getKey(SingleChatSetting entity) {
        return entity != null ? entity.getCid() : null;
    }

    @Override
    public boolean hasKey(SingleChatSetting entity) {
        return entity.getCid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
