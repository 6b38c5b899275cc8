package com.solnedex.workbenck.data.greenDao.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnedex.workbenck.data.greenDao.db.bean.MessageParts;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MESSAGE_PARTS_MAIL".
*/
public class MessagePartsDao extends AbstractDao<MessageParts, Long> {

    public static final String TABLENAME = "MESSAGE_PARTS_MAIL";

    /**
     * Properties of entity MessageParts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property Root = new Property(2, Long.class, "root", false, "ROOT");
        public final static Property Parent = new Property(3, Long.class, "parent", false, "PARENT");
        public final static Property Seq = new Property(4, Integer.class, "seq", false, "SEQ");
        public final static Property Mime_type = new Property(5, String.class, "mime_type", false, "MIME_TYPE");
        public final static Property Decoded_body_size = new Property(6, Integer.class, "decoded_body_size", false, "DECODED_BODY_SIZE");
        public final static Property Display_name = new Property(7, String.class, "display_name", false, "DISPLAY_NAME");
        public final static Property Header = new Property(8, String.class, "header", false, "HEADER");
        public final static Property Encoding = new Property(9, String.class, "encoding", false, "ENCODING");
        public final static Property Charset = new Property(10, String.class, "charset", false, "CHARSET");
        public final static Property Data_location = new Property(11, Integer.class, "data_location", false, "DATA_LOCATION");
        public final static Property Data = new Property(12, String.class, "data", false, "DATA");
        public final static Property Content_id = new Property(13, String.class, "content_id", false, "CONTENT_ID");
    }


    public MessagePartsDao(DaoConfig config) {
        super(config);
    }
    
    public MessagePartsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_PARTS_MAIL\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"TYPE\" INTEGER," + // 1: type
                "\"ROOT\" INTEGER," + // 2: root
                "\"PARENT\" INTEGER," + // 3: parent
                "\"SEQ\" INTEGER," + // 4: seq
                "\"MIME_TYPE\" TEXT," + // 5: mime_type
                "\"DECODED_BODY_SIZE\" INTEGER," + // 6: decoded_body_size
                "\"DISPLAY_NAME\" TEXT," + // 7: display_name
                "\"HEADER\" TEXT," + // 8: header
                "\"ENCODING\" TEXT," + // 9: encoding
                "\"CHARSET\" TEXT," + // 10: charset
                "\"DATA_LOCATION\" INTEGER," + // 11: data_location
                "\"DATA\" TEXT," + // 12: data
                "\"CONTENT_ID\" TEXT);"); // 13: content_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_PARTS_MAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageParts entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        Long root = entity.getRoot();
        if (root != null) {
            stmt.bindLong(3, root);
        }
 
        Long parent = entity.getParent();
        if (parent != null) {
            stmt.bindLong(4, parent);
        }
 
        Integer seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(5, seq);
        }
 
        String mime_type = entity.getMime_type();
        if (mime_type != null) {
            stmt.bindString(6, mime_type);
        }
 
        Integer decoded_body_size = entity.getDecoded_body_size();
        if (decoded_body_size != null) {
            stmt.bindLong(7, decoded_body_size);
        }
 
        String display_name = entity.getDisplay_name();
        if (display_name != null) {
            stmt.bindString(8, display_name);
        }
 
        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(9, header);
        }
 
        String encoding = entity.getEncoding();
        if (encoding != null) {
            stmt.bindString(10, encoding);
        }
 
        String charset = entity.getCharset();
        if (charset != null) {
            stmt.bindString(11, charset);
        }
 
        Integer data_location = entity.getData_location();
        if (data_location != null) {
            stmt.bindLong(12, data_location);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(13, data);
        }
 
        String content_id = entity.getContent_id();
        if (content_id != null) {
            stmt.bindString(14, content_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageParts entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(2, type);
        }
 
        Long root = entity.getRoot();
        if (root != null) {
            stmt.bindLong(3, root);
        }
 
        Long parent = entity.getParent();
        if (parent != null) {
            stmt.bindLong(4, parent);
        }
 
        Integer seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(5, seq);
        }
 
        String mime_type = entity.getMime_type();
        if (mime_type != null) {
            stmt.bindString(6, mime_type);
        }
 
        Integer decoded_body_size = entity.getDecoded_body_size();
        if (decoded_body_size != null) {
            stmt.bindLong(7, decoded_body_size);
        }
 
        String display_name = entity.getDisplay_name();
        if (display_name != null) {
            stmt.bindString(8, display_name);
        }
 
        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(9, header);
        }
 
        String encoding = entity.getEncoding();
        if (encoding != null) {
            stmt.bindString(10, encoding);
        }
 
        String charset = entity.getCharset();
        if (charset != null) {
            stmt.bindString(11, charset);
        }
 
        Integer data_location = entity.getData_location();
        if (data_location != null) {
            stmt.bindLong(12, data_location);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(13, data);
        }
 
        String content_id = entity.getContent_id();
        if (content_id != null) {
            stmt.bindString(14, content_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MessageParts readEntity(Cursor cursor, int offset) {
        MessageParts entity = new MessageParts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // root
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // parent
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // seq
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mime_type
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // decoded_body_size
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // display_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // header
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // encoding
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // charset
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // data_location
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // data
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // content_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageParts entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRoot(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setParent(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setSeq(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMime_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDecoded_body_size(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDisplay_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHeader(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEncoding(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCharset(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setData_location(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setData(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setContent_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MessageParts entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MessageParts entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageParts entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
