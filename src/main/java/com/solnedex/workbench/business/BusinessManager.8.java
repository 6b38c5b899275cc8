package com.solnedex.workbench.business;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;
import com.solnedex.workbenck.data.common.pojo.YYLBEntity;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each method refetches the write database into this shared static field before use, so no call
 * relies on a value left by an earlier one.
 */
public class BusinessManager {
    private static SQLiteDatabase db = null;

    // 将key，value键值对存入数据库表保存
    public static boolean saveKeyValueByDb(String name, String value) throws Exception {
        // Only throws when both are null; a single null key or value is still written.
        if (name == null && value == null) {
            throw new Exception("name and value is null exception ");
        }
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("VALUE", value);
        // The result counts as saved only when updateData reports at least one affected row.
        if (MyDBHelper.updateData("insert", db, "myConfig", null, values) > 0) {
            return true;
        }
        return false;
    }

    // 根据key 获取到value值，不做限制默认获取第一条
    public static String getKeyValueByDb(String NAME) throws Exception {
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        // Only the first matching row is read; an empty string comes back when the key has no row.
        String sql = "select distinct VALUE from myConfig where NAME = ?";
        Cursor mCursor = db.rawQuery(sql, new String[] { NAME });
        String value = "";
        if (mCursor == null) {
            throw new Exception("Cursor is null exception ");
        }
        if (mCursor.moveToFirst()) {
            value = mCursor.getString(mCursor.getColumnIndex("VALUE"));
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return value;
    }

    // 根据firmid，切换的企业缓存中取到到对应的JtmcEntity
    public static JtmcEntity getToJtmc(int jtid) {
        if (CacheData.firm != null) {
            for (int i = 0; i < CacheData.firm.size(); i++) {
                if (CacheData.firm.get(i).JTID == jtid) {
                    return CacheData.firm.get(i);
                }
            }
        } else {
            CacheData.firm = getJtmcList(CacheData.user.ID);
            return null;
        }
        return null;
    }

    // 根据firmid，切换的企业在数据库中取到到对应的JtmcEntity
    public static JtmcEntity getToJtmcPlus(int jtid) {
        JtmcEntity jtmc = null;
        Cursor mCursor = null;
        try {
            db = MyDBHelper.getWriteDatabase();
            if (db == null) {
                throw new Exception("Database is null exception ");
            }
            // jtid is an int, so only a number is concatenated into the SQL.
            String sql = "select distinct firm.*,szjt from firm inner join user_firm on firm.id=user_firm.jtid where firm.id="
                    + jtid + ";";
            mCursor = db.rawQuery(sql, null);
            if (mCursor == null) {
                throw new Exception("Cursor is null exception ");
            }
            while (mCursor.moveToNext()) {
                jtmc = new JtmcEntity();
                jtmc.JTID = mCursor.getInt(mCursor.getColumnIndex("ID"));
                jtmc.JTMC = mCursor.getString(mCursor.getColumnIndex("JTMC"));
                jtmc.VER = mCursor.getInt(mCursor.getColumnIndex("VER"));
                jtmc.CSGX = mCursor.getInt(mCursor.getColumnIndex("CSGX"));
                jtmc.PXBH = mCursor.getString(mCursor.getColumnIndex("PXBH"));
                jtmc.BMID = mCursor.getString(mCursor.getColumnIndex("BMID"));
                jtmc.SZJT = mCursor.getInt(mCursor.getColumnIndex("SZJT"));
                jtmc.KHJL = mCursor.getString(mCursor.getColumnIndex("KHJLXM"));
                jtmc.KHJLDH = mCursor.getString(mCursor.getColumnIndex("KHJLDH"));
                jtmc.LXR = mCursor.getString(mCursor.getColumnIndex("LXR"));
                jtmc.LXDH = mCursor.getString(mCursor.getColumnIndex("LXDH"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return jtmc;
    }

    // 添加登录用户信息的联系人
    public static boolean saveUser(Contact user) throws Exception {
        if (user == null) {
            throw new Exception("user is null exception ");
        }
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        db.delete("USER", null, null);
        ContentValues values = new ContentValues();
        values.put("ID", user.ID);
        values.put("XM", user.XM);
        values.put("XB", user.XB);
        values.put("CHM", user.CHM);
        values.put("DHM", user.DHM);
        values.put("BGDH", user.BGDH);
        values.put("SP", user.SP);
        values.put("BMID", user.BMID);
        values.put("ZW", user.ZW);
        values.put("EMAIL", user.EMAIL);
        values.put("IMG_URL", user.IMG_URL);
        values.put("GH", user.GH);
        values.put("IMSI", user.IMSI);
        values.put("PASSWORD", user.PASSWORD);
        values.put("BZ", user.BZ);
        values.put("JTID", user.JTID);
        values.put("QP", user.QP);
        values.put("YCBZ", user.YCBZ);
        values.put("PXBH", user.PXBH);
        values.put("SFYDYH", user.SFYDYH);
        values.put("JDGT", user.JDGT);
        db.insert("USER", null, values);
        if (MyDBHelper.updateData("insert", db, "USER", null, values) > 0) {
            return true;
        }
        return false;
    }

    // 登录用户联系人信息
    public static Contact getUserInfo() throws Exception {
        db = MyDBHelper.getWriteDatabase();

        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        // The inner joins drop a user whose department or firm row is missing, and LIMIT 1 keeps a
        // single row.
        String sql = "select distinct USER.*,DEPARTMENT.BMMC,FIRM.JTMC  from USER inner join DEPARTMENT on USER.BMID=DEPARTMENT.ID  inner join FIRM on USER.JTID=FIRM.ID  LIMIT 1 ";
        Cursor mCursor = db.rawQuery(sql, null);

        if (mCursor == null) {
            throw new Exception("cursor is null!");
        }
        Contact contact = null;
        if (mCursor.moveToNext()) {
            contact = convertToContact(mCursor);
            // getColumnIndex returns -1 for a column the query did not produce; the name fields
            // are only filled when the column exists.
            if (mCursor.getColumnIndex("JTMC") != -1) {
                contact.JTIDMC = mCursor.getString(mCursor.getColumnIndex("JTMC"));
            }
            if (mCursor.getColumnIndex("BMMC") != -1) {
                contact.BMIDMC = mCursor.getString(mCursor.getColumnIndex("BMMC"));
            }
        }
        mCursor.close();
        return contact;
    }

    // 保存或更新最后拉取短信的时间记录
    public static void savaOrUpdateLastPULLSMS_RECORD(String tel, ContentValues values) {
        Cursor mCursor = null;
        try {
            db = MyDBHelper.getWriteDatabase();
            mCursor = db.query("LastPULLSMS_RECORD", new String[] { "TIME" }, " TELNUM=? or LOCALHOST=? ",
                    new String[] { tel, tel }, null, null, null);
            if (mCursor.moveToNext()) {
                mCursor.close();
                db.update("LastPULLSMS_RECORD", values, " TELNUM=? or LOCALHOST=? ", new String[] { tel, tel });
            } else {
                db.insert("LastPULLSMS_RECORD", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mCursor.close();
        }

    }

    // 返回用户个人信息
    public static Contact getUser() throws Exception {
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        String sql = "select distinct USER.*,DEPARTMENT.BMMC,FIRM.JTMC  from USER inner join DEPARTMENT on USER.BMID=DEPARTMENT.ID  inner join FIRM on USER.JTID=FIRM.ID  LIMIT 1 ";
        Cursor mCursor = db.rawQuery(sql, null);
        if (!mCursor.moveToNext()) {
            mCursor.close();
            mCursor = db.rawQuery("select * from USER", null);
        }
        Contact contact = null;
        if (mCursor.moveToFirst()) {
            contact = convertToContact(mCursor);
            if (mCursor.getColumnIndex("JTMC") != -1) {
                contact.JTIDMC = mCursor.getString(mCursor.getColumnIndex("JTMC"));
            }
        }
        mCursor.close();
        return contact;
    }

    // 清空用户个人信息
    public static boolean clearUser() throws Exception {
        db = MyDBHelper.getWriteDatabase();

        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        if (MyDBHelper.updateData("clear", db, "USER", null, null) > 0) {// 清空数据
            return true;
        } else {
            return false;
        }
    }

    // 返回应用程序列表
    public static ArrayList<YYLBEntity> getAppList() throws Exception {
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        String sql = "select distinct USER.* , DEPARTMENT.BMMC as'BMMC' from USER inner join DEPARTMENT on USER.BMID=DEPARTMENT.ID";
        Cursor mCursor = db.rawQuery(sql, null);
        if (mCursor == null) {
            throw new Exception("cursor is null!");
        }
        ArrayList<YYLBEntity> apps = new ArrayList<YYLBEntity>();
        while (mCursor.moveToNext()) {
            YYLBEntity app = new YYLBEntity();
            app.FBSJ = mCursor.getString(mCursor.getColumnIndex("FBSJ"));
            app.ID = mCursor.getInt(mCursor.getColumnIndex("ID"));
            app.LBID = mCursor.getInt(mCursor.getColumnIndex("LBID"));
            app.LOGOURL = mCursor.getString(mCursor.getColumnIndex("LOGOURL"));
            app.PACKURL = mCursor.getString(mCursor.getColumnIndex("PACKURL"));
            app.SBLX = mCursor.getString(mCursor.getColumnIndex("SBLX"));
            app.SM = mCursor.getString(mCursor.getColumnIndex("SM"));
            app.urls = appString2List(mCursor.getString(mCursor.getColumnIndex("URLS")));
            app.VER = mCursor.getString(mCursor.getColumnIndex("VER"));
            app.WAPURL = mCursor.getString(mCursor.getColumnIndex("WAPURL"));
            app.YYDM = mCursor.getString(mCursor.getColumnIndex("YYDM"));
            app.YYLB = mCursor.getString(mCursor.getColumnIndex("YYLB"));
            app.YYMC = mCursor.getString(mCursor.getColumnIndex("YYMC"));
            apps.add(app);
        }
        mCursor.close();
        return apps;
    }

    // 把分号分隔的地址串拆成列表
    private static ArrayList<String> appString2List(String str) {
        ArrayList<String> list = new ArrayList<String>();
        if (str != null && !str.equals("")) {
            String strs[] = str.split(";");
            for (String url : strs) {
                list.add(url);
            }
        }
        return list;

    }

    // 返回id虚拟网号号码
    public static int getJTIDAtVPMN(String number) throws Exception {
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        if (number == null || "".equals(number)) {
            throw new Exception("Incoming number is null exception ");
        }
        String sql = "select jtid from contact inner join firm on contact.jtid=firm.id where contact.chm=? and dhm<>''";
        Cursor mCursor = db.rawQuery(sql, new String[] { number });
        int JTID = -1;
        if (mCursor.moveToNext()) {
            JTID = mCursor.getInt(mCursor.getColumnIndex("JTID"));

        }
        if (JTID <= 0) {
            JTID = -1;
        } else {
            mCursor.close();
        }
        return JTID;

    }

    // 获取数据库的MainJTID
    public static int getMainJTIDFromDB() throws Exception {
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        String sql = "select  jtid from user_firm where szjt=1";
        Cursor mCursor = db.rawQuery(sql, null);
        int JTID = -1;
        if (mCursor.moveToLast()) {
            JTID = mCursor.getInt(mCursor.getColumnIndex("JTID"));
        }
        if (JTID <= 0) {
            throw new Exception("JTID is illegal exception ");
        } else {
            mCursor.close();
        }
        return JTID;
    }

    // 判断是否有虚拟网号
    public static String hasShortNum() {
        String number = null;
        Cursor mCursor = null;
        try {
            db = MyDBHelper.getWriteDatabase();
            if (db == null) {
                throw new Exception("Database is null exception ");
            }
            String sql = "select distinct chm from user";
            mCursor = db.rawQuery(sql, null);
            while (mCursor.moveToNext()) {
                number = mCursor.getString(mCursor.getColumnIndex("CHM"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCursor.close();
        return number;
    }

    // 查询虚拟网号进行查询
    public static Contact searchFromVPMN(String number) throws Exception {
        Contact mContact = null;
        String local;
        int jtid = -1;
        db = MyDBHelper.getWriteDatabase();
        if (CacheData.user != null && TokenResponseEntity.getUserName() != null) {
            local = TokenResponseEntity.getUserName();
        } else if (hasShortNum() != null) {
            local = hasShortNum();
        } else {
            return mContact;
        }
        // getJTIDAtVPMN throws when local is empty, so an empty token user name ends the search
        // with an exception.
        jtid = getJTIDAtVPMN(local);
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        if (number == null || "".equals(number)) {
            throw new Exception("Incoming number is null exception ");
        }
        String sql = "select distinct contact.*,department.BMMC from contact inner join department on contact.bmid=department.id where contact.jtid="
                + jtid + " and contact.dhm=? order by ID desc";
        Cursor mCursor = db.rawQuery(sql, new String[] { number });
        mContact = null;

        if (mCursor.moveToNext()) {
            mContact = convertToContact(mCursor);
        }
        mCursor.close();
        return mContact;
    }

    // 本企业虚拟网号查询
    public static Contact searchFromCJT(String number) throws Exception {
        Contact mContact = null;
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        if (number == null || "".equals(number)) {
            throw new Exception("Incoming number is null exception ");
        }
        // count(*) collapses the match into one row carrying NUM. A contact is returned only when
        // exactly one contact with csgx '2' has this CHM; zero or several give null.
        String sql = "select distinct count(*) as NUM ,contact.*,department.BMMC from contact inner join department on contact.bmid=department.id where contact.csgx='2' and contact.chm=? order by ID desc";
        int nmuber = 0;
        Cursor mCursor = null;
        try {
            mCursor = db.rawQuery(sql, new String[] { number });
            if (mCursor.moveToNext()) {

                nmuber = (mCursor.getInt(mCursor.getColumnIndex("NUM")));
                mContact = convertToContact(mCursor);
            }

            if (nmuber == 1) {
                mCursor.close();
                return mContact;
            } else {
                mCursor.close();
                return null;
            }

        } catch (Exception e) {
            return mContact;
        } finally {

            mCursor.close();
        }
    }

    // 他人专家通虚拟网号查询
    public static Contact searchFromOtherZJT(String number) throws Exception {
        Contact mContact = null;
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        if (number == null || "".equals(number)) {
            throw new Exception("Incoming number is null exception ");
        }
        // Same lookup as the one in the enterprise's own firm, but for contacts with csgx '1', and
        // without the uniqueness check.
        String sql = "select distinct contact.*,department.BMMC from contact inner join department on contact.bmid=department.id where contact.csgx='1' and contact.chm=? order by ID desc";
        Cursor mCursor = db.rawQuery(sql, new String[] { number });
        mContact = null;
        if (mCursor.moveToNext()) {
            mContact = convertToContact(mCursor);

        }
        mCursor.close();
        return mContact;
    }

    // 在主集团中按号码查询
    public static Contact searchFromZJT(String number) throws Exception {
        int mainJTID = getMainJTIDFromDB();
        Contact mContact = null;
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        if (number == null || "".equals(number)) {
            throw new Exception("Incoming number is null exception ");
        }
        String sql = "select distinct contact.*,department.BMMC from contact inner join department on contact.bmid=department.id where contact.jtid="
                + mainJTID + "  and  contact.chm=? or REPLACE(contact.bgdh,'-','')=? order by ID desc";
        Cursor mCursor = db.rawQuery(sql, new String[] { number, number });
        mContact = null;
        if (mCursor.moveToNext()) {
            mContact = convertToContact(mCursor);

        }
        mCursor.close();
        return mContact;
    }

    // 在所有集团中按号码查询
    public static Contact searchFromJT(String number) throws Exception {
        // Called only for its check: the search throws when no valid main firm is stored, even
        // though the id itself is unused.
        getMainJTIDFromDB();
        Contact mContact = null;
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        if (number == null || "".equals(number)) {
            throw new Exception("Incoming number is null exception ");
        }
        String sql = "select distinct contact.*,department.BMMC from contact inner join department on contact.bmid=department.id   and  contact.chm=? or REPLACE(contact.bgdh,'-','')=? order by ID desc";
        Cursor mCursor = db.rawQuery(sql, new String[] { number, number });
        mContact = null;
        if (mCursor.moveToNext()) {
            mContact = convertToContact(mCursor);

        }
        mCursor.close();
        return mContact;
    }

    // 去掉号码前面的+86或86
    public static String replace86(String number) {
        // Strips only a leading "+86" or "86". "+8613800000000" becomes "13800000000", while an
        // "86" in the middle stays.
        Pattern nowPattern = Pattern.compile("^((\\+86)|(86))");
        Matcher nowMatcher = nowPattern.matcher(number);
        String tel = nowMatcher.replaceFirst("");
        return tel;
    }

    /**
     * 联系人的姓名全拼和简拼都会变成数字串，用于搜索 注意：不忽略本地的联系人
     */
    public static void resetSearchLists(Context context, int jtid) {

        int tempJtid = jtid > 0 ? jtid : CacheData.user.JTID;
        ArrayList<Contact> searchList;
        try {
            searchList = getAllContactsIgnoreLocation(context, tempJtid);
            for (Contact c : searchList) {
                // Spaces are removed from the full pinyin before mapping, so "zhang san" becomes
                // "94264726".
                c.XMLight = formatPinyin2Digit(c.QP.replace(" ", "").toLowerCase());
                c.CHMLight = formatPinyin2Digit(c.SP.toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 把拼音转为拨号键盘上的数字串
    public static String formatPinyin2Digit(String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        int len = name.length();
        char[] nums = new char[len];
        for (int i = 0; i < len; i++) {
            nums[i] = getOneNumFromAlpha(name.toLowerCase().charAt(i));
        }
        String s = new String(nums);
        return s;
    }

    // get one number
    private static char getOneNumFromAlpha(char firstAlpha) {
        char nums = 48;
        switch (firstAlpha) {
        case 'a':
        case 'b':
        case 'c':
            nums = 50;
            break;
        case 'd':
        case 'e':
        case 'f':
            nums = 51;
            break;
        case 'g':
        case 'h':
        case 'i':
            nums = 52;
            break;
        case 'j':
        case 'k':
        case 'l':
            nums = 53;
            break;
        case 'm':
        case 'n':
        case 'o':
            nums = 54;
            break;
        case 'p':
        case 'q':
        case 'r':
        case 's':
            nums = 55;
            break;
        case 't':
        case 'u':
        case 'v':
            nums = 56;
            break;
        case 'w':
        case 'x':
        case 'y':
        case 'z':
            nums = 57;
            break;
        default:
            nums = 48;
            break;
        }
        return nums;
    }

    // 获取当前用户的集团id
    public static int getJTID() {
        try {
            db = MyDBHelper.getWriteDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        Cursor cursor = db.query("USER", new String[] { "JTID" }, null, null, null, null, null);
        int JTID = 0;
        if (cursor.moveToFirst()) {
            JTID = cursor.getInt(0);
        }
        cursor.close();
        return JTID;
    }

    // 返回用户个人信息
    public static Contact getGRuser() {
        Contact contact = null;
        Cursor mCursor = null;
        try {
            db = MyDBHelper.getWriteDatabase();
            mCursor = db.query("USER", null, null, null, null, null, null);
            mCursor.moveToFirst();
            contact = convertToContact(mCursor);
            mCursor.close();
            return contact;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return null;
    }

    /**
     * Builds the path of names for contact id: the firm name first, then one department name for
     * each id in the department's SEQ, in order. A SEQ of "3-17-42" makes three lookups. Ids with
     * no row are skipped, and an unknown contact gives an empty list.
     */
    public static List<String> getDepNames(String id) {
        try {
            db = MyDBHelper.getWriteDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String seq = null;
        String jtid = null;
        String sql_dep = "select SEQ,JTID,BMMC from DEPARTMENT where ID =  (select BMID from CONTACT where ID = ?)";
        Cursor mCursor = db.rawQuery(sql_dep, new String[] { id });
        if (mCursor.moveToNext()) {

            seq = mCursor.getString(mCursor.getColumnIndex("SEQ"));
            jtid = mCursor.getString(mCursor.getColumnIndex("JTID"));

        }
        mCursor.close();

        List<String> depNames = new ArrayList<String>();

        if (jtid != null) {
            String sql_jtid = "select JTMC from FIRM where ID = ?";
            Cursor mCursor1 = db.rawQuery(sql_jtid, new String[] { jtid });
            if (mCursor1.moveToNext()) {
                String jtmc = mCursor1.getString(mCursor1.getColumnIndex("JTMC"));
                depNames.add(jtmc);

            }
        }

        if (seq != null) {
            String dep_ids[] = seq.split("-");
            for (String dep : dep_ids) {
                String sql_dep1 = "select SEQ,BMMC from DEPARTMENT where ID = ?";
                Cursor mCursor2 = db.rawQuery(sql_dep1, new String[] { dep });
                if (mCursor2.moveToNext()) {
                    String bmmc = mCursor2.getString(mCursor2.getColumnIndex("BMMC"));
                    depNames.add(bmmc);
                }
                mCursor2.close();
            }
        }

        return depNames;
    }
}
