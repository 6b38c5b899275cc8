package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.ShareDepartment;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "SHARE_DEPARTMENT". */
public class ShareDepartmentDao extends AbstractDao<ShareDepartment, Long> {

    public static final String TABLENAME = "SHARE_DEPARTMENT";

    /** Properties of entity ShareDepartment; a column's ordinal is its position in createTable. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrgId = new Property(1, Long.class, "orgId", false, "ORG_ID");
        public final static Property DepartmentId = new Property(2, long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property ParentId = new Property(3, long.class, "parentId", false, "PARENT_ID");
        public final static Property ParentIds = new Property(4, String.class, "parentIds", false, "PARENT_IDS");
        public final static Property DeptOrder = new Property(5, int.class, "deptOrder", false, "DEPT_ORDER");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property FullName = new Property(7, String.class, "fullName", false, "FULL_NAME");
        public final static Property UserCount = new Property(8, int.class, "userCount", false, "USER_COUNT");
        public final static Property Address = new Property(9, String.class, "address", false, "ADDRESS");
        public final static Property Version = new Property(10, long.class, "version", false, "VERSION");
    }

    public ShareDepartmentDao(DaoConfig config) {
        super(config);
    }

    public ShareDepartmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_DEPARTMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"ORG_ID\" INTEGER," + // 1: orgId
                "\"DEPARTMENT_ID\" INTEGER NOT NULL," + // 2: departmentId
                "\"PARENT_ID\" INTEGER NOT NULL," + // 3: parentId
                "\"PARENT_IDS\" TEXT," + // 4: parentIds
                "\"DEPT_ORDER\" INTEGER NOT NULL," + // 5: deptOrder
                "\"NAME\" TEXT," + // 6: name
                "\"FULL_NAME\" TEXT," + // 7: fullName
                "\"USER_COUNT\" INTEGER NOT NULL," + // 8: userCount
                "\"ADDRESS\" TEXT," + // 9: address
                "\"VERSION\" INTEGER NOT NULL);"); // 10: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_DEPARTMENT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShareDepartment entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(2, orgId);
        }
        stmt.bindLong(3, entity.getDepartmentId());
        stmt.bindLong(4, entity.getParentId());
        String parentIds = entity.getParentIds();
        if (parentIds != null) {
            stmt.bindString(5, parentIds);
        }
        stmt.bindLong(6, entity.getDeptOrder());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(8, fullName);
        }
        stmt.bindLong(9, entity.getUserCount());
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, address);
        }
        stmt.bindLong(11, entity.getVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShareDepartment entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(2, orgId);
        }
        stmt.bindLong(3, entity.getDepartmentId());
        stmt.bindLong(4, entity.getParentId());
        String parentIds = entity.getParentIds();
        if (parentIds != null) {
            stmt.bindString(5, parentIds);
        }
        stmt.bindLong(6, entity.getDeptOrder());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(8, fullName);
        }
        stmt.bindLong(9, entity.getUserCount());
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(10, address);
        }
        stmt.bindLong(11, entity.getVersion());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShareDepartment readEntity(Cursor cursor, int offset) {
        return new ShareDepartment(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), cursor.getLong(offset + 2), cursor.getLong(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.getInt(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), cursor.getInt(offset + 8), cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), cursor.getLong(offset + 10));
    }

    @Override
    public void readEntity(Cursor cursor, ShareDepartment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrgId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDepartmentId(cursor.getLong(offset + 2));
        entity.setParentId(cursor.getLong(offset + 3));
        entity.setParentIds(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeptOrder(cursor.getInt(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFullName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserCount(cursor.getInt(offset + 8));
        entity.setAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVersion(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(ShareDepartment entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShareDepartment entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ShareDepartment entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
