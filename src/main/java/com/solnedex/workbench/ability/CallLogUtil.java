/*
 * Reads the duration of the most recent call-log entry, sorting rows by date descending so the
 * first row is the latest, and returns 0 when there is no cursor or no row.
 */
package com.solnedex.workbench.ability;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

/**
 * 呼叫信息操作工具类
 */
public class CallLogUtil {
	public static long getDuration(Context mContext){
		Cursor cursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[] {CallLog.Calls.DURATION, CallLog.Calls.TYPE, CallLog.Calls.DATE},
                null, null, CallLog.Calls.DATE + " DESC");
		long duration = 0;
		int type;
        if(cursor != null && cursor.moveToFirst()){
            type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
            duration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
        }
        // The cursor is closed whether or not a row was read.
        if (cursor != null) {
			cursor.close();
       }
		return duration;
	}
}
