package com.solnedex.workbenck.data.greenDao.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnedex.workbenck.data.greenDao.db.bean.ContactOrg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONTACT_ORG_MAIL".
*/
public class ContactOrgDao extends AbstractDao<ContactOrg, Long> {

    public static final String TABLENAME = "CONTACT_ORG_MAIL";

    /**
     * Properties of entity ContactOrg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Org_id = new Property(2, String.class, "org_id", false, "ORG_ID");
        public final static Property Org_name = new Property(3, String.class, "org_name", false, "ORG_NAME");
    }


    public ContactOrgDao(DaoConfig config) {
        super(config);
    }
    
    public ContactOrgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_ORG_MAIL\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"ORG_ID\" TEXT," + // 2: org_id
                "\"ORG_NAME\" TEXT);"); // 3: org_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_ORG_MAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactOrg entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String org_id = entity.getOrg_id();
        if (org_id != null) {
            stmt.bindString(3, org_id);
        }
 
        String org_name = entity.getOrg_name();
        if (org_name != null) {
            stmt.bindString(4, org_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactOrg entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String org_id = entity.getOrg_id();
        if (org_id != null) {
            stmt.bindString(3, org_id);
        }
 
        String org_name = entity.getOrg_name();
        if (org_name != null) {
            stmt.bindString(4, org_name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ContactOrg readEntity(Cursor cursor, int offset) {
        ContactOrg entity = new ContactOrg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // org_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // org_name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ContactOrg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrg_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrg_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ContactOrg entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ContactOrg entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ContactOrg entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
