/*
 * Keeps one SQLiteOpenHelper for the process and names the database file after the app_key
 * property plus the logged-in user name, so each user gets a separate file. onCreate builds the
 * full schema. onUpgrade and onDowngrade add missing columns after probing sqlite_master.
 * updateData maps a type string to insert-as-replace, delete, update or clear, keyed on ID.
 * Callers get a database through getWriteDatabase, which creates the helper lazily with the
 * application context.
 */
package com.solnedex.workbench.business.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.util.Log;

import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.xxbd.sqlite.table.CertainReachMessageTable;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PropertiesUtil;
import com.solnedex.workbenck.data.utils.common.LogUtils;

public class MyDBHelper extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper as the schema version. Raising it makes the next open of an
     * existing file run onUpgrade, and lowering it runs onDowngrade.
     */
    private static int version = 6;
    private Handler handler;
    /**
     * Marked volatile so the double-checked creation in getInstance hands other threads a fully
     * built helper.
     */
    private static volatile MyDBHelper mysql;
    private static final String TAG = "MyDBHelper";

    private MyDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The file name is fixed when the helper is first built; for example, app_key "K" and user
     * "u1" give "K#u1". Later calls return that same helper even if the user name has changed, and
     * the context argument is then ignored. The method is already synchronized, so the inner block
     * takes a lock the thread already holds.
     */
    public static synchronized SQLiteOpenHelper getInstance(Context context) {
        LogUtils.e("getInstance DbName   " + PropertiesUtil.getProperties("app_key") + "#" + TokenResponseEntity.getUserName());
        if (mysql == null) {
            synchronized (MyDBHelper.class) {
                String DbName = PropertiesUtil.getProperties("app_key") + "#" + TokenResponseEntity.getUserName();
                if (mysql == null)
                    mysql = new MyDBHelper(context, DbName, null, version);
            }
        }
        return mysql;
    }

    /**
     * Builds the helper on first use with TApplication.context. Errors from opening the file
     * propagate to the caller.
     */
    public static synchronized SQLiteDatabase getWriteDatabase() throws Exception {
        if (mysql == null)
            getInstance(TApplication.context);
        return mysql.getWritableDatabase();
    }

    /**
     * For insert, it first deletes any row with the same key and then inserts, acting as an
     * upsert: myConfig is keyed by NAME, other tables by ID, and a missing key skips the delete.
     * delete and update need ID in values and return 0 without it. clear empties the table, while
     * an empty or unknown type returns 0. The result is the insert's row id or the affected-row
     * count. For example, inserting NAME=theme into myConfig removes the old theme row, so one
     * remains.
     */
    public static synchronized long updateData(String type, SQLiteDatabase db,
                                               String tableName, String nullColumnHack, ContentValues values) {

        long result = 0;
        if ("insert".equals(type)) {
            if ("myConfig".equals(tableName)) {
                String NAME = values.getAsString("NAME");
                if (NAME != null)
                    db.delete(tableName, "NAME=?", new String[]{NAME});
                result = db.insert(tableName, null, values);
            } else {
                Integer id = values.getAsInteger("ID");
                if (id != null)
                    db.delete(tableName, "ID=" + id, null);
                result = db.insert(tableName, null, values);
            }
        } else if ("delete".equals(type)) {
            Integer id = values.getAsInteger("ID");
            if (id != null)
                result = db.delete(tableName, "ID=" + id, null);
        } else if ("update".equals(type)) {
            Integer id = values.getAsInteger("ID");
            if (id != null)
                result = db.update(tableName, values, "ID=" + id, null);
        } else if ("clear".equals(type)) {
           result =db.delete(tableName, null, null);
        } else if ("".equals(type)) {

        }
        return result;
    }

    /**
     * Runs only when the database file is first created. Because every statement uses "if not
     * exists", a table that is already present is left alone. Columns declared without a type
     * follow SQLite's dynamic typing. CertainReachMessageTable.create then adds its own table.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL("create table if not exists USER(ID Integer,XM,XB,CHM,DHM,BGDH,SP,BMID Integer,ZW,EMAIL,IMG_URL,GH,IMSI,PASSWORD,BZ,JTID Integer,QP,YCBZ,PXBH,SFXSCHM,SFYDYH,JDGT bit);");
        db.execSQL("create table if not exists USER_FIRM(ID Integer primary key autoincrement,JTID Integer,USERID,SZJT);");
        db.execSQL("create table if not exists APP(ID Integer ,FBSJ,LBID,LOGOURL,PACKURL,SBLX,SM,URLS,VER,WAPURL,YYDM,YYLB,YYMC);");
        db.execSQL("create table if not exists GROUPS(ID Integer primary key autoincrement ,NAME,CONTACT_ID,INDIVIDUAL_ID);");
        db.execSQL("create table if not exists CONTACT(ID Integer ,XM,XB,CHM,DHM,BGDH,SP,BMID Integer,ZW,EMAIL,IMG_URL,GH,IMSI,PASSWORD,BZ,JTID Integer,QP,YCBZ,PXBH,CSGX,SFXSCHM,JDGT bit);");
        db.execSQL("create table if not exists CONTACT_DIALLOG(ID Integer,XM,XB,CHM,DHM,BGDH,SP,BMID Integer,ZW,EMAIL,IMG_URL,GH,IMSI,PASSWORD,BZ,JTID Integer,QP,YCBZ,PXBH);");
        db.execSQL("create table if not exists RECENT_CONTACT(ID Integer primary key autoincrement,CONTACT_ID Integer,XM,CHM,JTID Integer,type Integer);");
        db.execSQL("create table if not exists DEPARTMENT(ID Integer,BMMC,PARENTID,SEQ,JTID Integer,PXBH);");
        db.execSQL("create table if not exists FIRM(ID Integer,JTMC,VER,PXBH,CSGX,BMID,KHJLXM,KHJLDH,LXR,LXDH);");
        db.execSQL("create table if not exists myConfig(ID Integer primary key autoincrement,NAME,VALUE);");

        db.execSQL("create table if not exists BAS_HYXX(ID Integer,HYZT,KSRQ,JSRQ,HYDD,QDFS,HWXM1,HWXM2,HWDH,HWDH2,ZT,EWMURL,EWM,JD,WD,QDFW,HCFBT,TQYBCS);");
        db.execSQL("create table if not exists BAS_HYXX_FZXX(ID Integer,FZMC,ZDRS,HYID);");
        db.execSQL("create table if not exists BAS_HYXX_RYXX(ID Integer,HYID,KHID,FZID,XM,XB,CHM,BGDH,EMAIL,GS,BM,QDSJ,ZSAP,IMSI,QP,SP,BZ,PXBH);");
        db.execSQL("create table if not exists BAS_HYXX_JB(ID Integer,XM,GS,ZW,IMGURL,JS,HYID,PXBH);");

        db.execSQL("create table if not exists BAS_HYYC(ID Integer,HYID,YCLB,YCMC,RQ,KSSJ,JSSJ,HYDD,ZCR,YTNR);");
        db.execSQL("create table if not exists BAS_HYYC_FJ(ID Integer,FJMC,URL,HYYCID);");
        db.execSQL("create table if not exists BAS_HYYC_RYXX(ID Integer,YCID,RYID,BZ);");

        db.execSQL("create table if not exists BAS_HYXX_HYZN(ID Integer,LX,PXBH,ZNURL,HYID);");
        db.execSQL("create table if not exists BAS_HYXX_RYXX_XC(ID Integer,RYID,XCLX,CFSJ,DDSJ,CXFS,HBCC,SFJS);");
        db.execSQL("create table if not exists MY_HYXX_DATA_VERSION(ID Integer,HYID,TABLEKEY,BAS_HYYC,BBH);");

        db.execSQL("create table if not exists BAS_MY_APP(ID Integer,PACKURL,WAPURL,YYMC,YYDM,VER,YYLB,INSTAL,DATE,DESC,URLS);");
        // PULLSMS_RECORD and LastPULLSMS_RECORD share one column layout. SmsTableManager writes
        // and reads the first and only reads the second.
        db.execSQL("create table if not exists PULLSMS_RECORD(ID Integer,JTID,TYPE,LOCALHOST,TELNUM,CONTENT,LDURATION,TIME,STATUS);");
        db.execSQL("create table if not exists LastPULLSMS_RECORD(ID Integer,JTID,TYPE,LOCALHOST,TELNUM,CONTENT,LDURATION,TIME,STATUS);");
        db.execSQL("create table if not exists ZWSMSCONTENT(ID Integer,JTID,CONTENT,STATUS,TIME_LIMIT,START_TIME,END_TIME,SIGN);");
        // SmsTableManager.getFREQUENCY reads one FREQUENCY per JTID from this table.
        db.execSQL("create table if not exists ZWSMSSET(ID Integer,JTID,FREQUENCY);");


        CertainReachMessageTable.create(db);
        Log.d(TAG, "数据库初始化完成。。。。。。");
    }


    /**
     * Ignores both version numbers and instead adds each listed column that checkColumnExists
     * reports missing, so it can run from any older schema and again without harm. It also calls
     * CertainReachMessageTable.create, so upgraded files gain that table. Existing rows read NULL
     * in any added column.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!checkColumnExists(db, "CONTACT", "SFXSCHM")) {
            String sql = "alter table " + "CONTACT" + " add " + "SFXSCHM";
            db.execSQL(sql);
        }
        CertainReachMessageTable.create(db);
        if (!checkColumnExists(db, "CONTACT", "JDGT")) {
            String sql = "alter table " + "CONTACT" + " add " + "JDGT bit";
            db.execSQL(sql);
        }

        if (!checkColumnExists(db, "USER", "JDGT")) {
            String sql = "alter table " + "USER" + " add " + "JDGT bit";
            db.execSQL(sql);
        }

        if (!checkColumnExists(db, "FIRM", "LXR")) {
            String sql = "alter table " + "FIRM" + " add " + "LXR";
            db.execSQL(sql);
        }
        if (!checkColumnExists(db, "FIRM", "LXDH")) {
            String sql = "alter table " + "FIRM" + " add " + "LXDH";
            db.execSQL(sql);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!checkColumnExists(db, "CONTACT", "JDGT")) {
            String sql = "alter table " + "CONTACT" + " add " + "JDGT bit";
            db.execSQL(sql);
        }
        if (!checkColumnExists(db, "USER", "JDGT")) {
            String sql = "alter table " + "USER" + " add " + "JDGT bit";
            db.execSQL(sql);
        }
    }

    /**
     * Looks up the table's stored CREATE text in sqlite_master and counts the column as present
     * when its name appears anywhere in that text, matched case-insensitively for ASCII by LIKE.
     * For example, probing CONTACT for "XM" matches the "XM," in its create statement. Any query
     * error returns false.
     */
    private boolean checkColumnExists(SQLiteDatabase db, String tablename,
                                      String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                    "select * from sqlite_master where name = ? and sql like ?",
                    new String[]{tablename, "%" + columnName + "%"});
            if (cursor != null && cursor.moveToFirst()) {
                result = true;
            }
            // The cursor is closed on both the normal path and the exception path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
