package com.solnedex.workbench.ui.littlec.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solnedex.workbench.ui.littlec.CMContract;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.xxbd.show.bean.CertainReachMessageBean;
import com.solnedex.workbench.ui.xxbd.sqlite.table.CertainReachMessageTable;

/**
 * Keeps the system conversations (announcements, plans, reports, must-reach messages, mail...)
 * up to date: each has one conversation of type 4 at a fixed address, whose latest push is a
 * message row with the push's id (_push_content_id). The message triggers of CMProvider carry its
 * content, time and unread state to the conversation.
 */
public class ConversationInfoUpdateUtils {

    /** Saves the push and counts it unread. */
    public static void conversationInfoSaveOrUpdate(Context context, String address, String content,
                                                    long time, int pushContentId, int pushType) {
        save(context, address, content, time, pushContentId, pushType, true);
    }

    /** Saves the push without counting it unread. */
    public static void conversationInfoSaveOrUpdateNoUnRead(Context context, String address, String content,
                                                            long time, int pushContentId, int pushType) {
        save(context, address, content, time, pushContentId, pushType, false);
    }

    /** Saves the push and sets the conversation's unread count to unReadCount. */
    public static void conversationInfoSaveOrUpdate(Context context, String content, long time, int pushContentId,
                                                    String address, int pushType, int unReadCount) {
        int conversationId = save(context, address, content, time, pushContentId, pushType, unReadCount > 0);
        setConversationUnReadCount(context, conversationId, unReadCount);
    }

    private static int save(Context context, String address, String content, long time, int pushContentId,
                            int pushType, boolean unread) {
        int conversationId = MsgUtil.getSysPushConversationId(4, 4, address, pushType);
        ContentValues values = new ContentValues();
        values.put("_content", content);
        values.put("_content_type", 12);
        values.put("_status", 5);
        values.put("_read", unread ? 1 : 0);
        values.put("_send_recv", 1);
        values.put("_address", address);
        values.put("_time", time);
        values.put("_push_type", pushType);
        values.put("_push_content_id", pushContentId);
        String where = "_conversation_id = ? AND _push_content_id = ?";
        String[] args = {String.valueOf(conversationId), String.valueOf(pushContentId)};
        if (context.getContentResolver().update(CMContract.Message.CONTENT_URI, values, where, args) == 0) {
            values.put("_conversation_id", conversationId);
            context.getContentResolver().insert(CMContract.Message.CONTENT_URI, values);
        }
        return conversationId;
    }

    public static int getConversationUnCount(Context context, int conversationId) {
        int count = 0;
        Cursor cursor = context.getContentResolver().query(
                ContentUris.withAppendedId(CMContract.Conversation.CONTENT_URI, conversationId),
                new String[]{"_unread_count"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    public static void setConversationUnReadCount(Context context, int conversationId, int count) {
        ContentValues values = new ContentValues();
        values.put("_unread_count", count);
        context.getContentResolver().update(
                ContentUris.withAppendedId(CMContract.Conversation.CONTENT_URI, conversationId), values, null, null);
    }

    /** The must-reach message at the cursor's current row (moved to the first row when before it). */
    public static CertainReachMessageBean parseCertainReachMessage(Cursor cursor) {
        if (cursor.isBeforeFirst() && !cursor.moveToFirst()) {
            return null;
        }
        CertainReachMessageBean bean = new CertainReachMessageBean();
        bean.setId(cursor.getString(cursor.getColumnIndexOrThrow(CertainReachMessageTable.msgId)));
        bean.setContent(cursor.getString(cursor.getColumnIndexOrThrow(CertainReachMessageTable.message)));
        bean.setCreateTime(cursor.getString(cursor.getColumnIndexOrThrow(CertainReachMessageTable.createTime)));
        bean.setType(cursor.getString(cursor.getColumnIndexOrThrow(CertainReachMessageTable.type)));
        return bean;
    }
}
