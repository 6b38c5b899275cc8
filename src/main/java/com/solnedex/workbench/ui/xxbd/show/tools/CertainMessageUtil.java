/*
 * Builds one CertainReachMessage from the row the cursor currently points at, reading each column
 * by name and copying it onto the bean's public fields. The caller positions the cursor and closes
 * it, because this method neither moves nor closes it.
 */
package com.solnedex.workbench.ui.xxbd.show.tools;

import android.database.Cursor;

import com.solnedex.workbench.ui.xxbd.sqlite.bean.CertainReachMessage;

public class CertainMessageUtil {
    /**
     * 解析必达消息列表 消息
     */
    public static CertainReachMessage makeCertainMsg(Cursor cursor) {
        CertainReachMessage msg = new CertainReachMessage();
        // Every column index is looked up by name on each call, so the query's projection must
        // include all sixteen columns read here. For a column that is absent, getColumnIndex
        // returns -1.
        Integer msgId = cursor.getInt(cursor.getColumnIndex("msgId"));
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String imageUrl = cursor.getString(cursor.getColumnIndex("imageUrl"));
        String mediaUrl = cursor.getString(cursor.getColumnIndex("mediaUrl"));
        Long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
        Integer confirmStatus = cursor.getInt(cursor.getColumnIndex("confirmStatus"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        Integer unConfirmCount = cursor.getInt(cursor.getColumnIndex("unConfirmCount"));
        Long confirmTime = cursor.getLong(cursor.getColumnIndex("confirmTime"));
        Integer reachId = cursor.getInt(cursor.getColumnIndex("reachId"));
        String message = cursor.getString(cursor.getColumnIndex("message"));
        Integer type = cursor.getInt(cursor.getColumnIndex("type"));

        // These four columns are not sent by the server. They hold the values the pull routine
        // adds itself: ttype from the media URL, isSender from the sender check, and uuid and ccid
        // from the logged-in user.
        Integer ttype = cursor.getInt(cursor.getColumnIndex("ttype"));
        Integer uuid = cursor.getInt(cursor.getColumnIndex("uuid"));
        Integer isSender = cursor.getInt(cursor.getColumnIndex("isSender"));
        Integer ccid = cursor.getInt(cursor.getColumnIndex("ccid"));

        // The msgId column goes into the field named id.
        msg.id = msgId;
        msg.imageUrl = imageUrl;
        msg.mediaUrl = mediaUrl;
        msg.createTime = createTime;
        msg.uid = uid;
        msg.message = message;
        msg.unConfirmCount = unConfirmCount;
        msg.reachId = reachId;
        msg.name = name;
        msg.confirmStatus = confirmStatus;
        msg.confirmTime = confirmTime;

        msg.type = type;
        msg.ttype = ttype;
        msg.uuid = uuid;
        msg.isSender = isSender;
        msg.ccid = ccid;

        return msg;
    }
}
