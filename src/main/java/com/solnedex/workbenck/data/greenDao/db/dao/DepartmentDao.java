package com.solnedex.workbenck.data.greenDao.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Department;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEPARTMENT".
*/
public class DepartmentDao extends AbstractDao<Department, Long> {

    public static final String TABLENAME = "DEPARTMENT";

    /**
     * Properties of entity Department.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property DepartmentName = new Property(1, String.class, "departmentName", false, "BMMC");
        public final static Property ParentId = new Property(2, Long.class, "parentId", false, "PARENTID");
        public final static Property Seq = new Property(3, String.class, "seq", false, "SEQ");
        public final static Property FirmId = new Property(4, Long.class, "firmId", false, "JTID");
        public final static Property SortNumber = new Property(5, String.class, "sortNumber", false, "PXBH");
    }


    public DepartmentDao(DaoConfig config) {
        super(config);
    }
    
    public DepartmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEPARTMENT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"BMMC\" TEXT," + // 1: departmentName
                "\"PARENTID\" INTEGER," + // 2: parentId
                "\"SEQ\" TEXT," + // 3: seq
                "\"JTID\" INTEGER," + // 4: firmId
                "\"PXBH\" TEXT);"); // 5: sortNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEPARTMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Department entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(2, departmentName);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(3, parentId);
        }
 
        String seq = entity.getSeq();
        if (seq != null) {
            stmt.bindString(4, seq);
        }
 
        Long firmId = entity.getFirmId();
        if (firmId != null) {
            stmt.bindLong(5, firmId);
        }
 
        String sortNumber = entity.getSortNumber();
        if (sortNumber != null) {
            stmt.bindString(6, sortNumber);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Department entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(2, departmentName);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(3, parentId);
        }
 
        String seq = entity.getSeq();
        if (seq != null) {
            stmt.bindString(4, seq);
        }
 
        Long firmId = entity.getFirmId();
        if (firmId != null) {
            stmt.bindLong(5, firmId);
        }
 
        String sortNumber = entity.getSortNumber();
        if (sortNumber != null) {
            stmt.bindString(6, sortNumber);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Department readEntity(Cursor cursor, int offset) {
        Department entity = new Department( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // departmentName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // parentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // seq
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // firmId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // sortNumber
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Department entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDepartmentName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSeq(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFirmId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSortNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Department entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Department entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Department entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
