/*
 * Maps CalendarEntity objects to and from rows of the CALENDAR_ENTITY SQLite table for greenDAO's
 * AbstractDao. Column ordinals 0 to 18 in Properties fix one order that createTable, both
 * bindValues overloads and both readEntity methods share: a bind slot is the ordinal plus one, and
 * a cursor column is the offset plus the ordinal. Writes pass through bindValues and reads through
 * readEntity. After an insert, updateKeyAfterInsert copies the new row id into calendarId, the
 * long that readKey and getKey also return as the key.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.CalendarEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CALENDAR_ENTITY".
 */
public class CalendarEntityDao extends AbstractDao<CalendarEntity, Long> {

    /**
     * Must equal the quoted table name written into the CREATE TABLE statement below.
     */
    public static final String TABLENAME = "CALENDAR_ENTITY";

    /**
     * Properties of entity CalendarEntity.
     */
    public static class Properties {
        /**
         * The true argument marks calendarId as the primary key, and it maps to the "_id" column;
         * its ordinal 0 is the column it occupies in every read and write.
         */
        public final static Property calendarId = new Property(0, long.class, "calendarId", true, "_id");
        public final static Property content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property desc = new Property(2, String.class, "desc", false, "DESC");
        public final static Property creatorName = new Property(3, String.class, "creatorName", false, "CREATOR_NAME");
        public final static Property creatorUid = new Property(4, String.class, "creatorUid", false, "CREATOR_UID");
        public final static Property beginTime = new Property(5, long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property endTime = new Property(6, long.class, "endTime", false, "END_TIME");
        public final static Property createTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        /**
         * Boolean properties are stored as INTEGER columns holding 1 or 0, because SQLite has no
         * separate boolean type.
         */
        public final static Property isWarm = new Property(8, boolean.class, "isWarm", false, "IS_WARM");
        public final static Property warnTime = new Property(9, String.class, "warnTime", false, "WARN_TIME");
        public final static Property remindType = new Property(10, int.class, "remindType", false, "REMIND_TYPE");
        public final static Property addressStr = new Property(11, String.class, "addressStr", false, "ADDRESS_STR");
        public final static Property members = new Property(12, String.class, "members", false, "MEMBERS");
        public final static Property status = new Property(13, int.class, "status", false, "STATUS");
        public final static Property personStatus = new Property(14, int.class, "personStatus", false, "PERSON_STATUS");
        public final static Property personRemind = new Property(15, boolean.class, "personRemind", false, "PERSON_REMIND");
        public final static Property personDelete = new Property(16, boolean.class, "personDelete", false, "PERSON_DELETE");
        public final static Property personMark = new Property(17, String.class, "personMark", false, "PERSON_MARK");
        public final static Property personMarkTime = new Property(18, long.class, "personMarkTime", false, "PERSON_MARK_TIME");
    };


    /**
     * Both arguments go straight to AbstractDao, which keeps the table configuration and the
     * owning session.
     */
    public CalendarEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields (long, int, boolean) get NOT NULL columns, while String fields get
        // nullable TEXT columns; the null checks in bindValues and readEntity follow the same
        // split.
        db.execSQL("CREATE TABLE " + constraint + "\"CALENDAR_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: calendarId
                "\"CONTENT\" TEXT," + // 1: content
                "\"DESC\" TEXT," + // 2: desc
                "\"CREATOR_NAME\" TEXT," + // 3: creatorName
                "\"CREATOR_UID\" TEXT," + // 4: creatorUid
                "\"BEGIN_TIME\" INTEGER NOT NULL ," + // 5: beginTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 6: endTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                "\"IS_WARM\" INTEGER NOT NULL ," + // 8: isWarm
                "\"WARN_TIME\" TEXT," + // 9: warnTime
                "\"REMIND_TYPE\" INTEGER NOT NULL ," + // 10: remindType
                "\"ADDRESS_STR\" TEXT," + // 11: addressStr
                "\"MEMBERS\" TEXT," + // 12: members
                "\"STATUS\" INTEGER NOT NULL ," + // 13: status
                "\"PERSON_STATUS\" INTEGER NOT NULL ," + // 14: personStatus
                "\"PERSON_REMIND\" INTEGER NOT NULL ," + // 15: personRemind
                "\"PERSON_DELETE\" INTEGER NOT NULL ," + // 16: personDelete
                "\"PERSON_MARK\" TEXT," + // 17: personMark
                "\"PERSON_MARK_TIME\" INTEGER NOT NULL );"); // 18: personMarkTime
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CalendarEntity entity) {
        // The statement can be reused across entities, and null strings are skipped rather than
        // bound, so clearing first makes every skipped slot read as NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
        // Slots are 1-based, so calendarId at ordinal 0 goes to slot 1, and personMarkTime at
        // ordinal 18 goes to slot 19.
        stmt.bindLong(1, entity.getCalendarId());
 
        String content = entity.getContent();
        // When content is null, slot 2 stays cleared and the column is stored as NULL.
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(4, creatorName);
        }
 
        String creatorUid = entity.getCreatorUid();
        if (creatorUid != null) {
            stmt.bindString(5, creatorUid);
        }
        stmt.bindLong(6, entity.getBeginTime());
        stmt.bindLong(7, entity.getEndTime());
        stmt.bindLong(8, entity.getCreateTime());
        // True becomes 1L and false becomes 0L; readEntity turns any nonzero value back into true.
        stmt.bindLong(9, entity.getIsWarm() ? 1L: 0L);
 
        String warnTime = entity.getWarnTime();
        if (warnTime != null) {
            stmt.bindString(10, warnTime);
        }
        // remindType is an int, widened to long for binding and read back with getInt.
        stmt.bindLong(11, entity.getRemindType());
 
        String addressStr = entity.getAddressStr();
        if (addressStr != null) {
            stmt.bindString(12, addressStr);
        }
 
        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(13, members);
        }
        stmt.bindLong(14, entity.getStatus());
        stmt.bindLong(15, entity.getPersonStatus());
        stmt.bindLong(16, entity.getPersonRemind() ? 1L: 0L);
        stmt.bindLong(17, entity.getPersonDelete() ? 1L: 0L);
 
        String personMark = entity.getPersonMark();
        if (personMark != null) {
            stmt.bindString(18, personMark);
        }
        // Slot 19 is the last of the 19 columns; a new column needs a matching slot here and in
        // the other overload.
        stmt.bindLong(19, entity.getPersonMarkTime());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CalendarEntity entity) {
        // Same binding as the SQLiteStatement overload but through greenDAO's Database statement
        // wrapper, so the two must keep the same slots and null rules.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCalendarId());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
 
        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(4, creatorName);
        }
 
        String creatorUid = entity.getCreatorUid();
        if (creatorUid != null) {
            stmt.bindString(5, creatorUid);
        }
        stmt.bindLong(6, entity.getBeginTime());
        stmt.bindLong(7, entity.getEndTime());
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getIsWarm() ? 1L: 0L);
 
        String warnTime = entity.getWarnTime();
        if (warnTime != null) {
            stmt.bindString(10, warnTime);
        }
        stmt.bindLong(11, entity.getRemindType());
 
        String addressStr = entity.getAddressStr();
        if (addressStr != null) {
            stmt.bindString(12, addressStr);
        }
 
        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(13, members);
        }
        stmt.bindLong(14, entity.getStatus());
        stmt.bindLong(15, entity.getPersonStatus());
        stmt.bindLong(16, entity.getPersonRemind() ? 1L: 0L);
        stmt.bindLong(17, entity.getPersonDelete() ? 1L: 0L);
 
        String personMark = entity.getPersonMark();
        if (personMark != null) {
            stmt.bindString(18, personMark);
        }
        stmt.bindLong(19, entity.getPersonMarkTime());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it sits exactly at offset; a
        // nonzero offset lets this entity's columns start partway through a wider cursor row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CalendarEntity readEntity(Cursor cursor, int offset) {
        // Arguments go in ordinal order to CalendarEntity's all-fields constructor; each String
        // column is checked with isNull first so SQL NULL becomes Java null, while NOT NULL
        // primitive columns are read directly.
        CalendarEntity entity = new CalendarEntity( //
            cursor.getLong(offset + 0), // calendarId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // creatorName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // creatorUid
            cursor.getLong(offset + 5), // beginTime
            cursor.getLong(offset + 6), // endTime
            cursor.getLong(offset + 7), // createTime
            cursor.getShort(offset + 8) != 0, // isWarm
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // warnTime
            cursor.getInt(offset + 10), // remindType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // addressStr
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // members
            cursor.getInt(offset + 13), // status
            cursor.getInt(offset + 14), // personStatus
            cursor.getShort(offset + 15) != 0, // personRemind
            cursor.getShort(offset + 16) != 0, // personDelete
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // personMark
            cursor.getLong(offset + 18) // personMarkTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CalendarEntity entity, int offset) {
        // Overwrites every field of an existing object, including its id, from the same column
        // layout that the constructor-based readEntity uses.
        entity.setCalendarId(cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreatorName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatorUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBeginTime(cursor.getLong(offset + 5));
        entity.setEndTime(cursor.getLong(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setIsWarm(cursor.getShort(offset + 8) != 0);
        // A NULL warnTime column yields null, not an empty string.
        entity.setWarnTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemindType(cursor.getInt(offset + 10));
        entity.setAddressStr(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMembers(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.getInt(offset + 13));
        entity.setPersonStatus(cursor.getInt(offset + 14));
        entity.setPersonRemind(cursor.getShort(offset + 15) != 0);
        entity.setPersonDelete(cursor.getShort(offset + 16) != 0);
        entity.setPersonMark(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPersonMarkTime(cursor.getLong(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CalendarEntity entity, long rowId) {
        // Because "_id" is declared INTEGER PRIMARY KEY, SQLite's rowid equals it; for example, an
        // insert returning rowId 42 sets calendarId to 42, and 42 is returned as the key.
        entity.setCalendarId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CalendarEntity entity) {
        // A null entity yields a null key instead of a NullPointerException from getCalendarId.
        if(entity != null) {
            return entity.getCalendarId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CalendarEntity entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to AbstractDao that entity objects can be changed through their setters, which
        // updateKeyAfterInsert and the in-place readEntity rely on.
        return true;
    }
    
}
