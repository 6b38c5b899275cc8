/*
 * Reads and deletes entries in the Android call log through the content resolver, turning rows
 * into Contact objects. getCallLog pages through entries newest first, while deleteLog and
 * clearCallLog each remove one entry by the Contact's ID.
 */
package com.solnedex.workbench.business;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;

public class CalllogManager {
	private static final String TAG = "CalllogManager";

	/**
	 * 通话记录
	 */
	public static ArrayList<Contact> getCallLog(Context context, int type, int start_num, int num) throws Exception {
		ArrayList<Contact> callLoglist = new ArrayList<Contact>();
		Cursor cs = null;
		String[] qu = null;

		String selection = null;
		// The paging clause is appended to the sort order, so start_num is a zero-based offset and
		// num the page size; start_num 20 with num 10 yields the 21st to 30th most recent calls.
		cs = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, selection, qu,
				"date desc" + " limit  " + start_num + ", " + num);

		if (cs != null) {
			// Moves the cursor once per pass for getCount passes, so each row is read once; a null
			// cursor gives an empty list.
			for (int i = 0; i < cs.getCount(); i++) {
				cs.moveToNext();
				Contact contact = new Contact();
				int nameFieldColumnIndex = cs.getColumnIndex(CallLog.Calls._ID);
				contact.ID = cs.getInt(nameFieldColumnIndex);

				nameFieldColumnIndex = cs.getColumnIndex(CallLog.Calls.DATE);
				// DATE holds milliseconds since the epoch, kept here as its decimal string.
				contact.callTime = String.valueOf(cs.getLong(nameFieldColumnIndex));

				nameFieldColumnIndex = cs.getColumnIndex(CallLog.Calls.CACHED_NAME);
				contact.XM = cs.getString(nameFieldColumnIndex);

				nameFieldColumnIndex = cs.getColumnIndex(CallLog.Calls.NUMBER);
				contact.CHM = cs.getString(nameFieldColumnIndex);

				nameFieldColumnIndex = cs.getColumnIndex(CallLog.Calls.TYPE);
				long calltype = cs.getLong(nameFieldColumnIndex);
				// Maps the platform types incoming (1), outgoing (2) and missed (3) onto the codes
				// 3, 1 and 2; any other type leaves callType unchanged.
				if (1 == calltype) {
					contact.callType = 3;
				} else if (2 == calltype) {
					contact.callType = 1;
				} else if (3 == calltype) {
					contact.callType = 2;
				}

				callLoglist.add(contact);
			}
			cs.close();
		}
		return callLoglist;
	}

	public static boolean deleteLog(Activity context, Contact contact) {
		ContentResolver resolver = null;
		int result = 0;
		try {
			resolver = context.getContentResolver();
			result = resolver.delete(CallLog.Calls.CONTENT_URI, (CallLog.Calls._ID + "=" + contact.ID), null);
		} catch (Exception e) {
			return false;
		}
		// Any non-negative count counts as success, so true also comes back when no row had that
		// ID; only a thrown exception gives false.
		return (result >= 0);
	}

	public static int clearCallLog(Activity context, Contact contact) {
		int num = 0;
		String SelectionBuilder = CallLog.Calls._ID + "='" + contact.ID + "'";
		String orderBy = CallLog.Calls.DEFAULT_SORT_ORDER;
		Cursor c = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, SelectionBuilder, null, orderBy);
		context.getContentResolver().cancelSync(CallLog.Calls.CONTENT_URI);
		if (c != null) {
			context.startManagingCursor(c);
			int idx_id = c.getColumnIndex(CallLog.Calls._ID);
			// No matching row: -1 matches no call log entry
			int id = -1;
			if (c.moveToFirst()) {
				id = c.getInt(idx_id);
				context.stopManagingCursor(c);
				c.close();
			}
			Cursor corsor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, CallLog.Calls._ID + "=?",
					new String[] { "" + id }, null);

			while (corsor.moveToNext()) {
				int nameFieldColumnIndex = corsor.getColumnIndex(CallLog.Calls.NUMBER);
				corsor.getString(nameFieldColumnIndex);
			}

			// Returns the number of rows deleted; 0 when the ID was not found, and also when the
			// first query returned a null cursor.
			num = context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + "=" + id, null);
			if (corsor != null) {
				corsor.close();
			}
		}
		return num;
	}
}
