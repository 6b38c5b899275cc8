package com.solnedex.workbench.business;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import com.solnedex.workbench.ability.ContactUtil;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbenck.data.common.pojo.Contact;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusinessManager {

	/**
	 * This one field is shared by all methods and reassigned by each of them before use.
	 */
	private static SQLiteDatabase db = null;


	public static void saveIPCode(Context content,String ip) {

		// saveIPCode and getIPCode must use the same file name and key. When nothing is stored,
		// the value read back is "".
		SharedPreferences sharedata = content.getSharedPreferences("workbeath",
				1);
		sharedata.edit().putString("ipCode", ip).commit();
	}
	
	public static String getIPCode(Context content) {

		SharedPreferences sharedata = content.getSharedPreferences("workbeath",
				1);
		return sharedata.getString("ipCode", "");
	}


	public static void deleteRecentTable() throws Exception {

		db = MyDBHelper.getWriteDatabase();
		if (db == null)
			throw new Exception("Database is null exception ");
		db.delete("RECENT_CONTACT", null, null);

	}

	public static void addRecentContacts(Context context,
			ArrayList<Contact> contacts) throws Exception {
		if (contacts == null)
			throw new Exception("contact is null exception ");
		db = MyDBHelper.getWriteDatabase();
		if (db == null)
			throw new Exception("Database is null exception ");
		// The whole table is cleared before the new list is written, so the list replaces all
		// recent contacts.
		db.delete("RECENT_CONTACT", null, null);
		try {
			db.beginTransaction();
			for (Contact contact : contacts) {
				ContentValues value = new ContentValues();
				value.put("XM", contact.XM);
				value.put("CHM", contact.CHM);
				value.put("JTID", contact.JTID);
				value.put("type", contact.type);
				value.put("CONTACT_ID", Long.valueOf(contact.ID));
				db.insert("RECENT_CONTACT", null, value);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			UMengUtlis.reportError(context, e);
		}

	}

	public static boolean addRecentContacts(Context context, Contact contact)
			throws Exception {
		if (contact == null)
			throw new Exception("contact is null exception ");
		db = MyDBHelper.getWriteDatabase();
		if (db == null)
			throw new Exception("Database is null exception ");
		Cursor cursor = null;
		int count = 0;
		try {
			// A contact counts as a duplicate only when both CONTACT_ID and CHM match. A duplicate
			// returns false without inserting.
			cursor = db.query("RECENT_CONTACT", null,
					"CONTACT_ID = ? and CHM = ?", new String[] { "" + contact.ID,
							contact.CHM }, null, null, null, null);
			// read the count before the cursor is closed
			count = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		if (count > 0)
			return false;
		ContentValues value = new ContentValues();
		value.put("XM", contact.XM);
		value.put("CONTACT_ID", Long.valueOf(contact.ID));
		value.put("CHM", contact.CHM);
		value.put("JTID", contact.JTID);
		value.put("type", contact.type);
		return db.insert("RECENT_CONTACT", null, value) > 0;
	}

	public static void removeRecentContacts(Context context,
			ArrayList<Contact> list) throws Exception {
		if (list == null)
			throw new Exception("list is null exception ");
		db = MyDBHelper.getWriteDatabase();
		db.beginTransaction();
		for (Contact contact : list) {
			// Removes every recent row with this number, whatever its CONTACT_ID.
			db.delete("RECENT_CONTACT", "CHM = ?",
					new String[] { contact.CHM });
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	public static boolean deleteRecentContacts(Contact contact) throws Exception {

		if (("").equals(contact) || contact == null)
			throw new Exception("delete id exception!");
		db = MyDBHelper.getWriteDatabase();
		if (db == null)
			throw new Exception("Database is null exception ");
		// Both CHM and ID must match. The method returns false when nothing was deleted.
		int result = db.delete("RECENT_CONTACT", "CHM = ? and CONTACT_ID = ?",
				new String[] {""+contact.CHM,""+ contact.ID });
		if (result <= 0)
			return false;
		return true;
	}

	public static boolean insertDialLog2Db(Context context) throws Exception {

		ContentResolver cr = context.getContentResolver();

		// 查询的字段
		String[] projection = { CallLog.Calls._ID, CallLog.Calls.NUMBER,
				CallLog.Calls.CACHED_NAME };

		// 按照时间逆序排列，最近打的电话放前面
		String sortOrder = "date desc limit(200)";
		Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI, projection, null,
				null, sortOrder);
		long result = 0;
		db = MyDBHelper.getWriteDatabase();
		if (db == null)
			throw new Exception("Database is null exception ");
		// setTransactionSuccessful runs only after every row is inserted. Any exception is
		// swallowed, and endTransaction then rolls back, which also restores the deleted rows.
		db.beginTransaction();
		try {

			db.delete("CONTACT_DIALLOG", null, null);
			while (cursor.moveToNext()) { // 循环找到所有联系人
				ContentValues value = new ContentValues();
				String name = cursor
						.getString(cursor
								.getColumnIndex(CallLog.Calls.CACHED_NAME)); // 取得联系人名字
				String number = cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.NUMBER)); // 取得电话号码
				value.put("XM", name);
				value.put("CHM", number);
				result = db.insert("CONTACT_DIALLOG", null, value);
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {

		} finally {
			cursor.close();
			db.endTransaction();
		}
		// The recent list is rebuilt from the refreshed dial log. The return value reflects only
		// the last insert made here.
		getRecentFromDB(context);
		return result > 0 ? true : false;
	}

	public static boolean getRecentFromDB(Context context) throws Exception {
		long result = 0;
		db = MyDBHelper.getWriteDatabase();
		if (db == null)
			throw new Exception("Database is null exception ");
		db.beginTransaction();
		Cursor cursor = db
				.rawQuery(
						"SELECT  COUNT(*) as C,*  FROM CONTACT_DIALLOG WHERE (0==0) GROUP BY (CHM) ORDER BY C DESC limit(15)",
						null);
		try {
			// Only call-log entries (type -1) are replaced. Recent contacts saved with any other
			// type survive the refresh.
			db.delete("RECENT_CONTACT", "type=-1", null);
			while (cursor.moveToNext()) { // 循环找到所有联系人
				ContentValues value = new ContentValues();
				String number = cursor.getString(cursor
						.getColumnIndex("CHM")); // 取得电话号码
				Contact contact = ContactUtil.isExits(context, number);
				if (contact != null) {
					value.put("CONTACT_ID", Long.valueOf(contact.ID));
					value.put("XM", contact.XM);
					value.put("CHM", number);
					value.put("type", "-1");
					result = db.insert("RECENT_CONTACT", null, value);
				}
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {

		} finally {
			db.endTransaction();
			
		}
		cursor.close();
		return result > 0 ? true : false;
	}

	public static ArrayList<Contact> getRecentFromDb2(Context context) {
		String CALLS_COUNT = "calls_count";
		String[] CALL_LOG_PROJECTION = new String[] { CallLog.Calls._ID,
				CallLog.Calls.NUMBER, CallLog.Calls.DATE,
				CallLog.Calls.DURATION, CallLog.Calls.TYPE + " COUNT(*) AS "
						+ CALLS_COUNT };
		Contact contact = null;
		ArrayList<Contact> recentList = new ArrayList<Contact>();

		// The resolver wraps the selection in parentheses, so this closing and reopening bracket
		// turns the query into "WHERE (0==0) GROUP BY (number)". It yields one row per number.
		String selection = "0==0" + ") GROUP BY (" + CallLog.Calls.NUMBER;
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI,
				CALL_LOG_PROJECTION, selection, null, CALLS_COUNT
						+ " desc limit(10)");
		while (cursor.moveToNext()) {
			contact = new Contact();
			contact.ID = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
			contact.XM = cursor.getString(cursor
					.getColumnIndex(CallLog.Calls.CACHED_NAME));
			contact.CHM = cursor.getString(cursor
					.getColumnIndex(CallLog.Calls.NUMBER)); // 取得电话号码
			recentList.add(contact);
		}
		cursor.close();
		return recentList;

	}

	public static ArrayList<Contact> getRecentContacts(Context context,
			int skip, int count) throws Exception {
		db = MyDBHelper.getWriteDatabase();
		if (db == null)
			throw new Exception("Database is null exception ");
		// skip and count go straight into "LIMIT skip,count". For example, skip 20 and count 10
		// returns rows 21 to 30. Because type sorts descending, the -1 call-log rows come after
		// the other entries.
		Cursor cursor = db.rawQuery("SELECT * from RECENT_CONTACT ORDER BY type desc ,ID asc limit   "
				+ skip + "," + count, null);
		if (cursor == null)
			throw new Exception("cursor is null!");
		ArrayList<Contact> contacts = new ArrayList<Contact>();
		Contact contact = null;

		while (cursor.moveToNext()) {
			contact = new Contact();
			contact.ID = cursor.getInt(cursor
					.getColumnIndex("CONTACT_ID"));
			contact.XM = cursor.getString(cursor
					.getColumnIndex("XM"));
			contact.CHM = cursor.getString(cursor
					.getColumnIndex("CHM"));
			try {
				contact.JTID = cursor.getInt(cursor
						.getColumnIndex("JTID"));
			} catch (Exception e) {
				// If JTID cannot be read, it falls back to -1.
				contact.JTID = -1;
			}

			contact.type = cursor.getInt(cursor
					.getColumnIndex("type"));
			
			// Rows without a name are dropped after paging, so a page can hold fewer than count
			// contacts.
			if( contact.XM==null || contact.XM.equals("")) continue;
			contacts.add(contact);
		}
		cursor.close();
		return contacts;
	}

	public static Contact isExits(Context context, Contact contact)
			throws Exception {
		ArrayList<Contact> contexts = BusinessManager
				.getIndividualContactList(context);
		for (Contact c : contexts) {
			if (c.CHM.equals(contact.CHM))
				return c;
		}
		return null;
	}

	public static Contact isExits(Context context, String tel) throws Exception {
		ArrayList<Contact> contexts = BusinessManager
				.getIndividualContactList(context);
		for (Contact c : contexts) {
			if (c.CHM.equals(tel))
				return c;
		}
		return null;
	}

	/**
	 * 电话号码（DHM）相同即认为已经存在
	 */
	public static Contact isExitsDHM(Context context, Contact contact)
			throws Exception {
		ArrayList<Contact> contexts = getIndividualContactList(context);
		for (Contact c : contexts) {
			// Returns the argument, not the stored contact that matched. Callers can only rely on
			// null versus non-null.
			if (c.DHM.equals(contact.DHM))
				return contact;
		}
		return null;
	}

	public static int getVPMNHost(String phoneNo) throws Exception {
		int id = -1;
		db = MyDBHelper.getWriteDatabase();
		if (db == null)
			throw new Exception("Database is null exception ");
		String sql = "select department.jtid from department inner join contact on department.id=contact.bmid"
				+ " where contact.chm=? and contact.dhm<>''";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(phoneNo) });

		if (cursor == null)
			throw new Exception("Cursor is null!");
		// Only the first row is used. The method returns -1 when the number has no contact with a
		// non-empty DHM.
		if (cursor.moveToNext()) {
			id = cursor.getInt(cursor.getColumnIndex("JTID"));
		}

		cursor.close();
		return id;
	}

	public static Contact isExitsFirm(Contact contact) throws Exception {
		if (contact == null)
			throw new Exception("contact is null");
		// Null numbers become "" so the regex and the equals calls below cannot throw.
		if (contact.DHM == null)
			contact.DHM = "";
		if (contact.CHM == null)
			contact.CHM = "";
		db = MyDBHelper.getWriteDatabase();
		if (db == null)
			throw new Exception("Database is null exception ");

		Cursor cursor = null;
		// Strips one leading "+86" or "86". For example, "+8613912345678" becomes "13912345678".
		Pattern nowPattern = Pattern.compile("^((\\+86)|(86))");
		String tel = nowPattern.matcher(contact.CHM).replaceFirst("");
		if ("".equals(contact.DHM)) {

			// A CHM of 4 to 8 digits starting with 6 is looked up as a DHM. For example, "6123"
			// matches, but "61" and "612345678" do not.
			if (contact.CHM.trim().matches("6\\d{3,7}")) {

				cursor = db.rawQuery("select distinct CONTACT.* , DEPARTMENT.BMMC as'BMMC'"
						+ " from CONTACT inner join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID"
						+ " where DHM = ?  order by ID desc   ",
						new String[] { contact.CHM });
			} else {
				cursor = db.rawQuery("select distinct CONTACT.* , DEPARTMENT.BMMC as'BMMC'"
						+ " from CONTACT inner join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID"
						+ " where CHM = ? or CHM=?  order by ID desc   ",
						new String[] { contact.CHM, tel });
			}

		} else {

			cursor = db.rawQuery("select distinct CONTACT.* , DEPARTMENT.BMMC as'BMMC'"
					+ " from CONTACT inner join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID"
					+ " where CHM = ? or CHM=? or DHM = ? or DHM=?   order by ID desc   ",
					new String[] { contact.CHM, tel, contact.DHM, tel });

		}

		if (cursor == null)
			throw new Exception("cursor is null!");
		Contact mContact = null;
		// The loop stops at an exact CHM match, or at a DHM match within the logged-in user's
		// JTID. Otherwise it returns the last row read, which is the lowest ID because of the
		// descending order. It returns null when no row matches.
		while (cursor.moveToNext()) {

			mContact = convertToContact(cursor);
			if (contact.CHM.equals(mContact.CHM)
					|| (contact.CHM.equals(mContact.DHM) && CacheData.user != null && mContact.JTID == CacheData.user.JTID))
				break;
		}
		cursor.close();
		return mContact;
	}

	/**
	 * 根据传入的号码，查询数据库中对应的联系人姓名
	 * 
	 * @param tel
	 *            电话号码
	 */
	public static String isExitsFirm(String tel) throws Exception {
		if (tel == null || "".equals(tel))
			throw new Exception("tel  is null");
		db = MyDBHelper.getWriteDatabase();
		if (db == null)
			throw new Exception("Database is null exception ");
		tel = replace86(tel);
		Cursor cursor = db.rawQuery("select *from CONTACT where CHM=? or DHM=?",
				new String[] { String.valueOf(tel), String.valueOf(tel) });
		String name = null;
		if (cursor != null) {

			// Only the first matching row's name is returned, or null if there is none.
			if (cursor != null && cursor.moveToFirst()) {
				name = cursor
						.getString(cursor.getColumnIndex("XM"));
			}
			cursor.close();
		}

		return name;
	}

	/**
	 * 直接写入系统通讯录；已存在时只补充电话号码（DHM）
	 */
	public static boolean insertLocal(Context context, Contact contact)
			throws Exception {
		ContentValues values = new ContentValues();
		// A contact counts as existing when its CHM equals a stored CHM. Aggregation is disabled
		// so the provider keeps the new raw contact separate.
		if (isExits(context, contact) == null) {
			// 新建一条原始联系人记录
			values.put(RawContacts.AGGREGATION_MODE,
					RawContacts.AGGREGATION_MODE_DISABLED);
			Uri rawContactUri = context.getContentResolver().insert(
					RawContacts.CONTENT_URI, values);

			long rawContactId = ContentUris.parseId(rawContactUri);

			values.clear();

			// data2代表联系人名字，初始化插入数据
			values.put(Data.RAW_CONTACT_ID, rawContactId);
			values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
			values.put(StructuredName.GIVEN_NAME, contact.XM);
			Uri vidata1 = context.getContentResolver().insert(
					ContactsContract.Data.CONTENT_URI, values);

			values.clear();
			values.put(Data.RAW_CONTACT_ID, rawContactId);
			values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			values.put(Phone.NUMBER, contact.CHM);
			values.put(Phone.TYPE, Phone.TYPE_MOBILE);
			Uri vidata2 = context.getContentResolver().insert(
					ContactsContract.Data.CONTENT_URI, values);

			values.clear();

			if (contact.DHM != null && !contact.DHM.equals("")) {
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, contact.DHM);
				values.put(Phone.TYPE, Phone.TYPE_WORK_MOBILE);
				context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
				values.clear();
			}

			// Success depends only on the name and mobile rows. The result of the optional DHM
			// insert is not checked.
			if (vidata2 != null && vidata1 != null)
				return true;
			else
				throw new Exception("Contact insert exception !");

		} else if (contact.DHM != null && !contact.DHM.equals("")
				&& isExitsDHM(context, contact) == null) {
			// The contact exists but its DHM is unknown. This finds the raw contact owning a data
			// row whose data1 equals the CHM and adds the DHM to it as a work mobile.
			Cursor cursor = context.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI,
					new String[] { "raw_contact_id" }, "data1=?",
					new String[] { contact.CHM }, null);
			if (cursor.moveToNext()) {
				long RAW_CONTACT_ID = cursor.getLong(cursor
						.getColumnIndex("raw_contact_id"));
				if(RAW_CONTACT_ID!=0){
				values.put(Data.RAW_CONTACT_ID, RAW_CONTACT_ID);
				values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, contact.DHM);
				values.put(Phone.TYPE, Phone.TYPE_WORK_MOBILE);
				context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
				values.clear();
				// values is never null here, so this returns true once the insert has been issued,
				// whatever its result.
				if (values != null) {
					return true;
				}
				}

			}
		}

		return false;

	}

	/**
	 * 通过批量操作导入通信录
	 */
	public static boolean addContact(Context context, Contact contact) {
		try {
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

			// This index is 0. The back references below resolve to the raw contact id that the
			// first operation produces inside the same applyBatch call.
			int rawContactInsertIndex = ops.size();
			// Null account type and name create a device-local raw contact.
			ops.add(ContentProviderOperation
					.newInsert(RawContacts.CONTENT_URI)
					.withValue(RawContacts.ACCOUNT_TYPE, null)
					.withValue(RawContacts.ACCOUNT_NAME, null)
					.withYieldAllowed(true).build());

			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
					.withValue(StructuredName.DISPLAY_NAME, contact.XM)
					.withYieldAllowed(true).build());

			ops.add(ContentProviderOperation
					.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(Data.RAW_CONTACT_ID,
							rawContactInsertIndex)
					.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
					.withValue(Phone.NUMBER, contact.CHM)
					.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
					.withValue(Phone.LABEL, "").withYieldAllowed(true).build());

			if (contact.DHM != null && !contact.DHM.equals("")) {
				ops.add(ContentProviderOperation
						.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(Data.RAW_CONTACT_ID,
								rawContactInsertIndex)
						.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
						.withValue(Phone.NUMBER, contact.DHM)
						.withValue(Phone.TYPE, Phone.TYPE_WORK_MOBILE)
						.withValue(Phone.LABEL, "").withYieldAllowed(true)
						.build());
			}

			// ops is never null, so the batch always runs. Only a Remote or OperationApplication
			// exception returns false.
			if (ops != null) {
				context.getContentResolver().applyBatch(
						ContactsContract.AUTHORITY, ops);
				return true;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean delContact(Context context, Contact contact)
			throws Exception {
		ContentResolver cr = context.getContentResolver();
		Uri dataUri = ContactsContract.RawContacts.CONTENT_URI.buildUpon()
				.appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER,
						"true").build();
		// With CALLER_IS_SYNCADAPTER set, the raw contact row is removed rather than only flagged
		// as deleted. Phone._ID is "_id", so this matches the raw contact whose id is contact.ID.
		int result = cr.delete(dataUri, Phone._ID + "=" + contact.ID, null);
		if (result > 0)
			return true;
		return false;

	}

	private static ArrayList<Contact> getContactByCursor(Cursor cursor)
			throws Exception {

		ArrayList<Contact> contacts = new ArrayList<Contact>();

		Contact contact = null;
		while (cursor.moveToNext()) {
			contact = new Contact();
			contact.IMG_URL = cursor.getString(cursor
					.getColumnIndex("IMG_URL"));
			contact.XM = cursor.getString(cursor.getColumnIndex("XM"));
			contact.CHM = cursor.getString(cursor
					.getColumnIndex("CHM"));
			contact.BGDH = cursor.getString(cursor
					.getColumnIndex("BGDH"));
			contact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
			contact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
			contact.ID = cursor.getInt(cursor.getColumnIndex("ID"));
			// Needs CacheData.user to be set. DHM is filled only when the logged-in user has one,
			// and is "" otherwise.
			if (!CacheData.user.DHM.equals(""))
				contact.DHM = cursor
						.getString(cursor.getColumnIndex("DHM"));
			else
				contact.DHM = "";
			contact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
			contact.SP = cursor.getString(cursor.getColumnIndex("SP"));
			contact.QP = cursor.getString(cursor.getColumnIndex("QP"));
			contact.JTIDMC = "";
			contact.BMIDMC = "";
			contact.XB = cursor.getString(cursor.getColumnIndex("XB"));
			contact.EMAIL = cursor.getString(cursor
					.getColumnIndex("EMAIL"));
			contacts.add(contact);

		}
		// The cursor is closed here, so callers must not reuse it.
		cursor.close();
		return contacts;
	}

	private static boolean isNumber(String str) {
		// "*" also matches the empty string, so "" counts as a number.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher matcher = pattern.matcher(str);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean filterContacts(String condition, Contact contact,
			int type) throws Exception {

		boolean isMatche = false;
		StringBuffer matcheName = new StringBuffer();

		for (int i = 0; i < condition.length(); i++) {
			// Any non-digit character makes parseInt throw. As a result, condition is all digits
			// by the time it is used raw in patternNumber.
			int val = Integer.parseInt("" + condition.charAt(i));
			switch (val) {
			case 0:
			case 1:
				// 0 and 1 carry no letters, so a name search (type 1 or 3) containing them never
				// matches.
				if (type == 1 || type == 3)
					return false;
				break;
			case 2:
				matcheName.append("[A|B|C]");
				break;
			case 3:
				matcheName.append("[D|E|F]");
				break;
			case 4:
				matcheName.append("[G|H|I]");
				break;
			case 5:
				matcheName.append("[J|K|L]");
				break;
			case 6:
				matcheName.append("[M|O|N]");
				break;
			case 7:
				matcheName.append("[P|Q|R|S]");
				break;
			case 8:
				matcheName.append("[T|U|V]");
				break;
			case 9:
				matcheName.append("[W|X|Y|Z]");
				break;

			default:
				return false;
			}
		}
		// Each digit becomes the letter class of its keypad key. For example, "23" gives
		// "[A|B|C][D|E|F].*", which matches text starting with "AD".
		Pattern patternPingyin = Pattern.compile(matcheName.toString() + ".*");
		Pattern patternNumber = Pattern.compile(".*" + condition + ".*");

		Matcher m = null;
		switch (type) {
		case 1:
		case 3:
			// This tries the initials first, then the full pinyin with spaces removed.
			m = patternPingyin.matcher((getSP(clearAllChinese("" + contact.QP))));
			if (m.matches()) {
				isMatche = true;
			}

			if (!isMatche) {
				m = patternPingyin.matcher(clearAllChinese("" + contact.QP)
						.replace(" ", ""));
				if (m.matches())
					isMatche = true;
			}
			break;
		case 2:

			// Type 2 matches when condition appears anywhere in CHM. Any other type returns false.
			m = patternNumber.matcher("" + contact.CHM);
			if (m.matches())
				isMatche = true;
			break;

		}

		return isMatche;

	}

}
