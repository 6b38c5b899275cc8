package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "GROUP_ENTITY". */
public class GroupEntityDao extends AbstractDao<GroupEntity, Long> {

    public static final String TABLENAME = "GROUP_ENTITY";

    /** Properties of entity GroupEntity; a column's ordinal is its position in createTable. */
    public static class Properties {
        public final static Property Cid = new Property(0, Long.class, "cid", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(2, String.class, "pinyin", false, "PINYIN");
        public final static Property CreateId = new Property(3, String.class, "createId", false, "CREATE_ID");
        public final static Property OrgId = new Property(4, long.class, "orgId", false, "ORG_ID");
        public final static Property DepartmentId = new Property(5, long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property MemberCount = new Property(7, int.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property Members = new Property(8, String.class, "members", false, "MEMBERS");
        public final static Property Notice = new Property(9, String.class, "notice", false, "NOTICE");
        public final static Property IsNotification = new Property(10, boolean.class, "isNotification", false, "IS_NOTIFICATION");
    }

    public GroupEntityDao(DaoConfig config) {
        super(config);
    }

    public GroupEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: cid
                "\"NAME\" TEXT," + // 1: name
                "\"PINYIN\" TEXT," + // 2: pinyin
                "\"CREATE_ID\" TEXT," + // 3: createId
                "\"ORG_ID\" INTEGER NOT NULL," + // 4: orgId
                "\"DEPARTMENT_ID\" INTEGER NOT NULL," + // 5: departmentId
                "\"TYPE\" INTEGER NOT NULL," + // 6: type
                "\"MEMBER_COUNT\" INTEGER NOT NULL," + // 7: memberCount
                "\"MEMBERS\" TEXT," + // 8: members
                "\"NOTICE\" TEXT," + // 9: notice
                "\"IS_NOTIFICATION\" INTEGER NOT NULL);"); // 10: isNotification
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupEntity entity) {
        stmt.clearBindings();
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(1, cid);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }
        String createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindString(4, createId);
        }
        stmt.bindLong(5, entity.getOrgId());
        stmt.bindLong(6, entity.getDepartmentId());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getMemberCount());
        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(9, members);
        }
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(10, notice);
        }
        stmt.bindLong(11, entity.getIsNotification() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupEntity entity) {
        stmt.clearBindings();
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(1, cid);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }
        String createId = entity.getCreateId();
        if (createId != null) {
            stmt.bindString(4, createId);
        }
        stmt.bindLong(5, entity.getOrgId());
        stmt.bindLong(6, entity.getDepartmentId());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getMemberCount());
        String members = entity.getMembers();
        if (members != null) {
            stmt.bindString(9, members);
        }
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(10, notice);
        }
        stmt.bindLong(11, entity.getIsNotification() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupEntity readEntity(Cursor cursor, int offset) {
        return new GroupEntity(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.getLong(offset + 4), cursor.getLong(offset + 5), cursor.getInt(offset + 6), cursor.getInt(offset + 7), cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), cursor.getShort(offset + 10) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, GroupEntity entity, int offset) {
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrgId(cursor.getLong(offset + 4));
        entity.setDepartmentId(cursor.getLong(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setMemberCount(cursor.getInt(offset + 7));
        entity.setMembers(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNotice(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsNotification(cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupEntity entity, long rowId) {
        entity.setCid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupEntity entity) {
        return entity != null ? entity.getCid() : null;
    }

    @Override
    public boolean hasKey(GroupEntity entity) {
        return entity.getCid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
