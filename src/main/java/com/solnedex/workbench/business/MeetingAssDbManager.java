package com.solnedex.workbench.business;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbenck.data.common.pojo.HYXX_DATA_VERSIONEntity;
import com.solnedex.workbenck.data.common.pojo.HYXX_FZXXEntity;
import com.solnedex.workbenck.data.common.pojo.HYXX_JBEntity;
import com.solnedex.workbenck.data.common.pojo.HYXX_RYXXEntity;
import com.solnedex.workbenck.data.common.pojo.HYYCEntity;
import com.solnedex.workbenck.data.common.pojo.YYLBEntity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The local copies of the meeting assistant's tables and of the user's own applications
 * (BAS_MY_APP). A row with the ID of a stored one replaces it.
 */
public class MeetingAssDbManager {

    public static void insertHYXX_FZXX(HYXX_FZXXEntity entity, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("ID", entity.ID);
        values.put("FZMC", entity.FZMC);
        values.put("ZDRS", entity.ZDRS);
        values.put("HYID", entity.HYID);
        MyDBHelper.updateData("insert", db, "BAS_HYXX_FZXX", null, values);
    }

    public static void insertHYXX_RYXX(HYXX_RYXXEntity entity, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("ID", entity.ID);
        values.put("HYID", entity.HYID);
        values.put("FZID", entity.FZID);
        values.put("XM", entity.XM);
        values.put("XB", entity.XB);
        values.put("CHM", entity.CHM);
        values.put("BGDH", entity.BGDH);
        values.put("EMAIL", entity.EMAIL);
        values.put("GS", entity.GS);
        values.put("BM", entity.BM);
        values.put("QDSJ", entity.QDSJ);
        values.put("ZSAP", entity.ZSAP);
        values.put("IMSI", entity.IMSI);
        values.put("QP", entity.QP);
        values.put("SP", entity.SP);
        MyDBHelper.updateData("insert", db, "BAS_HYXX_RYXX", null, values);
    }

    public static void insertHYXX_JB(HYXX_JBEntity entity, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("ID", entity.ID);
        values.put("XM", entity.XM);
        values.put("GS", entity.GS);
        values.put("ZW", entity.ZW);
        values.put("IMGURL", entity.IMGURL);
        values.put("JS", entity.JS);
        values.put("HYID", entity.HYID);
        values.put("PXBH", entity.PXBH);
        MyDBHelper.updateData("insert", db, "BAS_HYXX_JB", null, values);
    }

    public static void insertHYYC(HYYCEntity entity, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("ID", entity.ID);
        values.put("HYID", entity.HYID);
        values.put("YCLB", entity.YCLB);
        values.put("YCMC", entity.YCMC);
        values.put("RQ", entity.RQ);
        values.put("KSSJ", entity.KSSJ);
        values.put("JSSJ", entity.JSSJ);
        values.put("HYDD", entity.HYDD);
        values.put("ZCR", entity.ZCR);
        values.put("YTNR", entity.YTNR);
        MyDBHelper.updateData("insert", db, "BAS_HYYC", null, values);
    }

    /**
     * Keeps one version per meeting and table.
     */
    public static void insertMY_HYXX_DATA_VERSION(HYXX_DATA_VERSIONEntity entity, SQLiteDatabase db) {
        db.delete("MY_HYXX_DATA_VERSION", "HYID=? and TABLEKEY=?",
                new String[]{String.valueOf(entity.HYID), entity.TABLEKEY});
        ContentValues values = new ContentValues();
        values.put("ID", entity.ID);
        values.put("HYID", entity.HYID);
        values.put("TABLEKEY", entity.TABLEKEY);
        values.put("BBH", entity.BBH);
        db.insert("MY_HYXX_DATA_VERSION", null, values);
    }

    /**
     * The stored versions of one meeting, or of all meetings when hyid is -1.
     */
    public static ArrayList<HYXX_DATA_VERSIONEntity> selectAllMY_HYXX_DATA_VERSION(int hyid) {
        ArrayList<HYXX_DATA_VERSIONEntity> list = new ArrayList<HYXX_DATA_VERSIONEntity>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = MyDBHelper.getWriteDatabase();
            if (hyid == -1) {
                cursor = db.rawQuery("select * from MY_HYXX_DATA_VERSION", null);
            } else {
                cursor = db.rawQuery("select * from MY_HYXX_DATA_VERSION where HYID=?",
                        new String[]{String.valueOf(hyid)});
            }
            while (cursor.moveToNext()) {
                HYXX_DATA_VERSIONEntity entity = new HYXX_DATA_VERSIONEntity();
                entity.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                entity.HYID = cursor.getInt(cursor.getColumnIndex("HYID"));
                entity.TABLEKEY = cursor.getString(cursor.getColumnIndex("TABLEKEY"));
                entity.BBH = cursor.getInt(cursor.getColumnIndex("BBH"));
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public static boolean insertAppListInfo(YYLBEntity app, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("ID", app.ID);
        values.put("PACKURL", app.PACKURL);
        values.put("WAPURL", app.WAPURL);
        values.put("YYMC", app.YYMC);
        values.put("YYDM", app.YYDM);
        values.put("VER", app.VER);
        values.put("YYLB", app.YYLB);
        values.put("INSTAL", app.isInstall);
        values.put("DATE", app.FBSJ);
        values.put("DESC", app.SM);
        values.put("URLS", TextUtils.join(",", app.urls));
        return MyDBHelper.updateData("insert", db, "BAS_MY_APP", null, values) > 0;
    }

    /**
     * The user's stored applications.
     */
    public static ArrayList<YYLBEntity> selectAllYYLBEntity() {
        ArrayList<YYLBEntity> list = new ArrayList<YYLBEntity>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = MyDBHelper.getWriteDatabase();
            cursor = db.rawQuery("select * from BAS_MY_APP", null);
            while (cursor.moveToNext()) {
                YYLBEntity app = new YYLBEntity();
                app.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                app.PACKURL = cursor.getString(cursor.getColumnIndex("PACKURL"));
                app.WAPURL = cursor.getString(cursor.getColumnIndex("WAPURL"));
                app.YYMC = cursor.getString(cursor.getColumnIndex("YYMC"));
                app.YYDM = cursor.getString(cursor.getColumnIndex("YYDM"));
                app.VER = cursor.getString(cursor.getColumnIndex("VER"));
                app.YYLB = cursor.getString(cursor.getColumnIndex("YYLB"));
                app.isInstall = cursor.getInt(cursor.getColumnIndex("INSTAL"));
                app.FBSJ = cursor.getString(cursor.getColumnIndex("DATE"));
                app.SM = cursor.getString(cursor.getColumnIndex("DESC"));
                String urls = cursor.getString(cursor.getColumnIndex("URLS"));
                if (!TextUtils.isEmpty(urls)) {
                    app.urls.addAll(Arrays.asList(urls.split(",")));
                }
                list.add(app);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public static void deleteAllYYLBEntity(YYLBEntity app) {
        try {
            SQLiteDatabase db = MyDBHelper.getWriteDatabase();
            db.delete("BAS_MY_APP", "ID=?", new String[]{String.valueOf(app.ID)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
