/*
 * Maps Firm objects to rows of the FIRM table and back for greenDAO. The Properties list fixes the
 * nine columns in order, and that order sets the bind positions (ordinal + 1) in bindValues and
 * the cursor offsets (offset + ordinal) in readEntity. Those methods must change together with the
 * CREATE TABLE statement. The id is a primitive long that is also the integer primary key, and
 * insert writes the resulting row id back into the entity.
 */
package com.solnedex.workbenck.data.greenDao.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Firm;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FIRM".
*/
public class FirmDao extends AbstractDao<Firm, Long> {

    public static final String TABLENAME = "FIRM";

    /**
     * Properties of entity Firm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * For example, FirmName has ordinal 8, binds at position 9 and is read from offset + 8.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "JTID");
        public final static Property LinkmanName = new Property(1, String.class, "linkmanName", false, "LXR");
        public final static Property SortNumber = new Property(2, float.class, "sortNumber", false, "PXBH");
        public final static Property CustomerManager = new Property(3, String.class, "customerManager", false, "KHJL");
        public final static Property IsMainFirm = new Property(4, String.class, "isMainFirm", false, "SZJT");
        public final static Property CustomerManagerTel = new Property(5, String.class, "customerManagerTel", false, "KHJLDH");
        public final static Property LinkmanTel = new Property(6, String.class, "linkmanTel", false, "LXDH");
        public final static Property VersionCode = new Property(7, String.class, "versionCode", false, "VER");
        public final static Property FirmName = new Property(8, String.class, "firmName", false, "JTMC");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then hands a null
     * session to each entity.
     */
    private DaoSession daoSession;


    public FirmDao(DaoConfig config) {
        super(config);
    }
    
    public FirmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "FIRM", so a
        // repeated call does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // JTID is INTEGER PRIMARY KEY, which SQLite treats as the row id, and PXBH is REAL NOT
        // NULL to match the primitive float sortNumber; every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"FIRM\" (" + //
                "\"JTID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"LXR\" TEXT," + // 1: linkmanName
                "\"PXBH\" REAL NOT NULL ," + // 2: sortNumber
                "\"KHJL\" TEXT," + // 3: customerManager
                "\"SZJT\" TEXT," + // 4: isMainFirm
                "\"KHJLDH\" TEXT," + // 5: customerManagerTel
                "\"LXDH\" TEXT," + // 6: linkmanTel
                "\"VER\" TEXT," + // 7: versionCode
                "\"JTMC\" TEXT);"); // 8: firmName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIRM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Firm entity) {
        // Clearing first matters because a null string field is skipped rather than bound; without
        // this a reused statement would keep the previous entity's value instead of SQL NULL.
        stmt.clearBindings();
        // The primitive id is always bound, so an unsaved Firm left at id 0 is stored with key 0
        // rather than a generated one.
        stmt.bindLong(1, entity.getId());
 
        String linkmanName = entity.getLinkmanName();
        if (linkmanName != null) {
            stmt.bindString(2, linkmanName);
        }
        // The float is widened to double for the REAL column.
        stmt.bindDouble(3, entity.getSortNumber());
 
        String customerManager = entity.getCustomerManager();
        if (customerManager != null) {
            stmt.bindString(4, customerManager);
        }
 
        String isMainFirm = entity.getIsMainFirm();
        if (isMainFirm != null) {
            stmt.bindString(5, isMainFirm);
        }
 
        String customerManagerTel = entity.getCustomerManagerTel();
        if (customerManagerTel != null) {
            stmt.bindString(6, customerManagerTel);
        }
 
        String linkmanTel = entity.getLinkmanTel();
        if (linkmanTel != null) {
            stmt.bindString(7, linkmanTel);
        }
 
        String versionCode = entity.getVersionCode();
        if (versionCode != null) {
            stmt.bindString(8, versionCode);
        }
 
        String firmName = entity.getFirmName();
        if (firmName != null) {
            stmt.bindString(9, firmName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Firm entity) {
        // Same bindings as the DatabaseStatement overload above, for the platform SQLiteStatement;
        // the two must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String linkmanName = entity.getLinkmanName();
        if (linkmanName != null) {
            stmt.bindString(2, linkmanName);
        }
        stmt.bindDouble(3, entity.getSortNumber());
 
        String customerManager = entity.getCustomerManager();
        if (customerManager != null) {
            stmt.bindString(4, customerManager);
        }
 
        String isMainFirm = entity.getIsMainFirm();
        if (isMainFirm != null) {
            stmt.bindString(5, isMainFirm);
        }
 
        String customerManagerTel = entity.getCustomerManagerTel();
        if (customerManagerTel != null) {
            stmt.bindString(6, customerManagerTel);
        }
 
        String linkmanTel = entity.getLinkmanTel();
        if (linkmanTel != null) {
            stmt.bindString(7, linkmanTel);
        }
 
        String versionCode = entity.getVersionCode();
        if (versionCode != null) {
            stmt.bindString(8, versionCode);
        }
 
        String firmName = entity.getFirmName();
        if (firmName != null) {
            stmt.bindString(9, firmName);
        }
    }

    @Override
    protected final void attachEntity(Firm entity) {
        // After the base step the entity receives this DAO's session, which is null if the DAO was
        // built without one.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block; offset lets that block start part way
        // through a wider row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Firm readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns are checked with isNull so SQL NULL becomes Java null; id and
        // sortNumber are read directly because their columns are NOT NULL.
        Firm entity = new Firm( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // linkmanName
            cursor.getFloat(offset + 2), // sortNumber
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customerManager
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // isMainFirm
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // customerManagerTel
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // linkmanTel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // versionCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // firmName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Firm entity, int offset) {
        // Overwrites every field of an existing Firm in place, using the same column layout.
        entity.setId(cursor.getLong(offset + 0));
        entity.setLinkmanName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortNumber(cursor.getFloat(offset + 2));
        entity.setCustomerManager(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsMainFirm(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCustomerManagerTel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLinkmanTel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVersionCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFirmName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Firm entity, long rowId) {
        // Because JTID aliases the row id, the rowId from the insert is the stored key; it is
        // copied into the entity and returned boxed.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Firm entity) {
        // A null entity yields a null key instead of an exception; an unsaved Firm reports 0L.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Firm entity) {
        // Throws for every entity, since the primitive id cannot show whether a key was set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every call; the base DAO reads this flag to decide whether it may
        // modify Firm instances it is given.
        return true;
    }
    
}
