package com.solnedex.workbenck.data.greenDao.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnedex.workbenck.data.greenDao.db.bean.Threads;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "THREADS_MAIL".
*/
public class ThreadsDao extends AbstractDao<Threads, Long> {

    public static final String TABLENAME = "THREADS_MAIL";

    /**
     * Properties of entity Threads.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Message_id = new Property(1, Long.class, "message_id", false, "MESSAGE_ID");
        public final static Property Root = new Property(2, Long.class, "root", false, "ROOT");
        public final static Property Parent = new Property(3, Long.class, "parent", false, "PARENT");
    }


    public ThreadsDao(DaoConfig config) {
        super(config);
    }
    
    public ThreadsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"THREADS_MAIL\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"MESSAGE_ID\" INTEGER," + // 1: message_id
                "\"ROOT\" INTEGER," + // 2: root
                "\"PARENT\" INTEGER);"); // 3: parent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THREADS_MAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Threads entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long message_id = entity.getMessage_id();
        if (message_id != null) {
            stmt.bindLong(2, message_id);
        }
 
        Long root = entity.getRoot();
        if (root != null) {
            stmt.bindLong(3, root);
        }
 
        Long parent = entity.getParent();
        if (parent != null) {
            stmt.bindLong(4, parent);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Threads entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long message_id = entity.getMessage_id();
        if (message_id != null) {
            stmt.bindLong(2, message_id);
        }
 
        Long root = entity.getRoot();
        if (root != null) {
            stmt.bindLong(3, root);
        }
 
        Long parent = entity.getParent();
        if (parent != null) {
            stmt.bindLong(4, parent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Threads readEntity(Cursor cursor, int offset) {
        Threads entity = new Threads( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // message_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // root
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // parent
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Threads entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessage_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRoot(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setParent(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Threads entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Threads entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Threads entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
