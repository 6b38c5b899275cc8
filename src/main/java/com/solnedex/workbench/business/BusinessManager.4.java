package com.solnedex.workbench.business;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbenck.data.common.pojo.Contact;
import java.util.ArrayList;
import java.util.List;

public class BusinessManager {
    /**
     * This static handle is shared by every method. Each method reassigns it from MyDBHelper
     * before use, so none of them relies on a value left by another call.
     */
    private static SQLiteDatabase db = null;

    /**
     * Every early exit returns a fresh blank Contact, never null. That covers empty input, no
     * database, a null cursor, no matching row and any exception. Callers must tell "not found"
     * apart by its fields, not by a null check.
     */
    public static Contact getFirmContactByIMSI(String iMSI) {
        Contact firmContact = new Contact();
        if (iMSI == null || "".equals(iMSI)) {
            return new Contact();
        }
        try {
            db = MyDBHelper.getWriteDatabase();
            if (db == null) {
                return new Contact();
            }
            // LIMIT 1 means that when several rows share the IMSI, only whichever one SQLite
            // returns first is used.
            Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  IMSI = ?  LIMIT 1 ", new String[]{iMSI});
            if (cursor == null) {
                return new Contact();
            }
            if (cursor.moveToNext()) {
                firmContact = new Contact();
                firmContact.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                firmContact.XM = cursor.getString(cursor.getColumnIndex("XM"));
                firmContact.XB = cursor.getString(cursor.getColumnIndex("XB"));
                firmContact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
                firmContact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
                firmContact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
                firmContact.SP = cursor.getString(cursor.getColumnIndex("SP"));
                firmContact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
                firmContact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
                firmContact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
                firmContact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
                firmContact.GH = cursor.getString(cursor.getColumnIndex("GH"));
                firmContact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
                firmContact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
                firmContact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
                firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
                firmContact.QP = cursor.getString(cursor.getColumnIndex("QP"));
                firmContact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
                firmContact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
                firmContact.CSGX = cursor.getString(cursor.getColumnIndex("CSGX"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("getFirmContactByTel", e.toString());
            return new Contact();
        }
        return firmContact;
    }

    /**
     * Same contract as the IMSI lookup: a blank Contact, never null. Only rows with CSGX '1' are
     * considered, so a number stored only under another CSGX value is treated as not found.
     */
    public static Contact getFirmContactByTel(String tel) {
        Contact firmContact = new Contact();
        if (tel == null || "".equals(tel)) {
            return new Contact();
        }
        try {
            db = MyDBHelper.getWriteDatabase();
            if (db == null) {
                return new Contact();
            }
            Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  CHM = ? AND  CSGX = '1'  LIMIT 1 ", new String[]{tel});
            if (cursor == null) {
                return new Contact();
            }
            if (cursor.moveToNext()) {
                firmContact = new Contact();
                firmContact.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                firmContact.XM = cursor.getString(cursor.getColumnIndex("XM"));
                firmContact.XB = cursor.getString(cursor.getColumnIndex("XB"));
                firmContact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
                firmContact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
                firmContact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
                firmContact.SP = cursor.getString(cursor.getColumnIndex("SP"));
                firmContact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
                firmContact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
                firmContact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
                firmContact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
                firmContact.GH = cursor.getString(cursor.getColumnIndex("GH"));
                firmContact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
                firmContact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
                firmContact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
                firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
                firmContact.QP = cursor.getString(cursor.getColumnIndex("QP"));
                firmContact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
                firmContact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
                firmContact.CSGX = cursor.getString(cursor.getColumnIndex("CSGX"));
                firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("getFirmContactByTel", e.toString());
            return new Contact();
        }
        return firmContact;
    }

    /**
     * Matches the number within one JTID only, with no CSGX filter. It returns a blank Contact
     * rather than null on every failure path.
     */
    public static Contact getUserByTel(String tel, int jtid) {
        Contact firmContact = new Contact();
        if (tel == null || "".equals(tel)) {
            return new Contact();
        }
        try {
            db = MyDBHelper.getWriteDatabase();
            if (db == null) {
                return new Contact();
            }
            // rawQuery binds its selection arguments as strings, so jtid is passed as its decimal
            // text, e.g. 42 becomes "42".
            Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  CHM = ? AND  JTID = ?  LIMIT 1 ", new String[]{tel, String.valueOf(jtid)});
            if (cursor == null) {
                return new Contact();
            }
            if (cursor.moveToNext()) {
                firmContact = new Contact();
                firmContact.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                firmContact.XM = cursor.getString(cursor.getColumnIndex("XM"));
                firmContact.XB = cursor.getString(cursor.getColumnIndex("XB"));
                firmContact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
                firmContact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
                firmContact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
                firmContact.SP = cursor.getString(cursor.getColumnIndex("SP"));
                firmContact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
                firmContact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
                firmContact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
                firmContact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
                firmContact.GH = cursor.getString(cursor.getColumnIndex("GH"));
                firmContact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
                firmContact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
                firmContact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
                firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
                firmContact.QP = cursor.getString(cursor.getColumnIndex("QP"));
                firmContact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
                firmContact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
                firmContact.CSGX = cursor.getString(cursor.getColumnIndex("CSGX"));
                firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("getFirmContactByTel", e.toString());
            return new Contact();
        }
        return firmContact;
    }

    /**
     * Returns only DHM for a CSGX '1' row. Empty input, a missing database, a null cursor and any
     * exception all return an empty string. A matched row whose DHM is NULL in the table can give
     * null.
     */
    public static String getFirmContactDHMByTel(String tel) {
        Contact firmContact = null;
        if (tel == null || "".equals(tel)) {
            return "";
        }
        try {
            db = MyDBHelper.getWriteDatabase();
            if (db == null) {
                return "";
            }
            Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  CHM = ? AND  CSGX = '1'  LIMIT 1 ", new String[]{tel});
            if (cursor == null) {
                return "";
            }
            if (cursor.moveToNext()) {
                firmContact = new Contact();
                firmContact.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                firmContact.XM = cursor.getString(cursor.getColumnIndex("XM"));
                firmContact.XB = cursor.getString(cursor.getColumnIndex("XB"));
                firmContact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
                firmContact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
                firmContact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
                firmContact.SP = cursor.getString(cursor.getColumnIndex("SP"));
                firmContact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
                firmContact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
                firmContact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
                firmContact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
                firmContact.GH = cursor.getString(cursor.getColumnIndex("GH"));
                firmContact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
                firmContact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
                firmContact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
                firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
                firmContact.QP = cursor.getString(cursor.getColumnIndex("QP"));
                firmContact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
                firmContact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
            }
            cursor.close();
            return firmContact.DHM;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns only XB for a CSGX '1' row, and an empty string when nothing matches or anything
     * fails. A stored NULL XB comes back as null.
     */
    public static String getFirmContactXBByTel(String tel) {
        Contact firmContact = null;
        if (tel == null || "".equals(tel)) {
            return "";
        }
        try {
            db = MyDBHelper.getWriteDatabase();
            if (db == null) {
                return "";
            }
            Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  CHM = ? AND  CSGX = '1'  LIMIT 1 ", new String[]{tel});
            if (cursor == null) {
                return "";
            }
            if (cursor.moveToNext()) {
                firmContact = new Contact();
                firmContact.XM = cursor.getString(cursor.getColumnIndex("XM"));
                firmContact.XB = cursor.getString(cursor.getColumnIndex("XB"));
                firmContact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
                firmContact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
                firmContact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
                firmContact.SP = cursor.getString(cursor.getColumnIndex("SP"));
                firmContact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
                firmContact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
                firmContact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
                firmContact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
                firmContact.GH = cursor.getString(cursor.getColumnIndex("GH"));
                firmContact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
                firmContact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
                firmContact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
                firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
                firmContact.QP = cursor.getString(cursor.getColumnIndex("QP"));
                firmContact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
                firmContact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
            }
            cursor.close();
            // firmContact stays null when the cursor had no row.
            if (firmContact == null) {
                return "";
            }
            return firmContact.XB;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Looks a number up across every CSGX '1' row, then every CSGX '2' row. Empty input gives
     * null, and so does a number that matches neither. Unlike the Contact-returning lookups above,
     * a missing database throws instead of giving a blank result.
     */
    public static Contact getContactsByTelInAllFirm(String tel) throws Exception {
        Contact firmContact = null;
        if (tel == null || "".equals(tel)) {
            return null;
        }
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        // Look for CSGX '1' first, then fall back to CSGX '2'
        Cursor cursor = db.rawQuery("SELECT * FROM CONTACT LEFT JOIN DEPARTMENT on CONTACT.BMID = DEPARTMENT.ID WHERE CONTACT.CHM = ? AND  CONTACT.CSGX = '1' LIMIT 1 ", new String[]{tel});
        // The first cursor is closed here only when it is empty, because getSingleContactByCursor
        // closes the one it is given.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            firmContact = getSingleContactByCursor(db.rawQuery("SELECT * FROM CONTACT LEFT JOIN DEPARTMENT on CONTACT.BMID = DEPARTMENT.ID WHERE CONTACT.CHM = ? AND  CONTACT.CSGX = '2' LIMIT 1 ", new String[]{tel}));
        } else {
            firmContact = getSingleContactByCursor(cursor);
        }
        return firmContact;
    }

    /**
     * Maps the first row of a cursor from a CONTACT LEFT JOIN DEPARTMENT query. It reads JDGT and
     * BMMC as well as the CONTACT columns, so the cursor must come from a query that returns both.
     * It returns null for a null or empty cursor. Otherwise it takes ownership of the cursor and
     * closes it after reading.
     */
    public static Contact getSingleContactByCursor(Cursor cursor) {
        Contact firmContact = new Contact();
        if (cursor == null) {
            return null;
        }
        if (cursor.getCount() == 0) {
            return null;
        }
        if (cursor.moveToNext()) {
            firmContact.ID = cursor.getInt(cursor.getColumnIndex("ID"));
            firmContact.XM = cursor.getString(cursor.getColumnIndex("XM"));
            firmContact.XB = cursor.getString(cursor.getColumnIndex("XB"));
            firmContact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
            firmContact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
            firmContact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
            firmContact.SP = cursor.getString(cursor.getColumnIndex("SP"));
            firmContact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
            firmContact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
            firmContact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
            firmContact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
            firmContact.GH = cursor.getString(cursor.getColumnIndex("GH"));
            firmContact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
            firmContact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
            firmContact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
            firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
            firmContact.QP = cursor.getString(cursor.getColumnIndex("QP"));
            firmContact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
            firmContact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
            // Any nonzero JDGT value counts as true. For example, 0 gives false, and 1 or 2 gives
            // true.
            short jdgt = cursor.getShort(cursor.getColumnIndex("JDGT"));
            if (jdgt == 0) {
                firmContact.JDGT = false;
            } else {
                firmContact.JDGT = true;
            }
            // BMMC comes from the joined DEPARTMENT row. Because of the LEFT JOIN, a contact whose
            // BMID has no department still gets mapped here.
            firmContact.BMIDMC = cursor.getString(cursor.getColumnIndex("BMMC"));
        }
        cursor.close();
        return firmContact;
    }

    /**
     * Both phone-number lookups delegate unchanged, so they share the CSGX '1' then '2' order and
     * the null-when-absent result.
     */
    public static Contact getFirmContactByPhoneNumber(String phoneNumber) throws Exception {
        return getContactsByTelInAllFirm(phoneNumber);
    }

    public static Contact getFirmContactByPhoneNumber1(String phoneNumber) throws Exception {
        return getContactsByTelInAllFirm(phoneNumber);
    }

    /**
     * Loads a reduced set of fields for a CSGX '1' row. ID, SP, GH, IMSI, PASSWORD, BZ, QP and
     * PXBH are left at their Contact defaults. Empty input or no matching row gives null. A
     * missing database or a null cursor throws.
     */
    public static Contact getBasicsinformationBytel(String tel) throws Exception {
        Contact firmContact = null;
        if (tel == null || "".equals(tel)) {
            return null;
        }
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  CHM = ? AND  CSGX = '1'  LIMIT 1 ", new String[]{tel});
        if (cursor == null) {
            throw new Exception("cursor is null!");
        }
        if (cursor.moveToNext()) {
            firmContact = new Contact();
            firmContact.XM = cursor.getString(cursor.getColumnIndex("XM"));
            firmContact.XB = cursor.getString(cursor.getColumnIndex("XB"));
            firmContact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
            firmContact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
            firmContact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
            firmContact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
            firmContact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
            firmContact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
            firmContact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
            firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
            firmContact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
            short jdgt = cursor.getShort(cursor.getColumnIndex("JDGT"));
            if (jdgt == 0) {
                firmContact.JDGT = false;
            } else {
                firmContact.JDGT = true;
            }
        }
        cursor.close();
        return firmContact;
    }

    /**
     * The same argument is matched first against CHM and then against XM. Callers may therefore
     * pass either a phone number or a name. Empty input gives null.
     */
    public static String getImgByChmOrXm(String chm) throws Exception {
        if (chm == null || "".equals(chm)) {
            return null;
        }
        String url = "";
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  CHM = ? LIMIT 1 ", new String[]{chm});
        if (cursor == null) {
            throw new Exception("cursor is null!");
        }
        if (cursor.moveToNext()) {
            url = cursor.getString(cursor.getColumnIndex("IMG_URL"));
        }
        cursor.close();
        // No row found by phone number: look the picture up by name instead
        if (url == "") {
            if (TextUtils.isEmpty(chm)) {
                return null;
            }
            db = MyDBHelper.getWriteDatabase();
            if (db == null) {
                throw new Exception("Database is null exception ");
            }
            cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  XM = ?", new String[]{chm});
            if (cursor == null) {
                throw new Exception("cursor is null!");
            }
            // Several contacts can share a name, so the loop keeps the IMG_URL of the last
            // matching row.
            while (cursor.moveToNext()) {
                url = cursor.getString(cursor.getColumnIndex("IMG_URL"));
            }
            cursor.close();
        }
        return url;
    }

    /**
     * Returns every contact whose XM equals the name, with no row limit. An empty name gives null,
     * not an empty list. A name with no match gives an empty list. A missing database or a null
     * cursor throws.
     */
    public static List<Contact> getFirmContactByName(String name) throws Exception {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  XM = ?", new String[]{name});
        if (cursor == null) {
            throw new Exception("cursor is null!");
        }
        List<Contact> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            Contact firmContact = new Contact();
            firmContact.XM = cursor.getString(cursor.getColumnIndex("XM"));
            // Here ID is read with getLong, while the single-row mappers read it with getInt.
            firmContact.ID = cursor.getLong(cursor.getColumnIndex("ID"));
            firmContact.XB = cursor.getString(cursor.getColumnIndex("XB"));
            firmContact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
            firmContact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
            firmContact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
            firmContact.SP = cursor.getString(cursor.getColumnIndex("SP"));
            firmContact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
            firmContact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
            firmContact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
            firmContact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
            firmContact.GH = cursor.getString(cursor.getColumnIndex("GH"));
            firmContact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
            firmContact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
            firmContact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
            firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
            firmContact.QP = cursor.getString(cursor.getColumnIndex("QP"));
            firmContact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
            firmContact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
            list.add(firmContact);
        }
        cursor.close();
        return list;
    }
}
