package com.solnedex.workbenck.data.greenDao.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnedex.workbenck.data.greenDao.db.bean.Folders;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FOLDERS_MAIL".
*/
public class FoldersDao extends AbstractDao<Folders, Integer> {

    public static final String TABLENAME = "FOLDERS_MAIL";

    /**
     * Properties of entity Folders.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Integer.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Last_updated = new Property(2, Integer.class, "last_updated", false, "LAST_UPDATED");
        public final static Property Unread_count = new Property(3, Integer.class, "unread_count", false, "UNREAD_COUNT");
        public final static Property Visible_limit = new Property(4, Integer.class, "visible_limit", false, "VISIBLE_LIMIT");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property Push_state = new Property(6, String.class, "push_state", false, "PUSH_STATE");
        public final static Property Last_pushed = new Property(7, Integer.class, "last_pushed", false, "LAST_PUSHED");
        public final static Property Flagged_count = new Property(8, Integer.class, "flagged_count", false, "FLAGGED_COUNT");
        public final static Property Integrate = new Property(9, Integer.class, "integrate", false, "INTEGRATE");
        public final static Property Top_group = new Property(10, Integer.class, "top_group", false, "TOP_GROUP");
        public final static Property Poll_class = new Property(11, String.class, "poll_class", false, "POLL_CLASS");
        public final static Property Push_class = new Property(12, String.class, "push_class", false, "PUSH_CLASS");
        public final static Property Display_class = new Property(13, String.class, "display_class", false, "DISPLAY_CLASS");
        public final static Property Notify_class = new Property(14, String.class, "notify_class", false, "NOTIFY_CLASS");
        public final static Property Uuid = new Property(15, String.class, "uuid", false, "UUID");
        public final static Property Type = new Property(16, String.class, "type", false, "TYPE");
    }

    private DaoSession daoSession;


    public FoldersDao(DaoConfig config) {
        super(config);
    }
    
    public FoldersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLDERS_MAIL\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LAST_UPDATED\" INTEGER," + // 2: last_updated
                "\"UNREAD_COUNT\" INTEGER," + // 3: unread_count
                "\"VISIBLE_LIMIT\" INTEGER," + // 4: visible_limit
                "\"STATUS\" TEXT," + // 5: status
                "\"PUSH_STATE\" TEXT," + // 6: push_state
                "\"LAST_PUSHED\" INTEGER," + // 7: last_pushed
                "\"FLAGGED_COUNT\" INTEGER," + // 8: flagged_count
                "\"INTEGRATE\" INTEGER," + // 9: integrate
                "\"TOP_GROUP\" INTEGER," + // 10: top_group
                "\"POLL_CLASS\" TEXT," + // 11: poll_class
                "\"PUSH_CLASS\" TEXT," + // 12: push_class
                "\"DISPLAY_CLASS\" TEXT," + // 13: display_class
                "\"NOTIFY_CLASS\" TEXT," + // 14: notify_class
                "\"UUID\" TEXT," + // 15: uuid
                "\"TYPE\" TEXT);"); // 16: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLDERS_MAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Folders entity) {
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer last_updated = entity.getLast_updated();
        if (last_updated != null) {
            stmt.bindLong(3, last_updated);
        }
 
        Integer unread_count = entity.getUnread_count();
        if (unread_count != null) {
            stmt.bindLong(4, unread_count);
        }
 
        Integer visible_limit = entity.getVisible_limit();
        if (visible_limit != null) {
            stmt.bindLong(5, visible_limit);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String push_state = entity.getPush_state();
        if (push_state != null) {
            stmt.bindString(7, push_state);
        }
 
        Integer last_pushed = entity.getLast_pushed();
        if (last_pushed != null) {
            stmt.bindLong(8, last_pushed);
        }
 
        Integer flagged_count = entity.getFlagged_count();
        if (flagged_count != null) {
            stmt.bindLong(9, flagged_count);
        }
 
        Integer integrate = entity.getIntegrate();
        if (integrate != null) {
            stmt.bindLong(10, integrate);
        }
 
        Integer top_group = entity.getTop_group();
        if (top_group != null) {
            stmt.bindLong(11, top_group);
        }
 
        String poll_class = entity.getPoll_class();
        if (poll_class != null) {
            stmt.bindString(12, poll_class);
        }
 
        String push_class = entity.getPush_class();
        if (push_class != null) {
            stmt.bindString(13, push_class);
        }
 
        String display_class = entity.getDisplay_class();
        if (display_class != null) {
            stmt.bindString(14, display_class);
        }
 
        String notify_class = entity.getNotify_class();
        if (notify_class != null) {
            stmt.bindString(15, notify_class);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(16, uuid);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(17, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Folders entity) {
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer last_updated = entity.getLast_updated();
        if (last_updated != null) {
            stmt.bindLong(3, last_updated);
        }
 
        Integer unread_count = entity.getUnread_count();
        if (unread_count != null) {
            stmt.bindLong(4, unread_count);
        }
 
        Integer visible_limit = entity.getVisible_limit();
        if (visible_limit != null) {
            stmt.bindLong(5, visible_limit);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String push_state = entity.getPush_state();
        if (push_state != null) {
            stmt.bindString(7, push_state);
        }
 
        Integer last_pushed = entity.getLast_pushed();
        if (last_pushed != null) {
            stmt.bindLong(8, last_pushed);
        }
 
        Integer flagged_count = entity.getFlagged_count();
        if (flagged_count != null) {
            stmt.bindLong(9, flagged_count);
        }
 
        Integer integrate = entity.getIntegrate();
        if (integrate != null) {
            stmt.bindLong(10, integrate);
        }
 
        Integer top_group = entity.getTop_group();
        if (top_group != null) {
            stmt.bindLong(11, top_group);
        }
 
        String poll_class = entity.getPoll_class();
        if (poll_class != null) {
            stmt.bindString(12, poll_class);
        }
 
        String push_class = entity.getPush_class();
        if (push_class != null) {
            stmt.bindString(13, push_class);
        }
 
        String display_class = entity.getDisplay_class();
        if (display_class != null) {
            stmt.bindString(14, display_class);
        }
 
        String notify_class = entity.getNotify_class();
        if (notify_class != null) {
            stmt.bindString(15, notify_class);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(16, uuid);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(17, type);
        }
    }

    @Override
    protected final void attachEntity(Folders entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }    

    @Override
    public Folders readEntity(Cursor cursor, int offset) {
        Folders entity = new Folders( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // last_updated
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // unread_count
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // visible_limit
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // push_state
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // last_pushed
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // flagged_count
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // integrate
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // top_group
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // poll_class
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // push_class
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // display_class
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // notify_class
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // uuid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Folders entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLast_updated(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUnread_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setVisible_limit(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPush_state(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLast_pushed(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setFlagged_count(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIntegrate(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTop_group(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPoll_class(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPush_class(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDisplay_class(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNotify_class(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUuid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Integer updateKeyAfterInsert(Folders entity, long rowId) {
        entity.setId((int) rowId);
        return (int) rowId;
    }
    
    @Override
    public Integer getKey(Folders entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Folders entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
