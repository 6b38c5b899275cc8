package com.solnedex.workbench.ability;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.SmsManager;

import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbenck.data.common.pojo.SmsDataBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SmsUtil {

	public static final int LOAD_SMS = 0;

	public static final int CLEAR_SMS = 2;

	public static final String SEND_SMS_ACTION = "SEND_SMS_ACTION";
	public static final String DELIVER_SMS_ACTION = "DELIVER_SMS_ACTION";
	public static final String RECEIVED_SMS_ACTION = "android.provider.Telephony.SMS_RECEIVED";

	public final static String SMS = "sms";
	public final static String SMS_TEL = "sms_tel";
	public static final String UPDATE_SMS_ACTION = "UPDATE_SMS_ACTION";

	public static final String RESET_SMS_ACTION = "RESET_SMS_ACTION";
	public static final String UP_NEW_IN_SMS_ACTION = "UP_NEW_IN_SMS_ACTION";
	public static final String DELETE_SMS_ACTION = "DELETE_SMS_ACTION";

	public static final int MAX_COUNT = 20;

	public static final Uri MMSSMS_FULL_CONVERSATION_URI = Uri
			.parse("content://mms-sms/conversations?simple=true");

	public static final Uri CONVERSATION_URI = MMSSMS_FULL_CONVERSATION_URI
			.buildUpon().appendQueryParameter("simple", "true").build();

	/**
	 * 发送短信
	 * 
	 * @param context
	 * @param phone
	 * @param content
	 */
	public static void sendSMS(Context context, String phone, String content) {
		// 处理返回的发送状态
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
				sentIntent, 0);
		SmsManager smsManager = SmsManager.getDefault();
		List<String> divideContents = smsManager.divideMessage(content);
		for (String textOrPhone : divideContents) {
			smsManager.sendTextMessage(phone, null, textOrPhone, sentPI, null);
		}
	}

	/**
	 * 调用短信应用
	 * 
	 * @param context
	 * @throws Exception
	 */
	public static void sendSMS(Activity context, String tel) throws Exception {
		Uri smsToUri = Uri.parse("smsto:" + tel);
		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
				smsToUri);
		context.startActivity(intent);
	}

	/**
	 * 加载并更新短信数据
	 */
	public static void getThreadSmsDataTwo(Context mContext, Handler h)
			throws Exception {
		// Results reach the caller only through the handler: one CLEAR_SMS, then LOAD_SMS messages
		// holding lists of SmsDataBean in date-descending order. A failure stops any further
		// messages, and the thread cursor is still closed.
		if (h == null) {
			return;
		}
		try {
			ArrayList<SmsDataBean> smsList = new ArrayList<SmsDataBean>();
			Cursor smsThreadCursor = null;
			try {
				smsThreadCursor = mContext.getContentResolver().query(
						MMSSMS_FULL_CONVERSATION_URI,
						new String[] { "snippet", "date", "read", "_id",
								"recipient_ids", "snippet_cs" }, null, null,
						"date desc");
				int threadCount = 0;
				if (smsThreadCursor != null) {
					threadCount = smsThreadCursor.getCount();
					// 循环每个thread 读取最新短信内容、并添加到列表内
					for (int i = 0; i < threadCount; i++) {

						// CLEAR_SMS is sent here, before the 20th row can complete the first
						// batch, so the handler always sees it ahead of any LOAD_SMS. With fewer
						// than MAX_COUNT threads it is sent after the loop instead, so each
						// successful call sends it exactly once.
						if (i == 19) {
							h.sendEmptyMessage(SmsUtil.CLEAR_SMS);
						}

						SmsDataBean nowSmsDataBean = new SmsDataBean();
						smsThreadCursor.moveToNext();
						String snippet_cs = smsThreadCursor
								.getString(smsThreadCursor
										.getColumnIndex("snippet_cs"));

						// Threads whose snippet_cs is null, empty or exactly "106" are dropped, as
						// are threads without recipient_ids. Skipped rows still count toward the i
						// == 19 check.
						if (snippet_cs == null || "".equals(snippet_cs)
								|| "106".equals(snippet_cs)) {
							continue;
						}

						// For a conversation row, smsId and smsThreadId both hold the thread's
						// _id.
						nowSmsDataBean.smsId = smsThreadCursor
								.getString(smsThreadCursor
										.getColumnIndex("_id"));
						nowSmsDataBean.smsBody = smsThreadCursor
								.getString(smsThreadCursor
										.getColumnIndex("snippet"));
						String recipient_ids = smsThreadCursor
								.getString(smsThreadCursor
										.getColumnIndex("recipient_ids"));
						if (recipient_ids == null
								|| "".equals(recipient_ids)) {
							continue;
						}

						/* 获取手机号码 */
						nowSmsDataBean.smsAddress = getCanonicalAddresses(
								mContext, recipient_ids);

						nowSmsDataBean.smsThreadId = smsThreadCursor
								.getString(smsThreadCursor.getColumnIndex("_id"));
						nowSmsDataBean.smsDate = smsThreadCursor
								.getLong(smsThreadCursor
										.getColumnIndex("date"));

						// hh is the 01-12 hour field, and the pattern prints no AM/PM marker.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy/MM/dd hh:mm:ss");
						nowSmsDataBean.smsStrDate = sdf
								.format(nowSmsDataBean.smsDate);
						/* 获取未读短信数 */
						Uri queryNoReadSmsThreadCountUri = Uri
								.parse("content://sms/");
						Cursor noReadThreadSmsCountCursor = mContext
								.getContentResolver()
								.query(queryNoReadSmsThreadCountUri,
										new String[] { "read", "thread_id" },
										"read = 0 and thread_id = "
												+ nowSmsDataBean.smsThreadId,
										null, null);
						nowSmsDataBean.smsNoReadCount = noReadThreadSmsCountCursor
								.getCount();
						noReadThreadSmsCountCursor.close();

						smsList.add(nowSmsDataBean);
						// Every MAX_COUNT kept threads go out as one LOAD_SMS batch. The handler
						// gets a copy because smsList is cleared right after. For example, 45
						// threads with none skipped give batches of 20 and 20, then 5 after the
						// loop.
						if (smsList.size() % SmsUtil.MAX_COUNT == 0) {
							ArrayList<SmsDataBean> smss = new ArrayList<SmsDataBean>();
							smss.addAll(smsList);
							Message msg = h.obtainMessage();
							msg.obj = smss;
							msg.what = SmsUtil.LOAD_SMS;
							h.sendMessage(msg);
							smsList.clear();
						}
					}
				}

				if (threadCount < SmsUtil.MAX_COUNT || threadCount <= 0) {
					h.sendEmptyMessage(SmsUtil.CLEAR_SMS);
				}

				// The remainder is always sent, even when it is empty. It is passed without
				// copying because the list is not touched again.
				Message msg = h.obtainMessage();
				msg.obj = smsList;
				msg.what = SmsUtil.LOAD_SMS;
				h.sendMessage(msg);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (smsThreadCursor != null) {
					smsThreadCursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			UMengUtlis.reportError(mContext, e);
		}
	}

	/**
	 * 通过sms thread ID 查询所有短信内容
	 * 
	 * @param mContext
	 * 
	 * @param threadId
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<SmsDataBean> getThreadSmsByThreadId(
			Context mContext, String threadId) throws Exception {

		// A null or empty id is rejected with an exception. Any later failure returns an empty or
		// partial list instead of throwing.
		if (threadId == null || threadId.equals("")) {
			throw new Exception("threadId is null Exception ");
		}

		// The map keeps the date-descending order of the query and one entry per thread id. Only
		// rows matching threadId are read, so the result holds at most that one thread, and smsId
		// stays unset.
		LinkedHashMap<String, SmsDataBean> smsDataMap = new LinkedHashMap<String, SmsDataBean>();
		ArrayList<SmsDataBean> returnSmsListData = new ArrayList<SmsDataBean>();

		try {
			// 通过对单线程短信数据的查询，过滤服务号段
			Cursor smsThreadCursor = mContext
					.getContentResolver()
					.query(MMSSMS_FULL_CONVERSATION_URI,
							null,
							"_id=?", new String[] { threadId }, "date desc");
			if (smsThreadCursor != null) {
				int threadCount = smsThreadCursor.getCount();
				// 循环每个thread 读取最新短信内容、并添加到列表内
				for (int i = 0; i < threadCount; i++) {
					SmsDataBean nowSmsDataBean = new SmsDataBean();
					smsThreadCursor.moveToNext();
					String snippet_cs = smsThreadCursor
							.getString(smsThreadCursor
									.getColumnIndex("snippet_cs"));

					if (snippet_cs == null || "".equals(snippet_cs)
							|| "106".equals(snippet_cs)) {
						continue;
					}

					nowSmsDataBean.smsBody = smsThreadCursor
							.getString(smsThreadCursor.getColumnIndex("snippet"));
					String recipient_ids = smsThreadCursor
							.getString(smsThreadCursor
									.getColumnIndex("recipient_ids"));
					if (recipient_ids == null || "".equals(recipient_ids)) {
						continue;
					}

					/* 获取手机号码 */
					nowSmsDataBean.smsAddress = getCanonicalAddresses(mContext,
							recipient_ids);

					nowSmsDataBean.smsThreadId = smsThreadCursor
							.getString(smsThreadCursor.getColumnIndex("_id"));
					nowSmsDataBean.smsDate = smsThreadCursor
							.getLong(smsThreadCursor.getColumnIndex("date"));

					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy/MM/dd hh:mm:ss");
					nowSmsDataBean.smsStrDate = sdf
							.format(nowSmsDataBean.smsDate);
					/* 获取未读短信数 */
					Uri queryNoReadSmsThreadCountUri = Uri
							.parse("content://sms/");
					Cursor noReadThreadSmsCountCursor = mContext
							.getContentResolver()
							.query(queryNoReadSmsThreadCountUri,
									new String[] { "read", "thread_id" },
									"read = 0 and thread_id = "
											+ nowSmsDataBean.smsThreadId, null,
									null);
					nowSmsDataBean.smsNoReadCount = noReadThreadSmsCountCursor
							.getCount();
					noReadThreadSmsCountCursor.close();
					/* 添加到map集合中 */
					smsDataMap.put(nowSmsDataBean.smsThreadId, nowSmsDataBean);
				}
				smsThreadCursor.close();
			}

			/* 获取每个thread短信数 */
			Cursor simpleThreadDateCursor = mContext.getContentResolver()
					.query(CONVERSATION_URI,
							new String[] { "_id", "message_count", }, null,
							null, "date desc");
			// Every conversation is walked, but only to copy message_count onto the thread already
			// in the map; all other threads are ignored.
			if (simpleThreadDateCursor != null) {
				int simpleThreadCount = simpleThreadDateCursor.getCount();
				for (int i = 0; i < simpleThreadCount; i++) {
					simpleThreadDateCursor.moveToNext();
					/* 通过thread id来获取相应数据 */
					String simpleId = simpleThreadDateCursor
							.getString(simpleThreadDateCursor
									.getColumnIndex("_id"));
					SmsDataBean nowSmsDataBean = smsDataMap.get(simpleId);
					if (nowSmsDataBean != null) {
						nowSmsDataBean.smsAllCount = simpleThreadDateCursor
								.getInt(simpleThreadDateCursor
										.getColumnIndex("message_count"));
					}
				}
				simpleThreadDateCursor.close();
			}
			returnSmsListData.addAll(smsDataMap.values());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnSmsListData;
	}

	/**
	 * recipient_ids is a space-separated list of ids. Each id is resolved to its canonical address
	 * and the results are joined with no separator, so ids "3 7" with addresses "100" and "200"
	 * return "100200".
	 */
	public static String getCanonicalAddresses(Context mContext,
			String recipient_ids) {

		String[] ids = recipient_ids.split(" ");
		System.out.println("recipient_ids:" + recipient_ids);
		String addressResult = "";
		for (int i = 0; i < ids.length; i++) {

			// The projection is written so the provider's SQL becomes a select from
			// canonical_addresses for this _id, with "--" commenting out the rest. This depends on
			// the provider inserting the projection text unchanged.
			Cursor cur = mContext
					.getContentResolver()
					.query(Uri.parse("content://mms/"),
							new String[] { " * from canonical_addresses where _id="
									+ ids[i].toString() + " --" }, null, null,
							null);
			if (cur.getCount() > 0) {
				while (cur.moveToNext()) {
					String address = cur.getString(cur
							.getColumnIndex("address"));

					addressResult += address;
				}
			}

			cur.close();
		}
		return addressResult;
	}

	/**
	 * Returns the thread's inbox (type 1) and sent (type 2) messages, oldest first. Each one
	 * carries the thread-level fields copied from sms. The list is empty when the query gives no
	 * cursor.
	 */
	public static List<SmsDataBean> getSmsDataListByThreadId(Context mContext,
			SmsDataBean sms) {

		Uri smsUri = Uri.parse("content://sms/");
		Cursor smsDataCursor = mContext.getContentResolver().query(smsUri,
				null, "thread_id = ? and (type=1 or type=2) ",
				new String[] { "" + sms.smsThreadId }, "date asc");

		List<SmsDataBean> threadSmsDataList = new ArrayList<SmsDataBean>();

		if (smsDataCursor != null) {
			while (smsDataCursor.moveToNext()) {
				SmsDataBean nowSmsDataBean = new SmsDataBean();
				nowSmsDataBean.smsId = smsDataCursor.getString(smsDataCursor
						.getColumnIndex("_id"));
				nowSmsDataBean.smsBody = smsDataCursor
						.getString(smsDataCursor.getColumnIndex("body"));
				nowSmsDataBean.smsDate = smsDataCursor.getLong(smsDataCursor
						.getColumnIndex("date"));
				nowSmsDataBean.smsType = smsDataCursor.getInt(smsDataCursor
						.getColumnIndex("type"));
				nowSmsDataBean.smsThreadId = sms.smsThreadId;
				nowSmsDataBean.smsAllCount = sms.smsAllCount;
				nowSmsDataBean.smsContactDisplayName = sms.smsContactDisplayName;
				nowSmsDataBean.smsContactId = sms.smsContactId;
				nowSmsDataBean.smsNoReadCount = sms.smsNoReadCount;
				nowSmsDataBean.smsAddress = sms.smsAddress;
				threadSmsDataList.add(nowSmsDataBean);
			}
			smsDataCursor.close();
		}

		return threadSmsDataList;

	}

	/**
	 * 通过号码来获取短信
	 * 
	 * @param context
	 * @param queryNumber
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<SmsDataBean> getSmsByNumber(Context context,
			String queryNumber) throws Exception {
		// 从thread里面取出替换后的当前号
		Cursor mThreadIdCursor = context
				.getContentResolver()
				.query(Uri.parse("content://sms/"), new String[] { "thread_id" },
						"address=?", new String[] { queryNumber },
						"date desc");

		// The newest message whose address equals queryNumber exactly decides the thread. No match
		// or a failed lookup gives an empty list, never null.
		String nowThreadId = "";
		if (mThreadIdCursor != null && mThreadIdCursor.getCount() > 0) {
			mThreadIdCursor.moveToFirst();
			nowThreadId = mThreadIdCursor.getString(0);
			mThreadIdCursor.close();
		}

		ArrayList<SmsDataBean> list = null;
		if (nowThreadId != null && !nowThreadId.equals("")) {
			try {
				list = SmsUtil.getThreadSmsByThreadId(context, nowThreadId);
			} catch (Exception e) {
				e.printStackTrace();
				UMengUtlis.reportError(context, e);
			}
		}
		if (list == null) {
			list = new ArrayList<SmsDataBean>();
		}
		return list;
	}

	/**
	 * 删除一个会话的短信
	 * 
	 * @param context
	 * @param sms
	 * @return
	 * @throws Exception
	 */
	public static boolean deleteSmsByThreadId(Context context, SmsDataBean sms)
			throws Exception {
		boolean deleted = false;
		if (sms == null || "".equals(sms.smsThreadId)) {
			return deleted;
		}
		ContentResolver cr = context.getContentResolver();
		Uri mUri = Uri.parse("content://sms/conversations/" + sms.smsThreadId
				+ "?simple=true");
		int result = cr.delete(mUri, null, null);
		// A result of zero deleted rows still counts as success here, unlike deleteSmsBySmsId,
		// which needs at least one deleted row.
		if (result >= 0) {
			deleted = true;
		}

		return deleted;
	}

	/**
	 * 按短信的ID删除一条短信
	 * 
	 * @param context
	 * @param sms
	 * @return
	 * @throws Exception
	 */
	public static boolean deleteSmsBySmsId(Context context, SmsDataBean sms)
			throws Exception {
		boolean deleted = false;
		if (sms == null || sms.smsId.equals("")) {
			return deleted;
		}
		ContentResolver cr = context.getContentResolver();
		Uri mUri = Uri.parse("content://sms/" + sms.smsId + "?simple=true");
		int result = cr.delete(mUri, null, null);
		if (result > 0) {
			deleted = true;
		}
		return deleted;
	}

	/**
	 * 根据电话获取联系人
	 * 
	 * @param context
	 * @param tel
	 * @return
	 * @throws Exception
	 */
	public static String getNameByTel(Context context, String tel)
			throws Exception {
		String names = "";

		String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.DATA1 };
		Cursor cursor = context
				.getContentResolver()
				.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
						"data1 = ?", new String[] { tel }, null);
		if (cursor == null) {
			return names;
		}
		// When several phone rows match, the last one's display name wins. No match returns an
		// empty string.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			int nameFieldColumnIndex = cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			names = cursor.getString(nameFieldColumnIndex);
		}
		cursor.close();
		return names;
	}

	/**
	 * 判断电话号码是否是精通机
	 * 
	 * @param tel
	 * @return
	 */
	public static boolean isJT(String tel) {
		boolean flag = false;
		try {
			SQLiteDatabase db = MyDBHelper.getWriteDatabase();
			String table = "CONTACT";
			String column = "ID";
			String where = "CHM=? ";
			String selectionArgs[] = { tel };
			Cursor cursor = db.query(table, new String[] { column }, where,
					selectionArgs, null, null, null);
			// True when at least one CONTACT row has CHM equal to tel; any exception gives false.
			flag = cursor.moveToNext();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 根据电话号码获取CHM
	 * 
	 * @param tel
	 * @return
	 */
	public static String getCHM(String tel) {
		try {
			SQLiteDatabase db = MyDBHelper.getWriteDatabase();
			String table = "CONTACT";
			String column = "CHM";
			String where = "DHM=? ";
			String selectionArgs[] = { tel };
			Cursor cursor = db.query(table, new String[] { column }, where,
					selectionArgs, null, null, null);
			// The first CONTACT row whose DHM equals tel supplies the CHM. Null is returned when
			// none matches or the query fails.
			if (cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow("CHM"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
