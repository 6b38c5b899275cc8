package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "STEP_RECORD". */
public class StepRecordDao extends AbstractDao<StepRecord, Long> {

    public static final String TABLENAME = "STEP_RECORD";

    /** Properties of entity StepRecord; a column's ordinal is its position in createTable. */
    public static class Properties {
        public final static Property Time = new Property(0, Long.class, "time", true, "_id");
        public final static Property Steps = new Property(1, Integer.class, "steps", false, "STEPS");
        public final static Property Goal = new Property(2, Integer.class, "goal", false, "GOAL");
    }

    public StepRecordDao(DaoConfig config) {
        super(config);
    }

    public StepRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: time
                "\"STEPS\" INTEGER," + // 1: steps
                "\"GOAL\" INTEGER);"); // 2: goal
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_RECORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepRecord entity) {
        stmt.clearBindings();
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(1, time);
        }
        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(2, steps);
        }
        Integer goal = entity.getGoal();
        if (goal != null) {
            stmt.bindLong(3, goal);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepRecord entity) {
        stmt.clearBindings();
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(1, time);
        }
        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(2, steps);
        }
        Integer goal = entity.getGoal();
        if (goal != null) {
            stmt.bindLong(3, goal);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StepRecord readEntity(Cursor cursor, int offset) {
        return new StepRecord(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, StepRecord entity, int offset) {
        entity.setTime(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSteps(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGoal(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(StepRecord entity, long rowId) {
        entity.setTime(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StepRecord entity) {
        return entity != null ? entity.getTime() : null;
    }

    @Override
    public boolean hasKey(StepRecord entity) {
        return entity.getTime() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
