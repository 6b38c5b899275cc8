/*
 * Stores call records in the phone-record table of the app's content provider and reads them back,
 * using one shared instance that keeps the application's ContentResolver. Records are inserted one
 * by one, listed one per user and phone type with a call count, listed in full for one user and
 * type, and deleted by user name. Reads and deletes use the user_name column as the key, although
 * the parameters are called tel_number.
 */
package com.solnedex.workbench.ui.littlec;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.solnedex.workbench.ui.TApplication;

import java.util.ArrayList;

public class PhoneDAOUtils {
    /**
     * Both statics are set together, once, inside the synchronized block of getInstance.
     */
    private static PhoneDAOUtils mInstance = null;

    private static ContentResolver mContentResolver = null;

    private PhoneDAOUtils() {
    }

    public static PhoneDAOUtils getInstance() {
        synchronized (PhoneDAOUtils.class) {
            if (mInstance == null) {
                mInstance = new PhoneDAOUtils();
                mContentResolver = TApplication.getInstance().getContentResolver();
            }
        }
        return mInstance;
    }

    /**
     * Returns true when the provider gives back a URI whose second path segment is a number other
     * than -1. For a URI with segments ["phonerecord", "17"], the id is 17, so the result is true.
     * A null URI gives false.
     */
    public boolean insertDb_callrecord(PhoneRecord pr) {
        boolean result = false;
        ContentValues cv = new ContentValues();
        cv.put("user_name", pr.getUserName());
        // An empty number is left out, so the column takes whatever the table gives it.
        if (!TextUtils.isEmpty(pr.getTelnum())) {
            cv.put("telnum", pr.getTelnum());
        }
        cv.put("dialTime", pr.getDialTime());
        cv.put("state", pr.getState());
        cv.put("lastTime", pr.getLastTime());
        cv.put("contact_name", pr.getContactname());
        cv.put("phone_type", pr.getPhoneType());
        Uri uri = mContentResolver.insert(CMContract.PhoneRecord.CONTENT_URI, cv);
        if (uri != null) {
            String idString = uri.getPathSegments().get(1);
            int id = Integer.valueOf(idString);
            result = id != -1 ? true : false;
        }
        return result;
    }

    public ArrayList<PhoneRecord> queryTelnums() {
        String[] columns = new String[]{"_id",
                "user_name", "telnum",
                "dialTime", "state", "lastTime",
                "contact_name", "COUNT(*) AS count"};
        // Groups rows by user name and phone type: three calls of one user with type 0 and one
        // call with type 1 give two records, with frequency 3 and 1. COUNT(*) becomes the
        // frequency. The other columns come from one row of each group as SQLite picks it, and
        // groups are ordered by dialTime, newest first.
        final String sql = "select  _id, user_name, telnum, dialTime, state, phone_type, lastTime, contact_name, COUNT(*) AS count from phonerecord group by user_name, phone_type order by dialTime desc";
        // Runs through the provider's raw query rather than through the ContentResolver.
        Cursor c = CMProvider.rawQuery(sql);
        ArrayList<PhoneRecord> prs = new ArrayList<PhoneRecord>();
        if (c != null) {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    PhoneRecord pr = new PhoneRecord();
                    pr.setUserName(c.getString(c.getColumnIndex("user_name")));
                    pr.setTelnum(c.getString(c.getColumnIndex("telnum")));
                    pr.setContactname(c.getString(c.getColumnIndex("contact_name")));
                    pr.setDialTime(c.getLong(c.getColumnIndex("dialTime")));
                    pr.setLastTime(c.getInt(c.getColumnIndex("lastTime")));
                    pr.setState(c.getInt(c.getColumnIndex("state")));
                    pr.setPhoneType(c.getInt(c.getColumnIndex("phone_type")));
                    pr.setFrequency(c.getInt(c.getColumnIndex("count")));
                    prs.add(pr);
                }
            }
            // Closed whenever the query returns a cursor, even with no rows; a null cursor gives
            // an empty list.
            c.close();
        }
        return prs;
    }

    /**
     * The context is not used; all rows whose user_name equals the argument are deleted, and an
     * empty or null value deletes nothing.
     */
    public void deleteRecord(Context context, String tel_number) {
        if (!TextUtils.isEmpty(tel_number)) {
            mContentResolver.delete(CMContract.PhoneRecord.CONTENT_URI, "user_name = ? ", new String[]{tel_number});
        }
    }

    public void deleteRecordByUserName(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            deleteRecord(TApplication.getInstance().getApplicationContext(), userName);
        }
    }

    /**
     * Returns every record of one user and phone type, newest first, with phone_type bound as a
     * string. Unlike queryTelnums, it sets neither phone type nor frequency. An empty user name
     * gives an empty list.
     */
    public ArrayList<PhoneRecord> queryAllRecord(String tel_number, int phone_type) {
        ArrayList<PhoneRecord> prs = new ArrayList<PhoneRecord>();
        if (!TextUtils.isEmpty(tel_number)) {
            Cursor cursor = mContentResolver.query(CMContract.PhoneRecord.CONTENT_URI, null,
                    "user_name =? and phone_type =?", new String[]{tel_number, phone_type + ""}, "dialTime desc");
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        PhoneRecord pr = new PhoneRecord();
                        pr.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
                        pr.setTelnum(cursor.getString(cursor.getColumnIndex("telnum")));
                        pr.setContactname(cursor.getString(cursor.getColumnIndex("contact_name")));
                        pr.setDialTime(cursor.getLong(cursor.getColumnIndex("dialTime")));
                        pr.setLastTime(cursor.getInt(cursor.getColumnIndex("lastTime")));
                        pr.setState(cursor.getInt(cursor.getColumnIndex("state")));
                        prs.add(pr);
                    }
                }
                cursor.close();
            }
        }
        return prs;
    }
}
