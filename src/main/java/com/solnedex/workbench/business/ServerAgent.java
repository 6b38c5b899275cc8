package com.solnedex.workbench.business;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;

import com.solnedex.workbench.ability.IndividualContactUtil;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.network.Response;
import com.solnedex.workbench.ui.view.pojo.AttendanceNote;
import com.solnedex.workbenck.data.common.pojo.BmmcEntity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.HYXXEntity;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;
import com.solnedex.workbenck.data.common.pojo.Localhost;
import com.solnedex.workbenck.data.common.pojo.YYLBEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * The older client of the workbench server: remote calls through NetUtil's RPC (Interface,
 * Method, Parameters = [{"name":value},...]) and the local tables they fill.
 */
public class ServerAgent {

    public static final String SERVICE_SYS = "MobileSysService";
    public static final String SERVICE_CONTACT = "MobileContactService";
    public static final String SERVICE_BACKUP = "MobileBackupService";
    public static final String SERVICE_ATTEND = "MobileAttendService";

    /** Rows of firm data asked for in one page. */
    public static final int PAGE_SIZE = 200;
    /** Sent to queryDataPage's handler after each page, with the rows applied so far in arg1. */
    public static final int MSG_PAGE_LOADED = 4;

    private static JSONArray params(Object... nameValues) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < nameValues.length; i += 2) {
                array.put(new JSONObject().put((String) nameValues[i], nameValues[i + 1]));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    private static Response call(Context context, String service, String method, JSONArray params) {
        return NetUtil.sendMessageIMSI(context, service, method, params, false);
    }

    // ---------------------------------------------------------------- local user and firm

    /**
     * The account stored on this phone (the logged-in user of the USER table).
     */
    public static Localhost getLocalhost() {
        Localhost localhost = new Localhost();
        Contact user = CacheData.user;
        if (user == null) {
            try {
                user = BusinessManager.getUser();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (user != null) {
            localhost.chm = user.CHM;
            localhost.psd = user.PASSWORD;
            localhost.jtid = user.JTID;
            localhost.imsi = user.IMSI;
        }
        return localhost;
    }

    /**
     * The user's main firm, -1 when there is none.
     */
    public static int getDefaultFirm() {
        try {
            return BusinessManager.getMainJTIDFromDB();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The user's main firm, 0 when the user has none (the firm address book is closed).
     */
    public static int isZJT(Context context) {
        int jtid = getDefaultFirm();
        return jtid > 0 ? jtid : 0;
    }

    // ---------------------------------------------------------------- firm data rows

    public static void insertContact(Contact contact, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("ID", contact.ID);
        values.put("XM", contact.XM);
        values.put("XB", contact.XB);
        values.put("CHM", contact.CHM);
        values.put("DHM", contact.DHM);
        values.put("BGDH", contact.BGDH);
        values.put("SP", contact.SP);
        values.put("BMID", contact.BMID);
        values.put("ZW", contact.ZW);
        values.put("EMAIL", contact.EMAIL);
        values.put("IMG_URL", contact.IMG_URL);
        values.put("GH", contact.GH);
        values.put("IMSI", contact.IMSI);
        values.put("PASSWORD", contact.PASSWORD);
        values.put("BZ", contact.BZ);
        values.put("JTID", contact.JTID);
        values.put("QP", contact.QP);
        values.put("YCBZ", contact.YCBZ);
        values.put("PXBH", contact.PXBH);
        values.put("CSGX", contact.CSGX);
        values.put("JDGT", contact.JDGT);
        MyDBHelper.updateData("insert", db, "CONTACT", null, values);
    }

    public static void deleteContact(int id, SQLiteDatabase db) {
        db.delete("CONTACT", "ID=?", new String[]{String.valueOf(id)});
    }

    public static void deleteAllContact(int jtid, SQLiteDatabase db) {
        delete("CONTACT", jtid, db);
    }

    public static void insertBmxx(BmmcEntity bmmc, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("ID", bmmc.ID);
        values.put("BMMC", bmmc.BMMC);
        values.put("PARENTID", bmmc.PARENTID);
        values.put("SEQ", bmmc.SEQ);
        values.put("JTID", bmmc.JTID);
        values.put("PXBH", bmmc.PXBH);
        MyDBHelper.updateData("insert", db, "DEPARTMENT", null, values);
    }

    public static void deleteBmxx(int id, SQLiteDatabase db) {
        db.delete("DEPARTMENT", "ID=?", new String[]{String.valueOf(id)});
    }

    public static void deleteAllDepartment(int jtid, SQLiteDatabase db) {
        delete("DEPARTMENT", jtid, db);
    }

    /**
     * Deletes a firm's rows of the table.
     */
    public static void delete(String table, int jtid, SQLiteDatabase db) {
        db.delete(table, "JTID=?", new String[]{String.valueOf(jtid)});
    }

    /**
     * Downloads the changes of each firm version range in the list ({jtid, chm, minVer, maxVer})
     * page by page and applies them to the local tables; the firm then keeps its new version.
     * Returns the number of rows applied, -1 when a page fails.
     */
    public static int queryDataPage(Context context, ArrayList<Map<String, String>> list, int jtid, Handler handler) {
        int count = 0;
        for (Map<String, String> range : list) {
            int pageNo = 1;
            JSONArray rows;
            do {
                Response response = call(context, SERVICE_CONTACT, "queryDataPage",
                        params("jtid", range.get("jtid"), "chm", range.get("chm"), "minVer", range.get("minVer"),
                                "maxVer", range.get("maxVer"), "pageNo", pageNo, "pageSize", PAGE_SIZE));
                if (response.errCode != NetUtil.ERRCODE_SUCESS) {
                    return -1;
                }
                rows = response.jArray == null ? new JSONArray() : response.jArray;
                try {
                    applyRows(rows, jtid);
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
                count += rows.length();
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(MSG_PAGE_LOADED, count, 0));
                }
                pageNo++;
            } while (rows.length() >= PAGE_SIZE);
        }
        for (JtmcEntity firm : CacheData.firm) {
            if (firm.JTID == jtid) {
                BusinessManager.insertJtmc(firm);
            }
        }
        return count;
    }

    /**
     * Rows are {DXLX: BAS_KHXX (contact) or BAS_BMXX (department), CZLX: insert, delete or clear,
     * DATAID, obj}; one page is applied in one transaction.
     */
    private static void applyRows(JSONArray rows, int jtid) throws Exception {
        SQLiteDatabase db = MyDBHelper.getWriteDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                String dxlx = row.optString("DXLX");
                String czlx = row.optString("CZLX");
                int dataId = row.optInt("DATAID");
                JSONObject obj = row.optJSONObject("obj");
                if ("BAS_KHXX".equals(dxlx)) {
                    if ("insert".equals(czlx) && obj != null) {
                        insertContact(Response.convertToContact(obj), db);
                    } else if ("delete".equals(czlx)) {
                        deleteContact(dataId, db);
                    } else if ("clear".equals(czlx)) {
                        deleteAllContact(jtid, db);
                    }
                } else if ("BAS_BMXX".equals(dxlx)) {
                    if ("insert".equals(czlx) && obj != null) {
                        insertBmxx(Response.convertToBmxx(obj), db);
                    } else if ("delete".equals(czlx)) {
                        deleteBmxx(dataId, db);
                    } else if ("clear".equals(czlx)) {
                        deleteAllDepartment(jtid, db);
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------- personal address book backup

    /**
     * Backs up the phone's contacts ("cover" replaces the last backup, "bulk" adds to it). The
     * answer holds the new backup number (value) and the server's id of each contact (jArray of
     * {localID, uniqueID}).
     */
    public static Response backup(Context context, String method) {
        return call(context, SERVICE_BACKUP, "backup",
                params("method", method, "model", Build.MODEL, "contacts", IndividualContactUtil.getContact2backup(context)));
    }

    /**
     * The contacts of one backup ({localID, uniqueID, basic}), of the last one when no is empty.
     */
    public static Response restore(Context context, String no) {
        return call(context, SERVICE_BACKUP, "restore", params("backupNo", no));
    }

    /**
     * Every backup of the user (backupNo, backupDate, method, model, allCount and the counts of
     * added, updated and deleted contacts).
     */
    public static Response timeLine(Context context) {
        return call(context, SERVICE_BACKUP, "timeLine", params());
    }

    /**
     * The user's last backup (jObject), none when jObject is null.
     */
    public static Response lastBackupRecord(Context context) {
        return call(context, SERVICE_BACKUP, "lastBackupRecord", params());
    }

    // ---------------------------------------------------------------- apps, meetings, attendance

    /**
     * Fills CacheData.appList with the firm's applications of the type.
     */
    public static Response getAppList(Context context, int type) {
        Response response = call(context, SERVICE_SYS, "getAppList", params("type", type));
        if (response.errCode == NetUtil.ERRCODE_SUCESS && response.jArray != null) {
            ArrayList<YYLBEntity> apps = new ArrayList<YYLBEntity>();
            for (int i = 0; i < response.jArray.length(); i++) {
                apps.add(Response.convertToYYLB(response.jArray.optJSONObject(i)));
            }
            CacheData.appList = apps;
        }
        return response;
    }

    /**
     * Starts a phone meeting of the user with the contacts.
     */
    public static Response mobileMeeting(Context context, ArrayList<Contact> contacts) {
        JSONArray members = new JSONArray();
        for (Contact contact : contacts) {
            members.put(contact.CHM);
        }
        return call(context, SERVICE_SYS, "mobileMeeting", params("members", members));
    }

    /**
     * Fills CacheData.meetings with the meetings of the user (imsi).
     */
    public static Response getMeetings(Context context, String imsi) {
        Response response = call(context, SERVICE_SYS, "getMeetings", params("imsi", imsi));
        if (response.errCode == NetUtil.ERRCODE_SUCESS && response.jArray != null) {
            ArrayList<HYXXEntity> meetings = new ArrayList<HYXXEntity>();
            for (int i = 0; i < response.jArray.length(); i++) {
                meetings.add(Response.convertToMeetings(response.jArray.optJSONObject(i)));
            }
            CacheData.meetings = meetings;
        }
        return response;
    }

    /**
     * Signs the user in (signType 1) or out (2) by a scanned code (way 1) or at a place (way 2).
     */
    public static Response signIn(Context context, int way, String place, int signType) {
        return call(context, SERVICE_ATTEND, "signIn",
                params("jtid", CacheData.user == null ? 0 : CacheData.user.JTID, "way", way, "place", place, "signType", signType));
    }

    /**
     * The user's attendance records of the days from start to end.
     */
    public static Response getAttendNote(Context context, String start, String end, String jtid) {
        return call(context, SERVICE_ATTEND, "getAttendNote", params("start", start, "end", end, "jtid", jtid));
    }

    public static ArrayList<AttendanceNote> resp2AttendList(Context context, Response response) {
        ArrayList<AttendanceNote> notes = new ArrayList<AttendanceNote>();
        if (response.jArray != null) {
            for (int i = 0; i < response.jArray.length(); i++) {
                notes.add(Response.convertToAttNote(response.jArray.optJSONObject(i)));
            }
        }
        return notes;
    }

    /**
     * The firm's attendance rule (KQSJ_BEGIN, KQSJ_END, KQDDZB).
     */
    public static Response getAttendRule(Context context, int jtid) {
        return call(context, SERVICE_ATTEND, "getAttendRule", params("jtid", jtid));
    }
}
