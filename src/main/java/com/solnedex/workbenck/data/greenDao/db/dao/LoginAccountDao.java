package com.solnedex.workbenck.data.greenDao.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.LoginAccount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOGIN_ACCOUNT".
*/
public class LoginAccountDao extends AbstractDao<LoginAccount, Long> {

    public static final String TABLENAME = "LOGIN_ACCOUNT";

    /**
     * Properties of entity LoginAccount.<br/>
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
        public final static Property DepartmentId = new Property(7, Long.class, "departmentId", false, "BMID");
        public final static Property Position = new Property(8, String.class, "position", false, "ZW");
        public final static Property Email = new Property(9, String.class, "email", false, "EMAIL");
        public final static Property Avatar = new Property(10, String.class, "avatar", false, "IMG_URL");
        public final static Property EmployeeNumber = new Property(11, String.class, "employeeNumber", false, "GH");
        public final static Property Imsi = new Property(12, String.class, "imsi", false, "IMSI");
        public final static Property Remark = new Property(13, String.class, "remark", false, "BZ");
        public final static Property Ecid = new Property(14, String.class, "ecid", false, "ECID");
        public final static Property FirmId = new Property(15, Long.class, "firmId", false, "JTID");
        public final static Property Membership = new Property(16, String.class, "membership", false, "CSGX");
        public final static Property ManagerIdentity = new Property(17, String.class, "managerIdentity", false, "GLYSF");
    }


    public LoginAccountDao(DaoConfig config) {
        super(config);
    }
    
    public LoginAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_ACCOUNT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"XM\" TEXT," + // 1: name
                "\"XB\" TEXT," + // 2: sex
                "\"CHM\" TEXT," + // 3: tel
                "\"DHM\" TEXT," + // 4: shortNumber
                "\"BGDH\" TEXT," + // 5: officePhoneNumber
                "\"SP\" TEXT," + // 6: firstSpell
                "\"BMID\" INTEGER," + // 7: departmentId
                "\"ZW\" TEXT," + // 8: position
                "\"EMAIL\" TEXT," + // 9: email
                "\"IMG_URL\" TEXT," + // 10: avatar
                "\"GH\" TEXT," + // 11: employeeNumber
                "\"IMSI\" TEXT," + // 12: imsi
                "\"BZ\" TEXT," + // 13: remark
                "\"ECID\" TEXT," + // 14: ecid
                "\"JTID\" INTEGER," + // 15: firmId
                "\"CSGX\" TEXT," + // 16: membership
                "\"GLYSF\" TEXT);"); // 17: managerIdentity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginAccount entity) {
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
 
        Long departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindLong(8, departmentId);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(9, position);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(11, avatar);
        }
 
        String employeeNumber = entity.getEmployeeNumber();
        if (employeeNumber != null) {
            stmt.bindString(12, employeeNumber);
        }
 
        String imsi = entity.getImsi();
        if (imsi != null) {
            stmt.bindString(13, imsi);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
 
        String ecid = entity.getEcid();
        if (ecid != null) {
            stmt.bindString(15, ecid);
        }
 
        Long firmId = entity.getFirmId();
        if (firmId != null) {
            stmt.bindLong(16, firmId);
        }
 
        String membership = entity.getMembership();
        if (membership != null) {
            stmt.bindString(17, membership);
        }
 
        String managerIdentity = entity.getManagerIdentity();
        if (managerIdentity != null) {
            stmt.bindString(18, managerIdentity);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginAccount entity) {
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
 
        Long departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindLong(8, departmentId);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(9, position);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(11, avatar);
        }
 
        String employeeNumber = entity.getEmployeeNumber();
        if (employeeNumber != null) {
            stmt.bindString(12, employeeNumber);
        }
 
        String imsi = entity.getImsi();
        if (imsi != null) {
            stmt.bindString(13, imsi);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
 
        String ecid = entity.getEcid();
        if (ecid != null) {
            stmt.bindString(15, ecid);
        }
 
        Long firmId = entity.getFirmId();
        if (firmId != null) {
            stmt.bindLong(16, firmId);
        }
 
        String membership = entity.getMembership();
        if (membership != null) {
            stmt.bindString(17, membership);
        }
 
        String managerIdentity = entity.getManagerIdentity();
        if (managerIdentity != null) {
            stmt.bindString(18, managerIdentity);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LoginAccount readEntity(Cursor cursor, int offset) {
        LoginAccount entity = new LoginAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shortNumber
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // officePhoneNumber
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firstSpell
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // departmentId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // position
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // email
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // avatar
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // employeeNumber
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imsi
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // remark
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ecid
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // firmId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // membership
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // managerIdentity
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LoginAccount entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShortNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOfficePhoneNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstSpell(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDepartmentId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setPosition(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAvatar(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEmployeeNumber(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImsi(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEcid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFirmId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setMembership(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setManagerIdentity(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LoginAccount entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LoginAccount entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginAccount entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
