package com.solnedex.workbenck.data.greenDao.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnedex.workbenck.data.greenDao.db.bean.Contact;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CONTACT_MAIL".
*/
public class ContactDao extends AbstractDao<Contact, String> {

    public static final String TABLENAME = "CONTACT_MAIL";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Shortphone = new Property(3, String.class, "shortphone", false, "SHORTPHONE");
        public final static Property Mail = new Property(4, String.class, "mail", false, "MAIL");
        public final static Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
        public final static Property Pinyin_head = new Property(6, String.class, "pinyin_head", false, "PINYIN_HEAD");
        public final static Property User_state = new Property(7, String.class, "user_state", false, "USER_STATE");
        public final static Property AvatarTime = new Property(8, long.class, "avatarTime", false, "AVATAR_TIME");
    }


    public ContactDao(DaoConfig config) {
        super(config);
    }
    
    public ContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONTACT_MAIL\" (" + //
                "\"UID\" TEXT PRIMARY KEY NOT NULL," + // 0: uid
                "\"NAME\" TEXT," + // 1: name
                "\"PHONE\" TEXT," + // 2: phone
                "\"SHORTPHONE\" TEXT," + // 3: shortphone
                "\"MAIL\" TEXT," + // 4: mail
                "\"PINYIN\" TEXT," + // 5: pinyin
                "\"PINYIN_HEAD\" TEXT," + // 6: pinyin_head
                "\"USER_STATE\" TEXT," + // 7: user_state
                "\"AVATAR_TIME\" INTEGER NOT NULL);"); // 8: avatarTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONTACT_MAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Contact entity) {
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String shortphone = entity.getShortphone();
        if (shortphone != null) {
            stmt.bindString(4, shortphone);
        }
 
        String mail = entity.getMail();
        if (mail != null) {
            stmt.bindString(5, mail);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
 
        String pinyin_head = entity.getPinyin_head();
        if (pinyin_head != null) {
            stmt.bindString(7, pinyin_head);
        }
 
        String user_state = entity.getUser_state();
        if (user_state != null) {
            stmt.bindString(8, user_state);
        }
        stmt.bindLong(9, entity.getAvatarTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Contact entity) {
        stmt.clearBindings();
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String shortphone = entity.getShortphone();
        if (shortphone != null) {
            stmt.bindString(4, shortphone);
        }
 
        String mail = entity.getMail();
        if (mail != null) {
            stmt.bindString(5, mail);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
 
        String pinyin_head = entity.getPinyin_head();
        if (pinyin_head != null) {
            stmt.bindString(7, pinyin_head);
        }
 
        String user_state = entity.getUser_state();
        if (user_state != null) {
            stmt.bindString(8, user_state);
        }
        stmt.bindLong(9, entity.getAvatarTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        Contact entity = new Contact( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shortphone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pinyin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pinyin_head
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // user_state
            cursor.getLong(offset + 8) // avatarTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortphone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPinyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPinyin_head(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUser_state(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatarTime(cursor.getLong(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Contact entity, long rowId) {
        return entity.getUid();
    }
    
    @Override
    public String getKey(Contact entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Contact entity) {
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
