package com.solnedex.workbenck.data.greenDao.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.LinkPerson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LINK_PERSON".
*/
public class LinkPersonDao extends AbstractDao<LinkPerson, Long> {

    public static final String TABLENAME = "LINK_PERSON";

    /**
     * Properties of entity LinkPerson.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "XM");
        public final static Property Sex = new Property(2, String.class, "sex", false, "XB");
        public final static Property Tel = new Property(3, String.class, "tel", false, "CHM");
        public final static Property ShortNumber = new Property(4, String.class, "shortNumber", false, "DHM");
        public final static Property OfficePhoneNumber = new Property(5, String.class, "officePhoneNumber", false, "BGDH");
        public final static Property FirstSpell = new Property(6, String.class, "firstSpell", false, "SP");
        public final static Property AllSpell = new Property(7, String.class, "allSpell", false, "QP");
        public final static Property DepartmentId = new Property(8, Long.class, "departmentId", false, "BMID");
        public final static Property Position = new Property(9, String.class, "position", false, "ZW");
        public final static Property Email = new Property(10, String.class, "email", false, "EMAIL");
        public final static Property Avatar = new Property(11, String.class, "avatar", false, "IMG_URL");
        public final static Property EmployeeNumber = new Property(12, String.class, "employeeNumber", false, "GH");
        public final static Property Imsi = new Property(13, String.class, "imsi", false, "IMSI");
        public final static Property Remark = new Property(14, String.class, "remark", false, "BZ");
        public final static Property FirmId = new Property(15, Long.class, "firmId", false, "JTID");
        public final static Property SortNumber = new Property(16, String.class, "sortNumber", false, "PXBH");
        public final static Property Membership = new Property(17, String.class, "membership", false, "CSGX");
        public final static Property HidingFlag = new Property(18, String.class, "hidingFlag", false, "YCBZ");
        public final static Property IsCmccCustomer = new Property(19, String.class, "isCmccCustomer", false, "SFYDYH");
        public final static Property LastLoginTime = new Property(20, Long.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
    }


    public LinkPersonDao(DaoConfig config) {
        super(config);
    }
    
    public LinkPersonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LINK_PERSON\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"XM\" TEXT," + // 1: name
                "\"XB\" TEXT," + // 2: sex
                "\"CHM\" TEXT," + // 3: tel
                "\"DHM\" TEXT," + // 4: shortNumber
                "\"BGDH\" TEXT," + // 5: officePhoneNumber
                "\"SP\" TEXT," + // 6: firstSpell
                "\"QP\" TEXT," + // 7: allSpell
                "\"BMID\" INTEGER," + // 8: departmentId
                "\"ZW\" TEXT," + // 9: position
                "\"EMAIL\" TEXT," + // 10: email
                "\"IMG_URL\" TEXT," + // 11: avatar
                "\"GH\" TEXT," + // 12: employeeNumber
                "\"IMSI\" TEXT," + // 13: imsi
                "\"BZ\" TEXT," + // 14: remark
                "\"JTID\" INTEGER," + // 15: firmId
                "\"PXBH\" TEXT," + // 16: sortNumber
                "\"CSGX\" TEXT," + // 17: membership
                "\"YCBZ\" TEXT," + // 18: hidingFlag
                "\"SFYDYH\" TEXT," + // 19: isCmccCustomer
                "\"LAST_LOGIN_TIME\" INTEGER);"); // 20: lastLoginTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINK_PERSON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LinkPerson entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(3, sex);
        }
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(4, tel);
        }
 
        String shortNumber = entity.getShortNumber();
        if (shortNumber != null) {
            stmt.bindString(5, shortNumber);
        }
 
        String officePhoneNumber = entity.getOfficePhoneNumber();
        if (officePhoneNumber != null) {
            stmt.bindString(6, officePhoneNumber);
        }
 
        String firstSpell = entity.getFirstSpell();
        if (firstSpell != null) {
            stmt.bindString(7, firstSpell);
        }
 
        String allSpell = entity.getAllSpell();
        if (allSpell != null) {
            stmt.bindString(8, allSpell);
        }
 
        Long departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindLong(9, departmentId);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(10, position);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(12, avatar);
        }
 
        String employeeNumber = entity.getEmployeeNumber();
        if (employeeNumber != null) {
            stmt.bindString(13, employeeNumber);
        }
 
        String imsi = entity.getImsi();
        if (imsi != null) {
            stmt.bindString(14, imsi);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(15, remark);
        }
 
        Long firmId = entity.getFirmId();
        if (firmId != null) {
            stmt.bindLong(16, firmId);
        }
 
        String sortNumber = entity.getSortNumber();
        if (sortNumber != null) {
            stmt.bindString(17, sortNumber);
        }
 
        String membership = entity.getMembership();
        if (membership != null) {
            stmt.bindString(18, membership);
        }
 
        String hidingFlag = entity.getHidingFlag();
        if (hidingFlag != null) {
            stmt.bindString(19, hidingFlag);
        }
 
        String isCmccCustomer = entity.getIsCmccCustomer();
        if (isCmccCustomer != null) {
            stmt.bindString(20, isCmccCustomer);
        }
 
        Long lastLoginTime = entity.getLastLoginTime();
        if (lastLoginTime != null) {
            stmt.bindLong(21, lastLoginTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LinkPerson entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(3, sex);
        }
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(4, tel);
        }
 
        String shortNumber = entity.getShortNumber();
        if (shortNumber != null) {
            stmt.bindString(5, shortNumber);
        }
 
        String officePhoneNumber = entity.getOfficePhoneNumber();
        if (officePhoneNumber != null) {
            stmt.bindString(6, officePhoneNumber);
        }
 
        String firstSpell = entity.getFirstSpell();
        if (firstSpell != null) {
            stmt.bindString(7, firstSpell);
        }
 
        String allSpell = entity.getAllSpell();
        if (allSpell != null) {
            stmt.bindString(8, allSpell);
        }
 
        Long departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindLong(9, departmentId);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(10, position);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(12, avatar);
        }
 
        String employeeNumber = entity.getEmployeeNumber();
        if (employeeNumber != null) {
            stmt.bindString(13, employeeNumber);
        }
 
        String imsi = entity.getImsi();
        if (imsi != null) {
            stmt.bindString(14, imsi);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(15, remark);
        }
 
        Long firmId = entity.getFirmId();
        if (firmId != null) {
            stmt.bindLong(16, firmId);
        }
 
        String sortNumber = entity.getSortNumber();
        if (sortNumber != null) {
            stmt.bindString(17, sortNumber);
        }
 
        String membership = entity.getMembership();
        if (membership != null) {
            stmt.bindString(18, membership);
        }
 
        String hidingFlag = entity.getHidingFlag();
        if (hidingFlag != null) {
            stmt.bindString(19, hidingFlag);
        }
 
        String isCmccCustomer = entity.getIsCmccCustomer();
        if (isCmccCustomer != null) {
            stmt.bindString(20, isCmccCustomer);
        }
 
        Long lastLoginTime = entity.getLastLoginTime();
        if (lastLoginTime != null) {
            stmt.bindLong(21, lastLoginTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LinkPerson readEntity(Cursor cursor, int offset) {
        LinkPerson entity = new LinkPerson( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shortNumber
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // officePhoneNumber
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firstSpell
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // allSpell
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // departmentId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // position
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // email
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // avatar
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // employeeNumber
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // imsi
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // remark
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // firmId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sortNumber
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // membership
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // hidingFlag
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // isCmccCustomer
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20) // lastLoginTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LinkPerson entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShortNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOfficePhoneNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstSpell(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAllSpell(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDepartmentId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setPosition(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEmail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAvatar(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEmployeeNumber(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImsi(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRemark(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFirmId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setSortNumber(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMembership(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHidingFlag(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsCmccCustomer(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setLastLoginTime(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LinkPerson entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LinkPerson entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LinkPerson entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
