package com.belrebex.core.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belrebex.core.db.entity.ShareUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "SHARE_USER". */
public class ShareUserDao extends AbstractDao<ShareUser, Long> {

    public static final String TABLENAME = "SHARE_USER";

    /** Properties of entity ShareUser; a column's ordinal is its position in createTable. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, long.class, "uid", false, "UID");
        public final static Property OrgId = new Property(2, Long.class, "orgId", false, "ORG_ID");
        public final static Property DepartmentId = new Property(3, long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property Pinyin = new Property(4, String.class, "pinyin", false, "PINYIN");
        public final static Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        public final static Property Nickname = new Property(6, String.class, "nickname", false, "NICKNAME");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property DeptOrder = new Property(8, Integer.class, "deptOrder", false, "DEPT_ORDER");
        public final static Property JobTitle = new Property(9, String.class, "jobTitle", false, "JOB_TITLE");
        public final static Property Email = new Property(10, String.class, "email", false, "EMAIL");
        public final static Property MainPhone = new Property(11, String.class, "mainPhone", false, "MAIN_PHONE");
        public final static Property DepartName = new Property(12, String.class, "departName", false, "DEPART_NAME");
        public final static Property Avatar = new Property(13, String.class, "avatar", false, "AVATAR");
        public final static Property WorkPhone = new Property(14, String.class, "workPhone", false, "WORK_PHONE");
        public final static Property WorkFax = new Property(15, String.class, "workFax", false, "WORK_FAX");
        public final static Property ShortNum = new Property(16, String.class, "shortNum", false, "SHORT_NUM");
        public final static Property VirtualCode = new Property(17, String.class, "virtualCode", false, "VIRTUAL_CODE");
        public final static Property Version = new Property(18, long.class, "version", false, "VERSION");
        public final static Property IsLogin = new Property(19, boolean.class, "isLogin", false, "IS_LOGIN");
        public final static Property OrgName = new Property(20, String.class, "orgName", false, "ORG_NAME");
        public final static Property Active = new Property(21, boolean.class, "active", false, "ACTIVE");
    }

    public ShareUserDao(DaoConfig config) {
        super(config);
    }

    public ShareUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"UID\" INTEGER NOT NULL," + // 1: uid
                "\"ORG_ID\" INTEGER," + // 2: orgId
                "\"DEPARTMENT_ID\" INTEGER NOT NULL," + // 3: departmentId
                "\"PINYIN\" TEXT," + // 4: pinyin
                "\"MOBILE\" TEXT," + // 5: mobile
                "\"NICKNAME\" TEXT," + // 6: nickname
                "\"NAME\" TEXT," + // 7: name
                "\"DEPT_ORDER\" INTEGER," + // 8: deptOrder
                "\"JOB_TITLE\" TEXT," + // 9: jobTitle
                "\"EMAIL\" TEXT," + // 10: email
                "\"MAIN_PHONE\" TEXT," + // 11: mainPhone
                "\"DEPART_NAME\" TEXT," + // 12: departName
                "\"AVATAR\" TEXT," + // 13: avatar
                "\"WORK_PHONE\" TEXT," + // 14: workPhone
                "\"WORK_FAX\" TEXT," + // 15: workFax
                "\"SHORT_NUM\" TEXT," + // 16: shortNum
                "\"VIRTUAL_CODE\" TEXT," + // 17: virtualCode
                "\"VERSION\" INTEGER NOT NULL," + // 18: version
                "\"IS_LOGIN\" INTEGER NOT NULL," + // 19: isLogin
                "\"ORG_NAME\" TEXT," + // 20: orgName
                "\"ACTIVE\" INTEGER NOT NULL);"); // 21: active
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShareUser entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(3, orgId);
        }
        stmt.bindLong(4, entity.getDepartmentId());
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        Integer deptOrder = entity.getDeptOrder();
        if (deptOrder != null) {
            stmt.bindLong(9, deptOrder);
        }
        String jobTitle = entity.getJobTitle();
        if (jobTitle != null) {
            stmt.bindString(10, jobTitle);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }
        String mainPhone = entity.getMainPhone();
        if (mainPhone != null) {
            stmt.bindString(12, mainPhone);
        }
        String departName = entity.getDepartName();
        if (departName != null) {
            stmt.bindString(13, departName);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(14, avatar);
        }
        String workPhone = entity.getWorkPhone();
        if (workPhone != null) {
            stmt.bindString(15, workPhone);
        }
        String workFax = entity.getWorkFax();
        if (workFax != null) {
            stmt.bindString(16, workFax);
        }
        String shortNum = entity.getShortNum();
        if (shortNum != null) {
            stmt.bindString(17, shortNum);
        }
        String virtualCode = entity.getVirtualCode();
        if (virtualCode != null) {
            stmt.bindString(18, virtualCode);
        }
        stmt.bindLong(19, entity.getVersion());
        stmt.bindLong(20, entity.getIsLogin() ? 1L : 0L);
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(21, orgName);
        }
        stmt.bindLong(22, entity.isActive() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShareUser entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUid());
        Long orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindLong(3, orgId);
        }
        stmt.bindLong(4, entity.getDepartmentId());
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
        Integer deptOrder = entity.getDeptOrder();
        if (deptOrder != null) {
            stmt.bindLong(9, deptOrder);
        }
        String jobTitle = entity.getJobTitle();
        if (jobTitle != null) {
            stmt.bindString(10, jobTitle);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(11, email);
        }
        String mainPhone = entity.getMainPhone();
        if (mainPhone != null) {
            stmt.bindString(12, mainPhone);
        }
        String departName = entity.getDepartName();
        if (departName != null) {
            stmt.bindString(13, departName);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(14, avatar);
        }
        String workPhone = entity.getWorkPhone();
        if (workPhone != null) {
            stmt.bindString(15, workPhone);
        }
        String workFax = entity.getWorkFax();
        if (workFax != null) {
            stmt.bindString(16, workFax);
        }
        String shortNum = entity.getShortNum();
        if (shortNum != null) {
            stmt.bindString(17, shortNum);
        }
        String virtualCode = entity.getVirtualCode();
        if (virtualCode != null) {
            stmt.bindString(18, virtualCode);
        }
        stmt.bindLong(19, entity.getVersion());
        stmt.bindLong(20, entity.getIsLogin() ? 1L : 0L);
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(21, orgName);
        }
        stmt.bindLong(22, entity.isActive() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShareUser readEntity(Cursor cursor, int offset) {
        return new ShareUser(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.getLong(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), cursor.getLong(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), cursor.getLong(offset + 18), cursor.getShort(offset + 19) != 0, cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), cursor.getShort(offset + 21) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, ShareUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.getLong(offset + 1));
        entity.setOrgId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDepartmentId(cursor.getLong(offset + 3));
        entity.setPinyin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeptOrder(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setJobTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEmail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMainPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDepartName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAvatar(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWorkPhone(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWorkFax(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setShortNum(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setVirtualCode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVersion(cursor.getLong(offset + 18));
        entity.setIsLogin(cursor.getShort(offset + 19) != 0);
        entity.setOrgName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setActive(cursor.getShort(offset + 21) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(ShareUser entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShareUser entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ShareUser entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
