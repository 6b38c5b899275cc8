/*
 * Stores and reads friend and group invitations in the InviteMessage content-provider table. One
 * shared instance holds a static ContentResolver taken from the context of the first getInstance
 * call. Status enums are saved as ordinals and mapped back by comparing against the five known
 * constants. The list read returns rows in reverse cursor order, and the pending count covers only
 * BEAPPLYED rows.
 */
package com.solnedex.workbench.ui.littlec;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.littlec.sdk.entity.InviteMessage;

import java.util.ArrayList;
import java.util.List;

public class InviteMessgeDao {
    private static InviteMessgeDao inviteMessgeDao;


    private static ContentResolver contentResolver;

    private InviteMessgeDao() {
    }


    /**
     * The resolver is captured only when the instance is first created; contexts passed on later
     * calls are ignored.
     */
    public static InviteMessgeDao getInstance(Context context) {
        if (inviteMessgeDao == null) {
            inviteMessgeDao = new InviteMessgeDao();
            contentResolver = context.getContentResolver();
        }
        return inviteMessgeDao;
    }

    private ArrayList<String> mInviteIdList = new ArrayList<String>();

    /**
     * @param message
     * @描述：添加一个邀请信息.
     */
    public synchronized void saveMessage(InviteMessage message) {
        // Can run from several threads at once because it is synchronized; the row gets its _id
        // from the provider.
        ContentValues values = new ContentValues();

        values.put("_user_name", message.getFrom());

        values.put("_group_id", message.getGroupId());

        values.put("_group_name", message.getGroupName());

        values.put("_reason", message.getReason());

        values.put("_time", message.getTime());

        // Stored as the enum ordinal, so reordering InviteMesageStatus constants would change the
        // meaning of rows already saved.
        values.put("_status", message.getStatus().ordinal());

        contentResolver.insert(CMContract.InviteMessage.CONTENT_URI, values);
    }

    /**
     * @param msgId
     * @param values
     * @描述：修改消息的状态
     */
    public void updateMessage(int msgId, ContentValues values) {
        // The caller supplies the columns to change; only the row whose _id matches msgId is
        // updated.
        contentResolver.update(CMContract.InviteMessage.CONTENT_URI, values, "_id =?", new String[]{String.valueOf(msgId)});

    }

    /**
     * @return
     * @描述：获取所有邀请消息
     */
    public List<InviteMessage> getMessagesList() {
        // Returns null, not an empty list, when the query yields no cursor.
        List<InviteMessage> msgs = new ArrayList<InviteMessage>();
        Cursor cursor = contentResolver.query(CMContract.InviteMessage.CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            msgs = null;
        } else {
            // Walks from the last row back to the first, so the list is the reverse of the
            // provider's default order. No sort order is requested.
            if (cursor.moveToLast()) {
                do {
                    InviteMessage msg = new InviteMessage();
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String from = cursor.getString(cursor.getColumnIndex("_user_name"));
                    String groupid = cursor.getString(cursor.getColumnIndex("_group_id"));
                    String groupname = cursor.getString(cursor.getColumnIndex("_group_name"));
                    String reason = cursor.getString(cursor.getColumnIndex("_reason"));
                    long time = cursor.getLong(cursor.getColumnIndex("_time"));
                    int status = cursor.getInt(cursor.getColumnIndex("_status"));

                    msg.setId(id);
                    msg.setFrom(from);
                    msg.setGroupId(groupid);
                    msg.setGroupName(groupname);
                    msg.setReason(reason);
                    msg.setTime(time);

                    // An ordinal that matches none of the five constants leaves the status unset
                    // on that message.
                    if (status == InviteMessage.InviteMesageStatus.AGREE.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.AGREE);
                    } else if (status == InviteMessage.InviteMesageStatus.REFUSE.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.REFUSE);
                    } else if (status == InviteMessage.InviteMesageStatus.BEAPPLYED.ordinal()) {
                        msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
                    } else if (status == InviteMessage.InviteMesageStatus.BEAGREED.ordinal()) {

                        msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
                    } else if (status == InviteMessage.InviteMesageStatus.BEREFUSED.ordinal()) {

                        msg.setStatus(InviteMessage.InviteMesageStatus.BEREFUSED);
                    }
                    msgs.add(msg);
                } while (cursor.moveToPrevious());
            }

            cursor.close();
        }

        return msgs;
    }

    /**
     * @param from
     * @描述：删除指定邀请信息
     */
    public void deleteMessage(String from) {
        // Removes every invitation from that user name, not just one.
        contentResolver.delete(CMContract.InviteMessage.CONTENT_URI, "_user_name =?", new String[]{from});
    }

    /**
     * @return
     * @描述：获取待处理的邀请消息数量
     */
    public int getInvitedCount() {
        int count = 0;
        // The ordinal is quoted as a literal in the selection instead of being bound as an
        // argument.
        String where = "_status='" + InviteMessage.InviteMesageStatus.BEAPPLYED.ordinal() + "'";
        Cursor qCursor = contentResolver.query(CMContract.InviteMessage.CONTENT_URI, null, where, null, null);
        if (qCursor != null) {
            // The count is read only when at least one row exists; otherwise it stays 0. Example:
            // three pending rows give 3.
            if (qCursor.moveToNext()) {
                count = qCursor.getCount();
            }
            qCursor.close();
        }
        return count;
    }

    /**
     * 获取邀请ID列表
     *
     * @return
     */
    public List<String> getInviteIdList() {
        // Returns the held list itself, not a copy, so changes a caller makes are seen by every
        // other caller.
        return mInviteIdList;
    }
}
