/*
 * Holds the CertainReachMessage table name and its column names as constants, which DingMsgDao
 * concatenates into its SQL. create builds a single CREATE TABLE IF NOT EXISTS statement, runs it
 * and returns its text. drop removes the table together with all its rows.
 */
package com.solnedex.workbench.ui.xxbd.sqlite.table;

import android.database.sqlite.SQLiteDatabase;

import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;

public class CertainReachMessageTable {
    public static final String TABLE_NAME = "CertainReachMessage";

    /**
     * Declared "Integer not null primary key" in create, which makes it SQLite's rowid alias, so a
     * value is generated whenever an insert omits it.
     */
    public static final String id = "_id"; //本地id
    public static final String msgId = "msgId"; // 消息id
    public static final String uid = "uid"; //消息用户id
    public static final String createTime = "createTime"; //任务创建时间
    public static final String imageUrl = "imageUrl"; //图片url
    public static final String mediaUrl = "mediaUrl"; //音频url
    public static final String message = "message"; //消息文本
    public static final String unConfirmCount = "unConfirmCount"; //未回复条数
    public static final String reachId = "reachId"; //对应的任务id
    public static final String name = "name"; //任务的名字
    public static final String confirmStatus = "confirmStatus"; //是否需要回复1需要 0不需要
    public static final String confirmTime = "confirmTime"; //回复时间
    public static final String type = "type"; //是发送还是接收 1意思是发送 2意思是接收
    public static final String ttype = "ttype"; //文字 图片(多tu) 声音 组成的消息类型
    public static final String uuid = "uuid"; //当前用户
    public static final String isSender = "isSender"; //当前是发送方
    public static final String ccid = "ccid"; //当前组织id

    /**
     * 创建【消息必达】的表
     */
    public static String create(SQLiteDatabase db) {
        TLogUtils.d("wxy", "消息必达开始建表-------------------------");
        StringBuilder sql = new StringBuilder();
        // IF NOT EXISTS leaves an existing table and its rows untouched when create runs again.
        sql.append("create table IF NOT EXISTS  ").append(TABLE_NAME).append("(");
        sql.append(id).append(" Integer not null primary key,");
        sql.append(msgId).append(" Integer,");
        sql.append(uid).append(" text,");
        // "Long" is not a SQLite keyword and contains no "INT", so under SQLite's affinity rules
        // this column gets NUMERIC affinity.
        sql.append(createTime).append(" Long,");
        sql.append(imageUrl).append(" text,");
        sql.append(mediaUrl).append(" text,");
        sql.append(message).append(" text,");
        sql.append(unConfirmCount).append(" Integer,");
        sql.append(reachId).append(" Integer,");
        sql.append(name).append(" text,");
        sql.append(confirmStatus).append(" Integer,");
        sql.append(confirmTime).append(" Long,");
        sql.append(type).append(" Integer,");
        sql.append(ttype).append(" Integer,");
        // uuid and ccid are declared Integer, while DingMsgDao binds them as strings. Numeric text
        // converts under integer affinity, so those comparisons still match.
        sql.append(uuid).append(" Integer,");
        sql.append(isSender).append(" Integer,");
        sql.append(ccid).append(" Integer");
        sql.append(");");
        db.execSQL(sql.toString());
        return sql.toString();
    }

    /**
     * IF EXISTS means dropping a missing table raises no error.
     */
    public static void drop(SQLiteDatabase db) {
        db.execSQL("drop table if exists " + TABLE_NAME);
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
