/*
 * Static helpers over the ZWSMSSET, PULLSMS_RECORD and LastPULLSMS_RECORD tables, sharing one
 * cached SQLiteDatabase taken from MyDBHelper. Read methods return either a value or an open
 * Cursor that the caller must close. Write methods print any exception and report success as a
 * boolean. changeSendCount is an instance method, while the rest are static.
 */
package com.solnedex.workbench.business;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solnedex.workbench.business.data.db.MyDBHelper;

import java.text.SimpleDateFormat;

public class SmsTableManager {
	/**
	 * Every method except getFREQUENCY reassigns this from MyDBHelper. getFREQUENCY reuses it
	 * unless it is null or closed.
	 */
	private static SQLiteDatabase db = null;
	/**
	 * Returns FREQUENCY from the first ZWSMSSET row for JTID. It returns -1 when no row matches or
	 * the query throws, and the cursor is closed in finally on every path. Because JTID is an int,
	 * the concatenation inserts digits only; for example, 12 yields the clause " JTID=12 ".
	 */
	public static int getFREQUENCY(int JTID){
		Cursor cursor = null;
		try {
			if (db == null||!db.isOpen()){				
				db = MyDBHelper.getWriteDatabase();
			}
			Log.i("jtid", JTID+"");
			cursor = db.query("ZWSMSSET", new String[] {"FREQUENCY"},
					" JTID=" +JTID + " ", null, null, null, null);
			if (cursor.moveToFirst() ){
				return cursor.getInt(cursor.getColumnIndex("FREQUENCY"));
			}else{
				return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		return -1;
	}				
	/**
	 * A true result means only that insert did not throw; the row id it returns is not examined.
	 */
	public static boolean insertSendCount(ContentValues values) {
		boolean result = false;
		try {
			if (db == null)
				db = MyDBHelper.getWriteDatabase();
			db = MyDBHelper.getWriteDatabase();
			db.insert("PULLSMS_RECORD", null, values);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeDB();
		}
		return result;
	}
	/**
	 * Updates every PULLSMS_RECORD row whose TELNUM equals the bound argument. It returns true
	 * whenever the update call does not throw, even if no row matched.
	 */
	public boolean changeSendCount( ContentValues values,String TELNUM) {
		boolean result = false;
		try {
			if (db == null){
				db = MyDBHelper.getWriteDatabase();
			}
			db = MyDBHelper.getWriteDatabase();
			db.update("PULLSMS_RECORD", values, "TELNUM=? ", new String[] { TELNUM } );
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeDB();
		}
		return result;
	}
	
	/**
	 * Matches rows where either TELNUM or LOCALHOST equals telnum, binding the same value to both
	 * placeholders.
	 */
	public static Cursor getPULLSMS_RECORD(String telnum) throws Exception {
		if (db == null){
			db = MyDBHelper.getWriteDatabase();
		}
		db = MyDBHelper.getWriteDatabase();
		Cursor cursor=db.query("LastPULLSMS_RECORD", null , 
							" TELNUM=? or LOCALHOST=? ",
							new String[]{ telnum,telnum }, null, null, null);
        return cursor;
	}

	
	/**
	 * Returns every PULLSMS_RECORD row, unfiltered and in storage order.
	 */
	public static Cursor getPULLSMS_RECORD() throws Exception {
		if (db == null){
			db = MyDBHelper.getWriteDatabase();
		}
		db = MyDBHelper.getWriteDatabase();
		Cursor cursor=null;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		cursor=db.query("PULLSMS_RECORD", null, null , null,
				null, null, null);
        return cursor;
	}
	
	/**
	 * A null where clause deletes all rows. Exceptions propagate to the caller.
	 */
	public static void deletePULLSMS_RECORD() throws Exception {
		db = MyDBHelper.getWriteDatabase();
		db.delete("PULLSMS_RECORD", null, null);
	}

	public static void closeDB() {
		
	}



}
