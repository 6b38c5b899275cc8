/*
 * An AndroidTestCase whose test method only prints a blank line. The other methods are helpers
 * that write and read sample rows in the ZWSMSSET and ZWSMSCONTENT tables through the writable
 * database from MyDBHelper. Each insert runs in its own transaction, marked successful before
 * endTransaction so the row is committed. Exceptions in these helpers are printed, not rethrown.
 */
package com.android.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.test.AndroidTestCase;
import android.test.suitebuilder.annotation.LargeTest;

import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbenck.data.common.pojo.ZWSMS_SETEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SmsProviderTest extends AndroidTestCase {

	@LargeTest
	public void testProvider() throws Exception {
		System.out.println();
	}
	
	
	/**
	 * The input must match "yyyy-MM-dd HH:mm:ss". Otherwise the stack trace is printed and null is
	 * returned.
	 */
	public static Date formatDate(String datestr){
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try{
            date=sdf.parse(datestr);
            }
        catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

	public void insertPullSms() {
		try {
			SQLiteDatabase db = MyDBHelper.getWriteDatabase();
			db.beginTransaction();
			ZWSMS_SETEntity ss = new ZWSMS_SETEntity();
			ss.ID = 6;
			ss.JTID = 9;
			ss.FREQUENCY = 1;

			ContentValues values = new ContentValues();
			values.put("ID", 6);
			values.put("JTID", 9);
			values.put("FREQUENCY", 1);
			// SQLiteDatabase.insert returns -1 on failure instead of throwing, so the transaction
			// is still marked successful.
			db.insert("ZWSMSSET", null, values);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void insertPullSmsContent() {
		try {

			SQLiteDatabase db = MyDBHelper.getWriteDatabase();
			db.beginTransaction();

			ContentValues values = new ContentValues();
			values.put("ID", 6);
			values.put("JTID", 9);
			values.put("CONTENT", "示例祝您圣诞节快乐！");
			values.put("TIME_LIMIT", 1);
			values.put("START_TIME", "2013-12-19/12:00");
			values.put("END_TIME", "2013-12-25/12:00");
			values.put("SIGN", "示例集团");

			// The same ID and JTID as insertPullSms are used, so the content row matches that
			// setting row.
			db.insert("ZWSMSCONTENT", null, values);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getPullSMSContent() {
		try {
			SQLiteDatabase db = MyDBHelper.getWriteDatabase();
			// The JTID of the cached user is turned into a string by concatenation for the
			// placeholder. If the cached user is null, the resulting NullPointerException is
			// caught and printed.
			db.query("ZWSMSCONTENT", null,
					"JTID=? ",
					new String[] { "" + CacheData.user.JTID }, null, null,
					null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
