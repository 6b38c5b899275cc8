package com.solnedex.workbench.business;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import com.solnedex.workbench.ability.ContactUtil;
import com.solnedex.workbench.ability.DateUtil;
import com.solnedex.workbench.ability.FileUtil;
import com.solnedex.workbench.ability.SortByNameLength;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.Groups;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusinessManager {

    /**
     * This field is shared across all calls and reassigned by most of them; getListBySql uses
     * whatever was stored last.
     */
    private static SQLiteDatabase db = null;
    /**
     * These four lists hold one search's partial results until mergeContacts combines and clears
     * them.
     */
    private static ArrayList<Contact> localPingyinContacts = null;
    private static ArrayList<Contact> firmPingyinContacts = null;
    private static ArrayList<Contact> localTelContacts = null;
    private static ArrayList<Contact> firmTelContacts = null;

    public static void openFile(Context context, File file) throws Exception {
        FileUtil.openFile(context, file);
    }

    public static void openFile(Context context, InputStream is) throws Exception {
        // The stream's content is taken as a file path, decoded with the platform default charset.
        // The stream is not closed here.
        String path = new String(InputStreamToByte(is));
        File file = new File(path);
        FileUtil.openFile(context, file);

    }

    private static byte[] InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        // Reads one byte at a time until end of stream.
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    public static String getCurTime(long time) throws Exception {
        // The result is DateUtil's date text, two spaces, then 24-hour time such as "14:05".
        return DateUtil.datMatches(time) + "  " + DateUtil.getCurTime(time, "HH:mm");
    }

    private static ArrayList<Contact> getLocalPingyinContacts(ArrayList<Contact> localContacts, Context context, String key) throws Exception {
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        for (Contact c : localContacts) {
            if (filterContacts(key, c, 1)) {
                contacts.add(c);
            }
        }
        return contacts;
    }

    private static ArrayList<Contact> getLocalTelContacts(ArrayList<Contact> localContacts, String key) throws Exception {
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        for (Contact c : localContacts) {
            if (filterContacts(key, c, 2)) {
                contacts.add(c);
            }
        }
        return contacts;
    }

    public static String createSql(int type, String company, String number) throws Exception {
        StringBuffer sb = new StringBuffer();

        StringBuffer seat = new StringBuffer();

        switch (type) {
            case 2:
                // Keys of three or more digits also search CHM; shorter keys search DHM only. Rows
                // come shortest trimmed name first.
                if (number.length() >= 3) {
                    sb.append("select * from (select * from CONTACT where JTID = " + DatabaseUtils.sqlEscapeString(company) + ") where DHM " + " like("
                            + DatabaseUtils.sqlEscapeString("%" + number + "%") + ") or CHM like (" + DatabaseUtils.sqlEscapeString("%" + number + "%") + ") order by length(trim(XM)) asc  ");
                } else {
                    sb.append("select * from (select * from CONTACT where JTID = " + DatabaseUtils.sqlEscapeString(company) + ") where DHM " + " like("
                            + DatabaseUtils.sqlEscapeString("%" + number + "%") + ") order by length(trim(XM)) asc  ");
                }
                break;
            case 1:
            case 3:
                // A non-numeric key yields null rather than a query. getListBySql treats null as
                // no query and returns null.
                if (!isNumber(number)) {
                    return null;
                }
                ArrayList<String> pingyin = new ArrayList<String>();
                for (int i = 0; i < number.length(); i++) {
                    switch (Integer.parseInt(number.charAt(i) + "")) {
                        // Digits 0 and 1 fall through into default, so each adds "^" twice. The
                        // type check below never breaks, because only types 1 and 3 reach this
                        // branch.
                        case 0:
                        case 1:
                            if (type != 1 && type != 3) {
                                break;
                            }
                            pingyin.add("^");
                        default:
                            pingyin.add("^");
                            break;
                        case 2:
                            pingyin.add("a");
                            pingyin.add("b");
                            pingyin.add("c");
                            break;
                        case 3:
                            pingyin.add("d");
                            pingyin.add("e");
                            pingyin.add("f");
                            break;
                        case 4:
                            pingyin.add("g");
                            pingyin.add("h");
                            pingyin.add("i");
                            break;
                        case 5:
                            pingyin.add("j");
                            pingyin.add("k");
                            pingyin.add("l");
                            break;
                        case 6:
                            pingyin.add("m");
                            pingyin.add("n");
                            pingyin.add("o");
                            break;
                        case 7:
                            pingyin.add("p");
                            pingyin.add("q");
                            pingyin.add("r");
                            pingyin.add("s");
                            break;
                        case 8:
                            pingyin.add("t");
                            pingyin.add("u");
                            pingyin.add("v");
                            break;
                        case 9:
                            pingyin.add("w");
                            pingyin.add("x");
                            pingyin.add("y");
                            pingyin.add("z");
                            break;
                    }
                    if (type == 3) {
                        if (i == 0) {
                            // The first digit builds the base query: this company's contacts whose
                            // QP, with spaces removed, starts with one of the digit's letters.
                            sb.append("  select * from (select * from (select * from CONTACT where JTID =" + DatabaseUtils.sqlEscapeString(company) + " ) where QP in( select QP from CONTACT where ");
                            for (int k = 0; k < pingyin.size(); k++) {
                                if (k == 0) {
                                    sb.append("  replace(QP,' ','') like('" + seat + pingyin.get(k) + "%') ");
                                } else {
                                    sb.append(" or replace(QP,' ','') like('" + seat + pingyin.get(k) + "%')");
                                }
                            }
                            sb.append("))");
                        } else {
                            // Each later digit wraps the query built so far as "select * from (
                            // ... contactN where ... )". The earlier result is aliased contactN
                            // and narrowed by one more position. This prefix and the ")" appended
                            // after the loop must stay paired.
                            sb.insert(0, "select * from (");
                            for (int k = 0; k < pingyin.size(); k++) {
                                if (k == 0) {
                                    sb.insert(sb.length(), " contact" + i + " where replace(QP,' ','') like('" + seat + pingyin.get(k) + "%')");
                                } else {
                                    sb.insert(sb.length(), " or  replace(QP,' ','') like('" + seat + pingyin.get(k) + "%')");
                                }
                            }
                            sb.insert(sb.length(), ")  ");
                        }
                        // seat holds one "_" per digit already handled, so digit i's letters are
                        // tested at position i. For key "23" the first pass matches 'a%','b%','c%'
                        // and the second '_d%','_e%','_f%'.
                        seat.append("_");
                        pingyin.clear();
                    } else {
                        if (type == 1) {
                            if (i == 0) {
                                // This is the same base query as type 3, but on SP, the initials,
                                // and with spaces left in.
                                sb.append("  select * from (select * from (select * from CONTACT where JTID =" + DatabaseUtils.sqlEscapeString(company) + "  ) where SP in( select SP from CONTACT where ");
                                for (int k = 0; k < pingyin.size(); k++) {
                                    if (k == 0) {
                                        sb.append("  SP like('" + seat + pingyin.get(k) + "%')");
                                    } else {
                                        sb.append(" or SP like('" + seat + pingyin.get(k) + "%') ");
                                    }
                                }
                                sb.append("))");
                            } else {
                                sb.insert(0, "select * from (");
                                for (int k = 0; k < pingyin.size(); k++) {
                                    if (k == 0) {
                                        sb.insert(sb.length(), " contact" + i + " where SP like('" + seat + pingyin.get(k) + "%')  ");
                                    } else {
                                        sb.insert(sb.length(), " or SP like('" + seat + pingyin.get(k) + "%')  ");
                                    }
                                }
                                sb.insert(sb.length(), ")  ");
                            }
                            seat.append("_");
                            pingyin.clear();
                        }
                    }
                }
                break;
            default:
                throw new Exception("Unnow sql type exception!");
        }
        // This is appended with no leading space. Every branch ends in whitespace or ")", which
        // keeps "limit" a separate token. The result is capped at 100 rows.
        sb.insert(sb.length(), "limit 100");
        return sb.toString();
    }

    private static ArrayList<Contact> getContactById(String[] ids) throws Exception {
        if ((ids != null) && (ids.length > 0)) {
        } else {
            throw new Exception("getContactById:参数异常");
        }
        // This also replaces the shared db that getListBySql uses.
        db = MyDBHelper.getWriteDatabase();
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        Cursor cursor = null;
        for (String id : ids) {
            // There is one query per id, and each cursor is closed before the next. Results follow
            // the order of ids, and an id listed twice is fetched twice.
            cursor = db.query("CONTACT", null, "  ID" + "=?", new String[]{id}, null, null, null);
            contacts.addAll(getContactByCursor(cursor));
            cursor.close();
        }

        return contacts;
    }

    private static ArrayList<Contact> getIndividualById(Context context, String[] ids) throws Exception {
        if ((ids != null) && (ids.length > 0)) {
        } else {
            throw new Exception("getContactById:参数异常");
        }
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        for (String id : ids) {
            // Null and empty ids are skipped, so a group stored with "" individuals gets an empty
            // list.
            if (id != null && !id.equals("")) {
                contacts.addAll(ContactUtil.getIndividualContactList(context, "contact_id=" + id));
            }
        }
        return contacts;
    }

    private static ArrayList<Contact> getListBySql(String sql) throws Exception {
        ArrayList<Contact> list = null;
        if (sql != null && !"".equals(sql)) {
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                list = getContactByCursor(cursor);
                cursor.close();
            }
        }
        return list;

    }

    private static ArrayList<Contact> getFirmPingyinContacts(String key, String company)
            throws Exception {
        // getListBySql reads the static db instead of fetching one, so db must be set before these
        // calls. Initial-letter matches come first and full-pinyin matches after; a contact
        // matching both appears twice.
        db = MyDBHelper.getWriteDatabase();
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        contacts.addAll(getListBySql(createSql(1, company, key)));
        contacts.addAll(getListBySql(createSql(3, company, key)));
        return contacts;
    }

    public static ArrayList<Contact> getFirmTelContacts(String key, String company)
            throws Exception {
        ArrayList<Contact> list = null;
        // Returns null, not an empty list, for an empty or non-numeric key.
        if ((key != null && !"".equals(key)) && BusinessManager.isNumber(key)) {
            db = MyDBHelper.getWriteDatabase();
            String sql = createSql(2, company, key);
            if (sql != null && !"".equals(sql)) {
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    list = getContactByCursor(cursor);
                    cursor.close();
                }
            }
        }
        return list;
    }

    public static boolean saveGroup(Groups group) throws Exception {
        if (group != null) {
        } else {
            throw new Exception("group is null exception ");
        }
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        ContentValues values = new ContentValues();
        StringBuffer sb = new StringBuffer();
        StringBuffer individual = new StringBuffer();
        // IDs are stored as one comma-joined string, e.g. 3, 7, 12 gives "3,7,12", and an empty
        // list gives "". getGroups splits this same format, so both must change together.
        for (int i = 0; i < group.contacts.size(); i++) {
            sb.append("" + group.contacts.get(i).ID);
            if (i < group.contacts.size() - 1) {
                sb.append(",");
            }
        }
        for (int i = 0; i < group.individuals.size(); i++) {
            individual.append("" + group.individuals.get(i).ID);
            if (i < group.individuals.size() - 1) {
                individual.append(",");
            }
        }

        values.put("NAME", group.name);
        values.put("CONTACT_ID", sb.toString());
        values.put("INDIVIDUAL_ID", individual.toString());
        long result = MyDBHelper.updateData("insert", db, "GROUPS", null, values);
        // Success means updateData returned a positive value.
        return result > 0 ? true : false;
    }

    public static boolean deleteGroup(Groups group) throws Exception {
        if (group != null) {
        } else {
            throw new Exception("group is null exception ");
        }

        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        ContentValues values = new ContentValues();
        values.put("ID", group.id);
        long result = MyDBHelper.updateData("delete", db, "GROUPS", null, values);
        return result > 0 ? true : false;
    }

    public static boolean updateGroup(Groups group) throws Exception {
        if (group != null) {
        } else {
            throw new Exception("meet is null exception ");
        }
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        ContentValues values = new ContentValues();
        StringBuffer sb = new StringBuffer();
        StringBuffer individual = new StringBuffer();
        for (int i = 0; i < group.contacts.size(); i++) {
            sb.append("" + group.contacts.get(i).ID);
            if (i < group.contacts.size() - 1) {
                sb.append(",");
            }
        }
        for (int i = 0; i < group.individuals.size(); i++) {
            individual.append("" + group.individuals.get(i).ID);
            if (i < group.individuals.size() - 1) {
                individual.append(",");
            }
        }

        values.put("NAME", group.name);
        values.put("ID", group.id);
        values.put("CONTACT_ID", sb.toString());
        values.put("INDIVIDUAL_ID", individual.toString());
        long result = MyDBHelper.updateData("update", db, "GROUPS", null, values);
        return result > 0 ? true : false;
    }

    public static ArrayList<Groups> getGroups(Context context) throws Exception {
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        Cursor cursor = db.query("GROUPS", null, null, null, null, null, null);
        if (cursor == null) {
            throw new Exception("cursor is null!");
        }

        ArrayList<Groups> contacts = new ArrayList<Groups>();
        while (cursor.moveToNext()) {
            Groups group = new Groups();
            group.name = cursor.getString(cursor.getColumnIndex("NAME"));
            group.id = cursor.getInt(cursor.getColumnIndex("ID"));
            String contact = cursor.getString(cursor.getColumnIndex("CONTACT_ID"));
            String[] ids;
            // A string without a comma, including "", becomes a one-element array, so the lookups
            // below never get an empty array from here.
            if (contact.indexOf(",") > -1) {
                ids = contact.split(",");
            } else {
                ids = new String[]{contact};
            }
            contact = cursor.getString(cursor.getColumnIndex("INDIVIDUAL_ID"));
            String[] individuals;
            if (contact.indexOf(",") > -1) {
                individuals = contact.split(",");
            } else {
                individuals = new String[]{contact};
            }
            if ((ids != null) && (ids.length > 0)) {
                group.contacts = getContactById(ids);
            }
            if ((individuals != null) && (individuals.length > 0)) {
                group.individuals = getIndividualById(context, individuals);
            }
            contacts.add(group);
        }
        cursor.close();
        return contacts;
    }

    private static ArrayList<Contact> mergeContacts(String key) throws Exception {
        // All four static lists must be filled before this call, since addAll below throws on
        // null. The highlight methods themselves skip a null list.
        lightCHM(firmTelContacts, key);
        lightCHM(localTelContacts, key);
        lightFirmXM(firmPingyinContacts, key);
        lightLocalXM(localPingyinContacts, key);
        ArrayList<Contact> result = new ArrayList<Contact>();
        result.addAll(localPingyinContacts);
        result.addAll(firmPingyinContacts);
        // Only name matches are sorted by SortByNameLength. Number matches follow in
        // local-then-firm order, unsorted.
        Collections.sort(result, new SortByNameLength());
        result.addAll(localTelContacts);
        result.addAll(firmTelContacts);

        // The lists are cleared so the next search starts empty; result still holds the contacts.
        localPingyinContacts = null;
        firmPingyinContacts = null;
        localTelContacts = null;
        firmTelContacts = null;
        Runtime.getRuntime().gc();
        return result;
    }

    public static void lightFirmXM(ArrayList<Contact> list, String key)
            throws Exception {
        if (list != null) {
            ArrayList<String> pingyinList = getPingYinCode(key, 0);
            if (pingyinList != null && pingyinList.size() > 0) {
                // With entries shaped like digit2Pinyin's, e.g. "[a||b||c]" and "[d||e||f]", the
                // list text "[[a||b||c], [d||e||f]]" collapses to "[a||b||c][d||e||f]". That gives
                // one character class per key digit.
                String pattern = pingyinList.toString();
                pattern = pattern.replace(", ", "");
                pattern = pattern.replace("[[", "[");
                pattern = pattern.replace("]]", "]");
                if (pattern != null) {
                    Pattern p = Pattern.compile(pattern);
                    for (Contact contact : list) {
                        Matcher m = p.matcher(contact.SP);
                        if (m.find()) {
                            // The match runs on SP, one initial per name character, so its start
                            // and end double as indices into XM.
                            contact.XMLight = contact.XM.substring(0, m.start()) + "<font color='#007FFF'>" + contact.XM.substring(m.start(), m.end())
                                    + "</font>" + contact.XM.substring(m.end(), contact.XM.length());
                        } else {
                            lightQP(contact, pingyinList);
                        }
                    }
                }
            }
        }
    }

    public static void lightQP(Contact contact, ArrayList<String> pingyinList) {
        if (contact.QP != null && !contact.QP.equals("")) {
            int index = 0;
            ArrayList<String> pingyin = new ArrayList<String>();
            pingyin.addAll(pingyinList);
            // The bound is <= so that when the key covers the whole QP, the extra pass reaches the
            // else branch and still counts the last syllable.
            for (int i = 0; i <= contact.QP.length(); i++) {
                if (i < pingyin.size() && i < contact.QP.length()) {
                    if ((contact.QP.charAt(i) + "").equals(" ")) {
                        index++;
                        // Inserting a space into the copy keeps pattern i aligned with QP
                        // character i, and index counts syllables passed. With QP "zhang san" and
                        // key "zhangs" (6 patterns), the space at 5 makes index 1 and 's' matches.
                        // At i=7 the list is used up, index becomes 2, and the first two
                        // characters of XM are lit. With "zhangx" the mismatch at 6 still leaves
                        // index 1.
                        pingyin.add(i, " ");
                    } else {
                        Pattern qpPattern = Pattern.compile(pingyin.get(i));
                        Matcher m = qpPattern.matcher(contact.QP.charAt(i) + "");
                        if (!m.find()) {
                            break;
                        }
                    }
                } else {
                    index++;
                    break;
                }
            }
            // index counts syllables but is used as a character count into XM, one name character
            // per syllable.
            if (index > 0) {
                contact.XMLight = "<font color='#007FFF'>" + contact.XM.substring(0, index) + "</font>"
                        + contact.XM.substring(index, contact.XM.length());
            }

        }
    }

    public static void lightLocalXM(ArrayList<Contact> list, String number) throws Exception {
        if (list != null) {
            ArrayList<String> pingyinList = getPingYinCode(number, 1);
            if (pingyinList != null && pingyinList.size() > 0) {
                String pattern = pingyinList.toString();
                pattern = pattern.replace(", ", "");
                pattern = pattern.replace("[[", "[");
                pattern = pattern.replace("]]", "]");
                Pattern p = Pattern.compile(pattern);
                for (Contact contact : list) {
                    try {
                        // Local contacts get SP rebuilt from QP here. A failure is printed and the
                        // old SP is kept.
                        contact.SP = getSP(BusinessManager.clearAllChinese(contact.QP));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (contact.SP != null && !contact.SP.equals("")) {
                        Matcher m = p.matcher(contact.SP);
                        if (m.find()) {
                            contact.XMLight = contact.XM.substring(0, m.start()) + "<font color='#007FFF'>" + contact.XM.substring(m.start(), m.end()) + "</font>" + contact.XM.substring(m.end(), contact.XM.length());
                        } else {
                            String qp = BusinessManager.clearAllChinese(contact.QP);
                            int index = 0;
                            ArrayList<String> pingyin = new ArrayList<String>();
                            pingyin.addAll(pingyinList);
                            for (int i = 0; i <= qp.length(); i++) {
                                if (i < pingyin.size() && i < qp.length()) {
                                    if ((qp.charAt(i) + "").equals(" ")) {
                                        index++;
                                        pingyin.add(i, " ");
                                    } else {
                                        Pattern qpPattern = Pattern.compile(pingyin.get(i));
                                        Matcher fm = qpPattern.matcher(qp.charAt(i) + "");
                                        if (!fm.find()) {
                                            break;
                                        }
                                    }
                                } else {
                                    index++;
                                    break;
                                }
                            }
                            if (index > 0) {
                                contact.XMLight = "<font color='#007FFF'>" + contact.XM.substring(0, index) + "</font>"
                                        + contact.XM.substring(index, contact.XM.length());
                            }
                        }
                    } else {
                        // An empty SP ends the whole method, so the remaining contacts in the list
                        // keep their previous XMLight.
                        return;
                    }
                }
            }
        }
    }

    private static String getSP(String QP) throws Exception {
        String s = "";
        try {
            if (QP == null || QP.length() <= 0) {
                // A null or empty QP also lands in the catch below and returns "".
                throw new Exception();
            }
            String s1 = QP.trim();
            StringBuffer SP = new StringBuffer();
            String[] QParray = s1.split(" ");
            for (String temp : QParray) {
                // Takes the first letter of each space-separated syllable, so "zhang san" gives
                // "zs". A double space yields an empty piece; charAt then throws and the catch
                // returns "" for the whole string.
                SP.append(temp.charAt(0));
            }
            s = SP.toString();
        } catch (Exception e) {

        }
        return s;
    }


    private static String clearAllChinese(String buff) {
        // Removes everything except ASCII letters, digits and CJK characters U+4E00 to U+9FA5,
        // spaces included. The loop then turns each remaining char at or above 0xFF into a space,
        // and trim drops the edges. "张 san" becomes "张san", then " san", then "san".
        String tmpString = buff.replaceAll("(?i)[^a-zA-Z0-9\u4E00-\u9FA5]", "");
        char[] carr = tmpString.toCharArray();
        for (int i = 0; i < tmpString.length(); i++) {
            if (carr[i] >= 0xff) {
                carr[i] = 32;
            }
        }
        return String.copyValueOf(carr).trim();
    }

    public static void lightCHM(ArrayList<Contact> list, String key) {
        if (list != null && list.size() > 0) {
            Pattern p = Pattern.compile(key);
            for (Contact contact : list) {
                Matcher m = p.matcher(contact.CHM);
                // Each match rebuilds CHMLight from the unchanged CHM, so only the last occurrence
                // ends up highlighted. The key is compiled as a regex.
                while (m.find()) {
                    contact.CHMLight = contact.CHM.substring(0, m.start()) + "<font color='#007FFF'>"
                            + contact.CHM.substring(m.start(), m.end()) + "</font>"
                            + contact.CHM.substring(m.end(), contact.CHM.length());
                }
            }
        }
    }

    public static ArrayList<String> digit2Pinyin(String number) {
        ArrayList<String> pingyinList = null;
        try {
            if (!isNumber(number)) {
                return null;
            }
            pingyinList = new ArrayList<String>();
            for (int i = 0; i < number.length(); i++) {
                switch (Integer.parseInt(number.charAt(i) + "")) {
                    case 0:
                    case 1:
                        // Any 0 or 1 in the key means no list at all is returned.
                        return null;
                    case 2:
                        pingyinList.add("[a||b||c]");
                        break;
                    case 3:
                        pingyinList.add("[d||e||f]");
                        break;
                    case 4:
                        pingyinList.add("[g||h||i]");
                        break;
                    case 5:
                        pingyinList.add("[j||k||l]");
                        break;
                    case 6:
                        pingyinList.add("[m||n||o]");
                        break;
                    case 7:
                        pingyinList.add("[p||q||r||s]");
                        break;
                    case 8:
                        pingyinList.add("[t||u||v]");
                        break;
                    case 9:
                        pingyinList.add("[w||x||y||z]");
                        break;
                    default:
                        throw new Exception("Unknown key Exception!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pingyinList;
    }

}
