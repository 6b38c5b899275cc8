package cn.melnozo.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 短信数据库的帮助类
 */
public class SmsHelper {

	/**
	 * 发送的短信
	 */
	private static final Uri CONTENT_SENT_URI = Uri.parse("content://sms/sent");
	/**
	 * 短信
	 */
	public static final Uri SMS_CONTENT_URI = Uri.parse("content://sms");
	private Context mContext;
	private ContentResolver mContentResolver;

	public SmsHelper(Context context) {
		this.mContext = context;
		mContentResolver = mContext.getContentResolver();
	}

	/**
	 * 删除短信,根据短信 _id,
	 * 
	 * @param id
	 *            _id
	 */
	public void deleteSms(long id) {
		// If no row has this id, getThreaId returns -1 and deleteSMS receives -1 as the thread.
		deleteSMS(getThreaId(id), id);
	}

	/**
	 * 删除短信
	 * 
	 * @param threadId
	 *            会话Id
	 * @param id
	 *            短信 _id
	 */
	public void deleteSMS(int threadId, long id) {
		String selection = new String("thread_id='" + threadId + "' and _id='"
				+ id + "'");
		Cursor c = mContentResolver.query(CONTENT_SENT_URI, null, selection,
				null, null);
		// Only a null cursor stops the delete; a cursor with no rows still lets it run.
		if (c != null) {
			mContentResolver.delete(
					Uri.parse("content://sms/conversations/" + threadId),
					"_id=" + id, null);
			c.close();
		}
	}

	/**
	 * 插入短信
	 * 
	 * @param to
	 *            短信号码
	 * @param content
	 *            短信内容
	 * @param read
	 *            是否已读
	 * @param type
	 *            短信类型
	 * @return 新短信的 _id,号码或内容为空时返回 -1
	 */
	public long insertSMS(String to, String content, int read, int type) {
		long id = -1;
		// Both number and body must be non-empty, otherwise nothing is inserted.
		if (TextUtils.isEmpty(to) || TextUtils.isEmpty(content)) {
			return id;
		}
		ContentValues values = new ContentValues();
		values.put("date", System.currentTimeMillis());
		values.put("read", read);
		values.put("type", type);
		values.put("address", to);
		values.put("body", content);

		Uri inserted = mContext.getContentResolver().insert(SMS_CONTENT_URI,
				values);
		// parseId reads the last path segment of the returned row URI as the new _id.
		id = ContentUris.parseId(inserted);
		return id;
	}

	/**
	 * 会话id
	 * 
	 * @param smsId
	 *            短信 _id
	 * @return 会话ID,找不到时返回 -1
	 */
	public int getThreaId(long smsId) {
		Cursor cur = null;
		int threaid = -1;
		String selection = new String("_id='" + smsId + "'");
		cur = mContext.getContentResolver().query(SMS_CONTENT_URI, null,
				selection, null, null);
		if (cur != null) {
			// Only the first row is read; with no rows threaid keeps -1.
			while (cur.moveToNext()) {
				threaid = cur.getInt(cur.getColumnIndex("thread_id"));
				break;
			}
			cur.close();
		}
		return threaid;
	}
}
