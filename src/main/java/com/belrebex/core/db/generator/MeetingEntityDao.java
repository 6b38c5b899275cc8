/*
 * Maps MeetingEntity objects to rows of the MEETING_ENTITY SQLite table for greenDAO, one column
 * per field across 37 columns. Properties lists each field's ordinal, Java type and column name;
 * createTable builds the matching schema; the bindValues overloads write an entity into a prepared
 * statement; newEntity and readEntity rebuild or refill an entity from a cursor row. The ordinals
 * tie all of these together: ordinal n is bind position n + 1 and cursor column offset + n. The
 * meetingId field is the key stored in "_id", which the insert path fills from the new row id
 * through updateKeyAfterInsert.
 */
package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.MeetingEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The base class is used without type parameters, so the generic overrides receive Object and cast
 * it to MeetingEntity before calling the typed methods; passing any other type fails with a
 * ClassCastException at the cast.
 */
public class MeetingEntityDao extends AbstractDao {

    /**
     * Holds the same name as the quoted literal in createTable's CREATE statement. That statement
     * does not read this constant, so a rename has to change both.
     */
    public static final String TABLENAME = "MEETING_ENTITY";

    /**
     * Property metadata for queries, in column order. The first argument is the ordinal and must
     * match both the cursor index relative to offset and the bind position minus one. The fourth
     * argument is true only for MeetingId, which marks it as the primary key. The last argument is
     * the SQL column name.
     */
    public static class Properties {
        /**
         * Mapped to "_id" rather than to a column named after the field, so the key is stored
         * under the name "_id".
         */
        public final static Property MeetingId =
                new Property(0, Long.class, "meetingId", true, "_id");
        public final static Property Content =
                new Property(1, String.class, "content", false, "CONTENT");
        public final static Property VoiceUrl =
                new Property(2, String.class, "voiceUrl", false, "VOICE_URL");
        public final static Property VoiceLength =
                new Property(3, Integer.class, "voiceLength", false, "VOICE_LENGTH");
        public final static Property VoiceWave =
                new Property(4, String.class, "voiceWave", false, "VOICE_WAVE");
        public final static Property Address =
                new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property BeginTime =
                new Property(6, Long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime =
                new Property(7, Long.class, "endTime", false, "END_TIME");
        public final static Property CreateTime =
                new Property(8, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property RemindMin =
                new Property(9, Integer.class, "remindMin", false, "REMIND_MIN");
        public final static Property RemindType =
                new Property(10, Integer.class, "remindType", false, "REMIND_TYPE");
        /**
         * Declared with the primitive boolean.class, unlike the Boolean.class entries further
         * down, which matches its NOT NULL column and the unconditional bind and read for ordinal
         * 11.
         */
        public final static Property IsVoiceRemind =
                new Property(11, boolean.class, "isVoiceRemind", false, "IS_VOICE_REMIND");
        public final static Property CreatorName =
                new Property(12, String.class, "creatorName", false, "CREATOR_NAME");
        public final static Property CreatorUid =
                new Property(13, String.class, "creatorUid", false, "CREATOR_UID");
        public final static Property Members =
                new Property(14, String.class, "members", false, "MEMBERS");
        public final static Property Recorders =
                new Property(15, String.class, "recorders", false, "RECORDERS");
        public final static Property Status =
                new Property(16, Integer.class, "status", false, "STATUS");
        public final static Property PersonStatus =
                new Property(17, Integer.class, "personStatus", false, "PERSON_STATUS");
        /**
         * Boxed Boolean, so this field can hold true, false or null. It is stored as 1, 0 or NULL
         * in an INTEGER column that allows NULL.
         */
        public final static Property PersonRemind =
                new Property(18, Boolean.class, "personRemind", false, "PERSON_REMIND");
        public final static Property PersonDelete =
                new Property(19, Boolean.class, "personDelete", false, "PERSON_DELETE");
        public final static Property SignModel =
                new Property(20, Integer.class, "signModel", false, "SIGN_MODEL");
        public final static Property IsSign =
                new Property(21, Boolean.class, "isSign", false, "IS_SIGN");
        public final static Property SignMemberList =
                new Property(22, String.class, "signMemberList", false, "SIGN_MEMBER_LIST");
        public final static Property UnsignMemberList =
                new Property(23, String.class, "unsignMemberList", false, "UNSIGN_MEMBER_LIST");
        public final static Property IsPushMail =
                new Property(24, boolean.class, "isPushMail", false, "IS_PUSH_MAIL");
        /**
         * Primitive int, so this field and the ones after it that use int, long or boolean have
         * NOT NULL columns and are never skipped when binding.
         */
        public final static Property Comments =
                new Property(25, int.class, "comments", false, "COMMENTS");
        public final static Property Signs =
                new Property(26, int.class, "signs", false, "SIGNS");
        public final static Property RemindAgainTime =
                new Property(27, long.class, "remindAgainTime", false, "REMIND_AGAIN_TIME");
        public final static Property BigSignUped =
                new Property(28, boolean.class, "bigSignUped", false, "BIG_SIGN_UPED");
        public final static Property SignType =
                new Property(29, int.class, "signType", false, "SIGN_TYPE");
        public final static Property SignCode =
                new Property(30, String.class, "signCode", false, "SIGN_CODE");
        public final static Property MeetingRoomId =
                new Property(31, long.class, "meetingRoomId", false, "MEETING_ROOM_ID");
        public final static Property RoomOrgId =
                new Property(32, long.class, "roomOrgId", false, "ROOM_ORG_ID");
        public final static Property Attachments =
                new Property(33, String.class, "attachments", false, "ATTACHMENTS");
        public final static Property Minutes =
                new Property(34, String.class, "minutes", false, "MINUTES");
        public final static Property RoomAddrId =
                new Property(35, long.class, "roomAddrId", false, "ROOM_ADDR_ID");
        public final static Property RoomName =
                new Property(36, String.class, "roomName", false, "ROOM_NAME");
    }


    /**
     * The session is handed straight to the base class. The config carries the table and column
     * setup that the base class uses to prepare its statements.
     */
    public MeetingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "MEETING_ENTITY"
        // and does nothing when the table already exists. With false, running it on an existing
        // table makes SQLite report an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must follow the Properties ordinals, because the cursor readers fetch
        // by position and not by name. The boxed fields get nullable columns. The primitive fields
        // (ordinals 11, 24–29, 31, 32, 35) get NOT NULL columns. Declaring "_id" as INTEGER
        // PRIMARY KEY makes it an alias for SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"MEETING_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: meetingId
                "\"CONTENT\" TEXT," + // 1: content
                "\"VOICE_URL\" TEXT," + // 2: voiceUrl
                "\"VOICE_LENGTH\" INTEGER," + // 3: voiceLength
                "\"VOICE_WAVE\" TEXT," + // 4: voiceWave
                "\"ADDRESS\" TEXT," + // 5: address
                "\"BEGIN_TIME\" INTEGER," + // 6: beginTime
                "\"END_TIME\" INTEGER," + // 7: endTime
                "\"CREATE_TIME\" INTEGER," + // 8: createTime
                "\"REMIND_MIN\" INTEGER," + // 9: remindMin
                "\"REMIND_TYPE\" INTEGER," + // 10: remindType
                "\"IS_VOICE_REMIND\" INTEGER NOT NULL ," + // 11: isVoiceRemind
                "\"CREATOR_NAME\" TEXT," + // 12: creatorName
                "\"CREATOR_UID\" TEXT," + // 13: creatorUid
                "\"MEMBERS\" TEXT," + // 14: members
                "\"RECORDERS\" TEXT," + // 15: recorders
                "\"STATUS\" INTEGER," + // 16: status
                "\"PERSON_STATUS\" INTEGER," + // 17: personStatus
                "\"PERSON_REMIND\" INTEGER," + // 18: personRemind
                "\"PERSON_DELETE\" INTEGER," + // 19: personDelete
                "\"SIGN_MODEL\" INTEGER," + // 20: signModel
                "\"IS_SIGN\" INTEGER," + // 21: isSign
                "\"SIGN_MEMBER_LIST\" TEXT," + // 22: signMemberList
                "\"UNSIGN_MEMBER_LIST\" TEXT," + // 23: unsignMemberList
                "\"IS_PUSH_MAIL\" INTEGER NOT NULL ," + // 24: isPushMail
                "\"COMMENTS\" INTEGER NOT NULL ," + // 25: comments
                "\"SIGNS\" INTEGER NOT NULL ," + // 26: signs
                "\"REMIND_AGAIN_TIME\" INTEGER NOT NULL ," + // 27: remindAgainTime
                "\"BIG_SIGN_UPED\" INTEGER NOT NULL ," + // 28: bigSignUped
                "\"SIGN_TYPE\" INTEGER NOT NULL ," + // 29: signType
                "\"SIGN_CODE\" TEXT," + // 30: signCode
                "\"MEETING_ROOM_ID\" INTEGER NOT NULL ," + // 31: meetingRoomId
                "\"ROOM_ORG_ID\" INTEGER NOT NULL ," + // 32: roomOrgId
                "\"ATTACHMENTS\" TEXT," + // 33: attachments
                "\"MINUTES\" TEXT," + // 34: minutes
                "\"ROOM_ADDR_ID\" INTEGER NOT NULL ," + // 35: roomAddrId
                "\"ROOM_NAME\" TEXT);"); // 36: roomName
    }

    /**
     * Writes every field into the platform SQLiteStatement at position ordinal + 1; for example
     * roomName, ordinal 36, goes to position 37. This overload and the DatabaseStatement one below
     * use the same positions, so adding or moving a column means editing both.
     */
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, MeetingEntity entity) {
        // Clearing first matters because the statement may be reused. Any position skipped below
        // for a null field then binds as SQL NULL instead of keeping the value from the previous
        // entity.
        stmt.clearBindings();

        // A null meetingId leaves position 1 unbound, so "_id" is inserted as NULL and SQLite
        // assigns a fresh rowid. That rowid later comes back through updateKeyAfterInsert.
        Long meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindLong(1, meetingId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(3, voiceUrl);
        }

        Integer voiceLength = entity.getVoiceLength();
        if (voiceLength != null) {
            stmt.bindLong(4, voiceLength);
        }

        String voiceWave = entity.getVoiceWave();
        if (voiceWave != null) {
            stmt.bindString(5, voiceWave);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }

        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(7, beginTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(8, endTime);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }

        Integer remindMin = entity.getRemindMin();
        if (remindMin != null) {
            stmt.bindLong(10, remindMin);
        }

        Integer remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindLong(11, remindType);
        }
        // Primitive boolean, so no null check: true binds 1 and false binds 0.
        stmt.bindLong(12, entity.getIsVoiceRemind() ? 1L : 0L);

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(13, creatorName);
        }

        String creatorUid = entity.getCreatorUid();
        if (creatorUid != null) {
            stmt.bindString(14, creatorUid);
        }

        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(15, members);
        }

        String recorders = entity.getRecorders();
        if (recorders != null) {
            stmt.bindString(16, recorders);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(17, status);
        }

        Integer personStatus = entity.getPersonStatus();
        if (personStatus != null) {
            stmt.bindLong(18, personStatus);
        }

        Boolean personRemind = entity.getPersonRemind();
        if (personRemind != null) {
            // Nullable Booleans keep three states: true binds 1, false binds 0, and null is
            // skipped so the column stays NULL. The same holds for personDelete and isSign.
            stmt.bindLong(19, personRemind ? 1L: 0L);
        }

        Boolean personDelete = entity.getPersonDelete();
        if (personDelete != null) {
            stmt.bindLong(20, personDelete ? 1L: 0L);
        }

        Integer signModel = entity.getSignModel();
        if (signModel != null) {
            stmt.bindLong(21, signModel);
        }

        Boolean isSign = entity.getIsSign();
        if (isSign != null) {
            stmt.bindLong(22, isSign ? 1L: 0L);
        }

        String signMemberList = entity.getSignMemberList();
        if (signMemberList != null) {
            stmt.bindString(23, signMemberList);
        }

        String unsignMemberList = entity.getUnsignMemberList();
        if (unsignMemberList != null) {
            stmt.bindString(24, unsignMemberList);
        }
        // From here on the primitive fields are bound without null checks, which matches their NOT
        // NULL columns. A default such as 0 for comments is stored as 0, not NULL.
        stmt.bindLong(25, entity.getIsPushMail() ? 1L: 0L);
        stmt.bindLong(26, entity.getComments());
        stmt.bindLong(27, entity.getSigns());
        stmt.bindLong(28, entity.getRemindAgainTime());
        // The ternary mixes 1L with the int 0, so the false branch is widened to 0L. It binds the
        // same values as the other boolean fields.
        stmt.bindLong(29, entity.getBigSignUped() ? 1L : 0);
        stmt.bindLong(30, entity.getSignType());

        String signCode = entity.getSignCode();
        if (signCode != null) {
            stmt.bindString(31, signCode);
        }
        // meetingRoomId, roomOrgId and, further down, roomAddrId are primitive longs bound
        // directly. An entity that never had them set stores 0.
        stmt.bindLong(32, entity.getMeetingRoomId());
        stmt.bindLong(33, entity.getRoomOrgId());

        String attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(34, attachments);
        }

        String minutes = entity.getMinutes();
        if (minutes != null) {
            stmt.bindString(35, minutes);
        }
        stmt.bindLong(36, entity.getRoomAddrId());

        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(37, roomName);
        }
    }

    /**
     * Same field-to-position mapping as the SQLiteStatement overload above, written against
     * greenDAO's DatabaseStatement wrapper instead of the platform statement type.
     */
    protected final void bindValues(DatabaseStatement stmt, MeetingEntity entity) {
        stmt.clearBindings();

        Long meetingId = entity.getMeetingId();
        if (meetingId != null) {
            stmt.bindLong(1, meetingId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String voiceUrl = entity.getVoiceUrl();
        if (voiceUrl != null) {
            stmt.bindString(3, voiceUrl);
        }

        Integer voiceLength = entity.getVoiceLength();
        if (voiceLength != null) {
            stmt.bindLong(4, voiceLength);
        }

        String voiceWave = entity.getVoiceWave();
        if (voiceWave != null) {
            stmt.bindString(5, voiceWave);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }

        Long beginTime = entity.getBeginTime();
        if (beginTime != null) {
            stmt.bindLong(7, beginTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(8, endTime);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime);
        }

        Integer remindMin = entity.getRemindMin();
        if (remindMin != null) {
            stmt.bindLong(10, remindMin);
        }

        Integer remindType = entity.getRemindType();
        if (remindType != null) {
            stmt.bindLong(11, remindType);
        }
        stmt.bindLong(12, entity.getIsVoiceRemind() ? 1L: 0L);

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(13, creatorName);
        }

        String creatorUid = entity.getCreatorUid();
        if (creatorUid != null) {
            stmt.bindString(14, creatorUid);
        }

        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(15, members);
        }

        String recorders = entity.getRecorders();
        if (recorders != null) {
            stmt.bindString(16, recorders);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(17, status);
        }

        Integer personStatus = entity.getPersonStatus();
        if (personStatus != null) {
            stmt.bindLong(18, personStatus);
        }

        Boolean personRemind = entity.getPersonRemind();
        if (personRemind != null) {
            stmt.bindLong(19, personRemind ? 1L: 0L);
        }

        Boolean personDelete = entity.getPersonDelete();
        if (personDelete != null) {
            stmt.bindLong(20, personDelete ? 1L: 0L);
        }

        Integer signModel = entity.getSignModel();
        if (signModel != null) {
            stmt.bindLong(21, signModel);
        }

        Boolean isSign = entity.getIsSign();
        if (isSign != null) {
            stmt.bindLong(22, isSign ? 1L: 0L);
        }

        String signMemberList = entity.getSignMemberList();
        if (signMemberList != null) {
            stmt.bindString(23, signMemberList);
        }

        String unsignMemberList = entity.getUnsignMemberList();
        if (unsignMemberList != null) {
            stmt.bindString(24, unsignMemberList);
        }
        stmt.bindLong(25, entity.getIsPushMail() ? 1L: 0L);
        stmt.bindLong(26, entity.getComments());
        stmt.bindLong(27, entity.getSigns());
        stmt.bindLong(28, entity.getRemindAgainTime());
        stmt.bindLong(29, entity.getBigSignUped() ? 1L : 0);
        stmt.bindLong(30, entity.getSignType());

        String signCode = entity.getSignCode();
        if (signCode != null) {
            stmt.bindString(31, signCode);
        }
        stmt.bindLong(32, entity.getMeetingRoomId());
        stmt.bindLong(33, entity.getRoomOrgId());

        String attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(34, attachments);
        }

        String minutes = entity.getMinutes();
        if (minutes != null) {
            stmt.bindString(35, minutes);
        }
        stmt.bindLong(36, entity.getRoomAddrId());

        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(37, roomName);
        }
    }

    /**
     * Bridges the untyped base-class call to the typed overload. The explicit cast selects the
     * MeetingEntity version instead of calling this method again.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (MeetingEntity)entity);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Object entity) {
        bindValues(stmt, (MeetingEntity)entity);
    }

    /**
     * Delegates to the typed getKey, which returns meetingId or null when the entity is null.
     */
    @Override
    public Object getKey(Object entity) {
        return getKey((MeetingEntity)entity);
    }

    @Override
    public boolean hasKey(Object entity) {
        return hasKey((MeetingEntity)entity);
    }

    /**
     * Builds a new instance from the cursor by delegating to newEntity.
     */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return newEntity(cursor, offset);
    }

    /**
     * Refills an existing instance in place through the typed readEntity, which calls a setter for
     * every field.
     */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (MeetingEntity)entity, offset);
    }

    /**
     * Reads only the key column, at the given offset.
     */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readKeyValue(cursor, offset);
    }

    /**
     * Passes the rowid of the new row to the typed version, which writes it into meetingId.
     */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((MeetingEntity)entity, rowId);
    }

    /**
     * The key is at offset + 0, the first of this entity's columns. A NULL there yields null
     * instead of 0.
     */
    public Long readKeyValue(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is the cursor index of this entity's first column, so field n is read from offset +
     * n. With offset 0, roomName is column 36; if the row starts with 5 columns from other
     * entities, offset is 5 and roomName is column 41.
     */
    public MeetingEntity newEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in ordinal order, so they must match the MeetingEntity
        // constructor's parameter order exactly. Nullable fields check isNull first, because
        // getInt or getLong would otherwise turn NULL into a number. Booleans are read as getShort
        // != 0, so a stored 2 also reads as true.
        MeetingEntity entity = new MeetingEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // meetingId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // voiceUrl
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // voiceLength
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // voiceWave
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // beginTime
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // endTime
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // createTime
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // remindMin
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // remindType
                cursor.getShort(offset + 11) != 0, // isVoiceRemind
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // creatorName
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // creatorUid
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // members
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // recorders
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // status
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // personStatus
                cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // personRemind
                cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // personDelete
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // signModel
                cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // isSign
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // signMemberList
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // unsignMemberList
                cursor.getShort(offset + 24) != 0, // isPushMail
                cursor.getInt(offset + 25), // comments
                cursor.getInt(offset + 26), // signs
                cursor.getLong(offset + 27), // remindAgainTime
                cursor.getShort(offset + 28) != 0, // bigSignUped
                cursor.getInt(offset + 29), // signType
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // signCode
                cursor.getLong(offset + 31), // meetingRoomId
                cursor.getLong(offset + 32), // roomOrgId
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // attachments
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // minutes
                cursor.getLong(offset + 35), // roomAddrId
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // roomName
        );
        return entity;
    }

    /**
     * Same column mapping as newEntity, but it writes into an existing instance through setters,
     * one per field in ordinal order.
     */
    public void readEntity(Cursor cursor, MeetingEntity entity, int offset) {
        entity.setMeetingId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVoiceUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVoiceLength(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setVoiceWave(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBeginTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setRemindMin(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setRemindType(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // NOT NULL boolean columns are read with no isNull check; any nonzero value becomes true.
        entity.setIsVoiceRemind(cursor.getShort(offset + 11) != 0);
        entity.setCreatorName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreatorUid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMembers(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRecorders(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStatus(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setPersonStatus(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        // The isNull check comes before getShort so that a NULL column gives a null Boolean rather
        // than false, which keeps the three-state value written by bindValues.
        entity.setPersonRemind(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setPersonDelete(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setSignModel(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setIsSign(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setSignMemberList(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUnsignMemberList(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setIsPushMail(cursor.getShort(offset + 24) != 0);
        // Primitive int and long fields are read directly, matching their NOT NULL columns.
        entity.setComments(cursor.getInt(offset + 25));
        entity.setSigns(cursor.getInt(offset + 26));
        entity.setRemindAgainTime(cursor.getLong(offset + 27));
        entity.setBigSignUped(cursor.getShort(offset + 28) != 0);
        entity.setSignType(cursor.getInt(offset + 29));
        entity.setSignCode(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setMeetingRoomId(cursor.getLong(offset + 31));
        entity.setRoomOrgId(cursor.getLong(offset + 32));
        entity.setAttachments(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setMinutes(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setRoomAddrId(cursor.getLong(offset + 35));
        entity.setRoomName(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
    }

    /**
     * After an insert, the new rowid is copied into meetingId. Because "_id" is INTEGER PRIMARY
     * KEY, the rowid is the value stored in "_id". For example, an entity inserted with a null id
     * that lands as row 42 leaves here with meetingId 42, and 42 is returned.
     */
    protected final Long updateKeyAfterInsert(MeetingEntity entity, long rowId) {
        entity.setMeetingId(rowId);
        return rowId;
    }

    /**
     * A null entity returns null instead of throwing; otherwise the result is meetingId, which may
     * itself be null for an entity not yet inserted.
     */
    public Long getKey(MeetingEntity entity) {
        if(entity != null) {
            return entity.getMeetingId();
        } else {
            return null;
        }
    }

    /**
     * The entity counts as having a key whenever meetingId is non-null, whether or not a row with
     * that id exists.
     */
    public boolean hasKey(MeetingEntity entity) {
        return entity.getMeetingId() != null;
    }

    /**
     * Returns true in every case. MeetingEntity exposes setters, which updateKeyAfterInsert and
     * the in-place readEntity use to write into existing instances.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
