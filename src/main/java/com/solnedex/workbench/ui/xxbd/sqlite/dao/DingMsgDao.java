/*
 * Reads and writes rows of the CertainReachMessage SQLite table through the writable database from
 * MyDBHelper, and every method except insertMsg limits its rows to one user (uuid) and
 * organization (ccid) pair. The write methods turn a CertainReachMessage into ContentValues
 * through getMessageContentValues. insertAllMsg runs a delete of the pair's rows and the per-row
 * inserts in one transaction, so the list replaces the pair's stored messages. The query methods
 * hand back open Cursors that the caller must close, and all but queryMsg sort newest createTime
 * first. Filters on type and confirmStatus pick out the sent, received or unconfirmed messages.
 */
package com.solnedex.workbench.ui.xxbd.sqlite.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbench.ui.xxbd.sqlite.bean.CertainReachMessage;
import com.solnedex.workbench.ui.xxbd.sqlite.table.CertainReachMessageTable;

import java.util.List;

public class DingMsgDao {

    /**
     * Returns the row id from SQLiteDatabase.insert, or -1 when the insert fails. The table's only
     * key is the generated _id, so inserting the same message id twice stores two rows.
     */
    public static long insertMsg(CertainReachMessage msg) throws Exception {
        ContentValues cv = getMessageContentValues(msg);
        return MyDBHelper.getWriteDatabase().insert(CertainReachMessageTable.TABLE_NAME, null, cv);
    }

    /**
     * 新增多条消息
     */
    public static synchronized Boolean insertAllMsg(List<CertainReachMessage> data, String uuid, String ccid) throws Exception {
        // The delete and all the inserts commit together or not at all.
        MyDBHelper.getWriteDatabase().beginTransaction();  //手动设置开始事务
        try {
            // Deleting first makes the list a full replacement: an empty list leaves the pair with
            // no stored messages.
            deleteAllMsg(uuid, ccid);//删除该用户的消息
            //批量处理操作
            for (CertainReachMessage message : data) {
                insertMsg(message);
            }
            MyDBHelper.getWriteDatabase().setTransactionSuccessful();  //设置事务处理成功，不设置会自动回滚不提交
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception returns false, and because success was never marked, the finally block
            // rolls back the delete as well as any inserts already made.
            return false;
        } finally {
            // Runs on both the success path and the false return, so the transaction is always
            // closed.
            MyDBHelper.getWriteDatabase().endTransaction();    //处理完成
        }
        return true;
    }

    /**
     * 修改消息
     */
    public static int updateMsg(CertainReachMessage message, String uuid, String ccid) throws Exception {
        ContentValues cv = getMessageContentValues(message);
        // The row is found by message.id together with the uuid and ccid arguments, but every
        // column, including uuid and ccid, is rewritten from the bean's own fields. Returns the
        // number of rows changed, and 0 when none match.
        return MyDBHelper.getWriteDatabase().update(CertainReachMessageTable.TABLE_NAME,
                cv,
                CertainReachMessageTable.msgId + "=? and " + CertainReachMessageTable.uuid + "=? and " + CertainReachMessageTable.ccid + "=?",
                new String[]{message.id + "", uuid, ccid});
    }

    /**
     * 改变消息的未回复数
     */
    public static void updateMsgConfirm(String msgId, String uuid, String ccid, int unConfrimCount) throws Exception {
        // The count is written into the SQL as an int literal. The three identifiers are bound in
        // placeholder order: uuid, ccid, msgId.
        String sql = " update " + CertainReachMessageTable.TABLE_NAME
                + " set " + CertainReachMessageTable.unConfirmCount + " = " + unConfrimCount
                + " where " + CertainReachMessageTable.uuid + " = ?"
                + " and " + CertainReachMessageTable.ccid + " = ?"
                + " and " + CertainReachMessageTable.msgId + " = ?";
        MyDBHelper.getWriteDatabase().execSQL(sql, new Object[]{uuid, ccid, msgId});
    }

    /**
     * 按照消息id查询消息
     *
     * @param uuid  用户id
     * @param msgId 消息id
     * @param ccid  当前组织id
     */
    public static Cursor queryMsg(String uuid, String msgId, String ccid) throws Exception {
        String sql = "select * from " + CertainReachMessageTable.TABLE_NAME
                + " where " + CertainReachMessageTable.uuid + " = ?"
                + " and " + CertainReachMessageTable.ccid + " = ?"
                + " and " + CertainReachMessageTable.msgId + " = ?";
        // The parameters arrive as uuid, msgId, ccid, but the bind array follows the placeholder
        // order uuid, ccid, msgId.
        return MyDBHelper.getWriteDatabase().rawQuery(sql, new String[]{uuid, ccid, msgId});
    }

    /**
     * 查询用户所有的消息
     *
     * @param uuid 用户id
     * @param ccid 当前组织id
     */
    public static synchronized Cursor queryAllMsg(String uuid, String ccid) throws Exception {
        String sql = "select * from " + CertainReachMessageTable.TABLE_NAME
                + " where " + CertainReachMessageTable.uuid + " = ?"
                + " and " + CertainReachMessageTable.ccid + " = ?"
                + " order by " + CertainReachMessageTable.createTime + " DESC ";
        // String.valueOf turns a null uuid or ccid into the text "null", so a null argument
        // matches nothing instead of throwing.
        return MyDBHelper.getWriteDatabase().rawQuery(sql, new String[]{String.valueOf(uuid), String.valueOf(ccid)});

    }

    /**
     * 查询最后一条消息
     *
     * @param uuid 用户id
     * @param ccid 当前组织id
     */
    public static synchronized Cursor queryLatestMsg(String uuid, String ccid) throws Exception {
        String sql = "select * from " + CertainReachMessageTable.TABLE_NAME
                + " where " + CertainReachMessageTable.uuid + " = ?"
                + " and " + CertainReachMessageTable.ccid + " = ?"
                + " order by " + CertainReachMessageTable.createTime + " DESC limit 1 ";
        // With limit 1 the cursor holds at most the single row with the largest createTime, and it
        // is empty when the pair has no rows.
        return MyDBHelper.getWriteDatabase().rawQuery(sql, new String[]{String.valueOf(uuid), String.valueOf(ccid)});
    }

    /**
     * 查询用户所有的发送消息
     *
     * @param uuid 用户id
     * @param ccid 当前组织id
     */
    public static synchronized Cursor querySendMsg(String uuid, String ccid) throws Exception {
        // Type 1 marks a sent message. Rows with type 0 match both this query and queryReceiveMsg,
        // so they appear in both lists.
        String sql = "select * from " + CertainReachMessageTable.TABLE_NAME
                + " where " + CertainReachMessageTable.uuid + " = ?"
                + " and " + CertainReachMessageTable.ccid + " = ?"
                + " and " + CertainReachMessageTable.type + " in ( 1 , 0 )"
                + " order by " + CertainReachMessageTable.createTime + " DESC ";
        return MyDBHelper.getWriteDatabase().rawQuery(sql, new String[]{uuid, ccid});
    }

    /**
     * 查询用户所有的接收消息
     *
     * @param uuid 用户id
     * @param ccid 当前组织id
     */
    public static synchronized Cursor queryReceiveMsg(String uuid, String ccid) throws Exception {
        // Type 2 marks a received message. Type 0 is included here as well.
        String sql = "select * from " + CertainReachMessageTable.TABLE_NAME
                + " where " + CertainReachMessageTable.uuid + " = ?"
                + " and " + CertainReachMessageTable.ccid + " = ?"
                + " and " + CertainReachMessageTable.type + " in ( 2 , 0 )"
                + " order by " + CertainReachMessageTable.createTime + " DESC ";
        return MyDBHelper.getWriteDatabase().rawQuery(sql, new String[]{uuid, ccid});
    }

    /**
     * 查询用户所有的未回复消息
     *
     * @param uuid 用户id
     * @param ccid 当前组织id
     */
    public static synchronized Cursor queryUnconfirmMsg(String uuid, String ccid) throws Exception {
        String sql = "select * from " + CertainReachMessageTable.TABLE_NAME
                + " where " + CertainReachMessageTable.uuid + " = ?"
                + " and " + CertainReachMessageTable.ccid + " = ? "
                + " and " + CertainReachMessageTable.confirmStatus + " = ?"
                + " order by " + CertainReachMessageTable.createTime + " DESC ";
        // confirmStatus 1 means a reply is needed. The bound text "1" is compared against an
        // Integer column, and SQLite's column affinity converts it, so it matches the stored
        // integer 1.
        return MyDBHelper.getWriteDatabase().rawQuery(sql, new String[]{uuid, ccid, "1"});
    }

    //删除一条消息
    public static int deleteMsg(String uuid, String msgId, String ccid) throws Exception {
        // Returns the number of rows deleted, which is 0 when nothing matched.
        return MyDBHelper.getWriteDatabase().delete(CertainReachMessageTable.TABLE_NAME,
                CertainReachMessageTable.uuid + "=? and " + CertainReachMessageTable.msgId + "=? and " + CertainReachMessageTable.ccid + "=?",
                new String[]{uuid, msgId, ccid});
    }

    //删除消息
    public static int deleteAllMsg(String uuid, String ccid) throws Exception {
        // Also called by insertAllMsg inside its transaction to clear the pair before
        // re-inserting.
        return MyDBHelper.getWriteDatabase().delete(CertainReachMessageTable.TABLE_NAME,
                CertainReachMessageTable.uuid + "=? and " + CertainReachMessageTable.ccid + "=?",
                new String[]{uuid, ccid});
    }


    /**
     * Fills every column except _id, which SQLite assigns on insert. The bean's id goes into the
     * msgId column.
     */
    @NonNull
    private static ContentValues getMessageContentValues(CertainReachMessage message) {
        ContentValues cv = new ContentValues();
        cv.put(CertainReachMessageTable.msgId, message.id);
        cv.put(CertainReachMessageTable.uid, message.uid);
        cv.put(CertainReachMessageTable.createTime, message.createTime);
        cv.put(CertainReachMessageTable.imageUrl, message.imageUrl);
        cv.put(CertainReachMessageTable.mediaUrl, message.mediaUrl);
        cv.put(CertainReachMessageTable.message, message.message);
        cv.put(CertainReachMessageTable.unConfirmCount, message.unConfirmCount);
        cv.put(CertainReachMessageTable.reachId, message.reachId);
        cv.put(CertainReachMessageTable.name, message.name);
        cv.put(CertainReachMessageTable.confirmStatus, message.confirmStatus);
        cv.put(CertainReachMessageTable.confirmTime, message.confirmTime);
        cv.put(CertainReachMessageTable.confirmTime, message.confirmTime);
        cv.put(CertainReachMessageTable.type, message.type);
        cv.put(CertainReachMessageTable.ttype, message.ttype);
        cv.put(CertainReachMessageTable.uuid, message.uuid);
        cv.put(CertainReachMessageTable.isSender, message.isSender);
        cv.put(CertainReachMessageTable.ccid, message.ccid);
        return cv;
    }
}
