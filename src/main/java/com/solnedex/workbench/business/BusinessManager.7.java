package com.solnedex.workbench.business;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbenck.data.common.pojo.BmmcEntity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import java.util.ArrayList;

public class BusinessManager {

	/**
	 * The four result lists are shared across the process and overwritten by each
	 * queryContactByKey call.
	 */
	private static ArrayList<Contact> localPingyinContacts;
	private static ArrayList<Contact> firmPingyinContacts;
	private static ArrayList<Contact> localTelContacts;
	private static ArrayList<Contact> firmTelContacts;
	/**
	 * Every query method reassigns this, and queryContactByKey uses it as its lock.
	 */
	private static SQLiteDatabase db = null;

	/**
	 * Maps each keypad digit to a bracketed group of its letters, lowercase for type 0 and
	 * uppercase for type 1. With type 0, "27" gives ["[a||b||c]", "[p||q||r||s]"]. Any other type,
	 * a 0 or 1 digit, or input rejected by isNumber gives null.
	 */
	public static ArrayList<String> getPingYinCode(String number, int type)
			throws Exception {
		ArrayList<String> pingyinList = null;
		try {
			if (!isNumber(number))
				return null;
			pingyinList = new ArrayList<String>();
			for (int i = 0; i < number.length(); i++) {
				// 小写
				if (type == 0) {
					switch (Integer.parseInt("" + number.charAt(i))) {
					case 2:
						pingyinList.add("[a||b||c]");
						break;
					case 3:
						pingyinList.add("[d||e||f]");
						break;
					case 4:
						pingyinList.add("[g||h||i]");
						break;
					case 5:
						pingyinList.add("[j||k||l]");
						break;
					case 6:
						pingyinList.add("[m||n||o]");
						break;
					case 7:
						pingyinList.add("[p||q||r||s]");
						break;
					case 8:
						pingyinList.add("[t||u||v]");
						break;
					case 9:
						pingyinList.add("[w||x||y||z]");
						break;
					case 0:
					case 1:
						return null;
					default:
						throw new Exception("Unknown key Exception!");
					}
				}
				// 大写
				else if (type == 1) {
					switch (Integer.parseInt("" + number.charAt(i))) {
					case 2:
						pingyinList.add("[A||B||C]");
						break;
					case 3:
						pingyinList.add("[D||E||F]");
						break;
					case 4:
						pingyinList.add("[G||H||I]");
						break;
					case 5:
						pingyinList.add("[J||K||L]");
						break;
					case 6:
						pingyinList.add("[M||N||O]");
						break;
					case 7:
						pingyinList.add("[P||Q||R||S]");
						break;
					case 8:
						pingyinList.add("[T||U||V]");
						break;
					case 9:
						pingyinList.add("[W||X||Y||Z]");
						break;
					case 0:
					case 1:
						return null;
					default:
						throw new Exception("Unknown key Exception!");
					}
				} else {
					return null;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pingyinList;
	}

	/**
	 * This does not open the database itself. db must already have been set by one of the query
	 * methods, or this throws.
	 */
	@Deprecated
	public static ArrayList<Contact> queryContactByKey(Context context,
			String key) throws Exception {
		if (key == null || "".equals(key)) {
			throw new Exception("Unnow key exception! ");
		}
		if (db == null) {
			throw new Exception("db is null exception! ");
		}
		// The four static result lists are rebuilt while holding the db lock, then read by
		// mergeContacts(key).
		synchronized (db) {
			ArrayList<Contact> localContacts = getIndividualContactList(context);
			localPingyinContacts = getLocalPingyinContacts(localContacts,
					context, key);
			// Firm matches are looked up only when Config.getStatus() is 2. Otherwise the firm
			// lists stay empty.
			if (Config.getStatus() == 2) {
				firmPingyinContacts = getFirmPingyinContacts(key, ""
						+ CacheData.user.JTID);
			} else {
				firmPingyinContacts = new ArrayList<Contact>();
			}
			localTelContacts = getLocalTelContacts(localContacts, key);
			if (Config.getStatus() == 2) {
				firmTelContacts = getFirmTelContacts(key, ""
						+ CacheData.user.JTID);
			} else {
				firmTelContacts = new ArrayList<Contact>();
			}
		}
		return mergeContacts(key);
	}

	/**
	 * Local contacts come first, then the contacts of firm jtid when Config.getStatus() is 2.
	 * Otherwise only local contacts are returned.
	 */
	public static ArrayList<Contact> getAllContactsIgnoreLocation(
			Context context, int jtid) throws Exception {
		ArrayList<Contact> lists = new ArrayList<Contact>();
		ArrayList<Contact> localContacts = getIndividualContactList(context);
		for (Contact contact : localContacts) {
			// SP is rebuilt from QP with Chinese removed, and QP is then stored without Chinese. A
			// failure on one contact is ignored, so the rest are still returned.
			try {
				if (contact.QP != null) {
					contact.SP = getSP(clearAllChinese(contact.QP));
				}
				contact.QP = clearAllChinese(contact.QP);
			} catch (Exception e) {
			}

		}
		lists.addAll(localContacts);
		if (Config.getStatus() == 2) {
			ArrayList<Contact> firmContacts = getAllFirmContactsByJtid(jtid);
			lists.addAll(firmContacts);
		} else {
			new Exception("登陆异常，不能获取集团联系人。");
		}
		return lists;
	}

	/**
	 * Returns contacts of every firm, ordered numerically by PXBH and then by ID. Rows whose YCBZ
	 * is "1" are dropped afterwards in Java.
	 */
	public static ArrayList<Contact> getAllFirmContacts() throws Exception {
		ArrayList<Contact> contacts = new ArrayList<Contact>();
		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		Cursor cursor = db
				.rawQuery(
						" select distinct *  from CONTACT where 1=1 order by cast(CONTACT.PXBH as float),CONTACT.ID asc ",
						null);
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		Contact contact = null;
		while (cursor.moveToNext()) {
			contact = BusinessManager.convertToContact(cursor);
			contacts.add(contact);
		}
		cursor.close();

		// 去掉隐藏的联系人
		for (int i = 0; i < contacts.size(); i++) {
			if (contacts.get(i).YCBZ.equals(Integer.toString(1))) {
				contacts.remove(i);
				i--;
			}
		}
		return contacts;
	}

	public static ArrayList<Contact> getAllFirmContactsByJtid(int jtid)
			throws Exception {
		Log.d("jtmcTemp", "getAllFirmContactsByJtid");
		ArrayList<Contact> contacts = new ArrayList<Contact>();
		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		Cursor cursor = db
				.rawQuery(
						" select distinct *  from CONTACT where CONTACT.jtid="
								+ jtid
								+ " order by cast(CONTACT.PXBH as float),CONTACT.ID asc ",
						null);
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		Contact contact = null;
		while (cursor.moveToNext()) {
			contact = BusinessManager.convertToContact(cursor);
			contacts.add(contact);
		}
		cursor.close();

		// Same hidden-contact removal as in getAllFirmContacts.
		for (int i = 0; i < contacts.size(); i++) {
			if (contacts.get(i).YCBZ.equals(Integer.toString(1))) {
				contacts.remove(i);
				i--;
			}
		}
		return contacts;
	}

	/**
	 * Like getAllFirmContactsByJtid, but limited to rows with JDGT = 1.
	 */
	public static ArrayList<Contact> getAllFirmNeedInviteContactsByJtid(int jtid)
			throws Exception {
		ArrayList<Contact> contacts = new ArrayList<Contact>();
		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		Cursor cursor = db
				.rawQuery(
						" select distinct *  from CONTACT where CONTACT.jtid="
								+ jtid
								+ " and JDGT = 1 order by cast(CONTACT.PXBH as float),CONTACT.ID asc ",
						null);
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		Contact contact = null;
		while (cursor.moveToNext()) {
			contact = BusinessManager.convertToContact(cursor);
			contacts.add(contact);
		}
		cursor.close();

		for (int i = 0; i < contacts.size(); i++) {
			if (contacts.get(i).YCBZ.equals(Integer.toString(1))) {
				contacts.remove(i);
				i--;
			}
		}

		return contacts;
	}

	/**
	 * 通过部门查询该部门的联系人
	 * 
	 * @param bm
	 * @return ArrayList<Contact>
	 * @throws Exception
	 */
	public static ArrayList<Contact> getContactByBm(BmmcEntity bm)
			throws Exception {
		ArrayList<Contact> contacts = new ArrayList<Contact>();
		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}

		// There is no YCBZ filter here, so the department's hidden contacts are included.
		Cursor cursor = db.rawQuery("select distinct * from CONTACT "
				+ " where BMID=" + bm.ID + " and JTID=" + bm.JTID
				+ " order by cast(CONTACT.PXBH as float),CONTACT.ID asc ", null);
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		Contact contact = null;
		while (cursor.moveToNext()) {
			contact = BusinessManager.convertToContact(cursor);
			contacts.add(contact);
		}
		cursor.close();

		return contacts;

	}

	/**
	 * If the current user's DHM is non-empty, this returns the department's contacts with YCBZ
	 * '0'. If DHM is empty, it returns only rows with YCBZ=1 and blanks their DHM.
	 * CacheData.user.DHM must be non-null.
	 */
	public static ArrayList<Contact> mGetContactByBmId(int BmId)
			throws Exception {
		ArrayList<Contact> contacts;
		if (CacheData.user == null) {
			throw new Exception("用户信息异常");
		}
		if (!CacheData.user.DHM.equals("")) {
			contacts = BusinessManager.getContactByBmId(BmId);
		} else {

			contacts = new ArrayList<Contact>();
			db = MyDBHelper.getWriteDatabase();
			if (db == null) {
				throw new Exception("Database is null exception ");
			}
			Cursor cursor = db
					.rawQuery(
							"select distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT "
									+ "inner join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID "
									+ "where BMID="
									+ BmId
									+ " and YCBZ=1"
									+ " order by cast(CONTACT.PXBH as float),CONTACT.ID asc ",
							null);
			if (cursor == null) {
				throw new Exception("cursor is null!");
			}
			Contact contact = null;
			while (cursor.moveToNext()) {
				contact = BusinessManager.convertToContact(cursor);
				contact.DHM = "";
				contacts.add(contact);
			}
			cursor.close();

		}
		return contacts;
	}

	/**
	 * Includes contacts of every YCBZ value. The inner join drops contacts whose BMID has no
	 * DEPARTMENT row, and it supplies BMMC for BMIDMC.
	 */
	public static ArrayList<Contact> getAllContactByBmId(int BmId)
			throws Exception {

		ArrayList<Contact> contacts = new ArrayList<Contact>();
		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		Cursor cursor = db
				.rawQuery(
						"select distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT "
								+ "inner join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID "
								+ "where  BMID='" + BmId + "'"
								+ " order by cast(CONTACT.PXBH as float),CONTACT.ID asc ",
						null);
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		Contact contact = null;
		while (cursor.moveToNext()) {
			contact = BusinessManager.convertToContact(cursor);
			contacts.add(contact);
		}
		cursor.close();

		return contacts;
	}

	/**
	 * 通过部门ID查询该部门的联系人
	 * 
	 * @param BmId
	 * @return ArrayList<Contact>
	 * @throws Exception
	 */
	public static ArrayList<Contact> getContactByBmId(int BmId)
			throws Exception {

		// Only rows with YCBZ '0' are returned, and the join adds the department name as BMMC.
		ArrayList<Contact> contacts = new ArrayList<Contact>();
		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		Cursor cursor = db
				.rawQuery(
						"select distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT "
								+ "inner join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID "
								+ "where  YCBZ ='0' and BMID='" + BmId + "'"
								+ " order by cast(CONTACT.PXBH as float),CONTACT.ID asc ",
						null);
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		Contact contact = null;
		while (cursor.moveToNext()) {
			contact = BusinessManager.convertToContact(cursor);
			contacts.add(contact);
		}
		cursor.close();

		return contacts;
	}

	public static ArrayList<Contact> getNeedInvaiteContactByBmId(int BmId)
			throws Exception {

		ArrayList<Contact> contacts = new ArrayList<Contact>();
		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		Cursor cursor = db
				.rawQuery(
						"select distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT "
								+ "inner join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID "
								+ "where  YCBZ ='0' and BMID='" + BmId + "'"
								+ "  and JDGT = 1 "
								+ "order by cast(CONTACT.PXBH as float),CONTACT.ID asc ",
						null);
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		Contact contact = null;
		while (cursor.moveToNext()) {
			contact = BusinessManager.convertToContact(cursor);
			contacts.add(contact);
		}
		cursor.close();

		return contacts;
	}

	/**
	 * 通过 Contant ID查询联系人
	 * 
	 * @param id
	 * @return ArrayList<Contact>
	 * @throws Exception
	 */
	public static ArrayList<Contact> getContactByContactId(int id)
			throws Exception {

		// The extra join on FIRM means a contact whose JTID has no FIRM row is not returned, even
		// though the row exists.
		ArrayList<Contact> contacts = new ArrayList<Contact>();
		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		Cursor cursor = db
				.rawQuery(
						" select distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT "
								+ "inner join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID " +
								" inner join FIRM on CONTACT.JTID=FIRM.ID " +
								"where  YCBZ ='0' and  CONTACT.ID="
								+ id
								+ " order by cast(CONTACT.PXBH as float),CONTACT.ID asc ",
						null);
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		Contact contact = null;
		while (cursor.moveToNext()) {
			contact = BusinessManager.convertToContact(cursor);
			contacts.add(contact);
		}
		cursor.close();

		return contacts;
	}

	/**
	 * 通过FIRM ID 查询部门
	 * 
	 * @param jtid
	 * @return ArrayList<BmmcEntity>
	 * @throws Exception
	 */
	public static ArrayList<BmmcEntity> getBmmcArrayListByJTid(int jtid)
			throws Exception {
		ArrayList<BmmcEntity> bmmcs = new ArrayList<BmmcEntity>();

		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		// Within equal PXBH, departments here sort by ID descending, unlike the contact queries.
		Cursor cursor = db.rawQuery("select distinct * from DEPARTMENT "
				+ " where JTID=" + jtid + " order by  cast(PXBH as float),ID desc ", null);
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		BmmcEntity bmnc = null;
		while (cursor.moveToNext()) {
			bmnc = BusinessManager.convertToBmmc(cursor);
			bmmcs.add(bmnc);
		}
		cursor.close();
		return bmmcs;
	}

	/**
	 * 始终返回 -1
	 * 
	 * @param jtid
	 * @param phoneNumber
	 * @return int
	 * @throws Exception
	 */
	public static int isContainContact(int jtid, String phoneNumber)
			throws Exception {
		return -1;
	}

	/**
	 * Returns true when at least one CONTACT row in firm jtid has CHM equal to tel. Returns false
	 * when opening the database throws. tel is bound as an argument, while jtid is written into
	 * the SQL text.
	 */
	public static boolean isJT(int jtid, String tel) {
		boolean flag = false;
		try {
			db = MyDBHelper.getWriteDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		Cursor cursor = db.query("CONTACT", new String[] { "CHM" },
				"  CHM=? and JTID=" + jtid, new String[] { tel }, null, null,
				null);
		if (cursor.moveToNext()) {
			flag = true;
			cursor.close();
		} else {
			flag = false;
			cursor.close();
		}
		return flag;
	}

	/**
	 * 通过部门ID查询部门
	 * 
	 * @param ID
	 * @return BmmcEntity
	 */
	public static BmmcEntity getBmmcArrayList(int ID) {

		// Returns null when no row matches or any error occurs. If several rows matched, the last
		// one read wins.
		BmmcEntity bmnc = null;
		try {
			db = MyDBHelper.getWriteDatabase();
			if (db == null) {
				throw new Exception("Database is null exception ");
			}
			Cursor cursor = db.rawQuery("select * from DEPARTMENT " + " where ID=" + ID + " "
					+ "order by  cast(PXBH as float),ID desc ", null);
			if (cursor == null) {
				throw new Exception("cursor is null!");
			}
			while (cursor.moveToNext()) {
				bmnc = BusinessManager.convertToBmmc(cursor);
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmnc;
	}

	/**
	 * 通过部门ID 查询同一父亲部门下的部门
	 * 
	 * @param ID
	 * @return ArrayList<BmmcEntity>
	 * @throws Exception
	 */
	public static ArrayList<BmmcEntity> getBmmcFatherArrayList(int ID)
			throws Exception {
		// Finds the siblings of department ID, including ID itself, through its PARENTID.
		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		ArrayList<BmmcEntity> bmmcs = new ArrayList<BmmcEntity>();
		Cursor cursor = db.rawQuery(" select distinct * from DEPARTMENT "
				+ "where  DEPARTMENT.PARENTID IN "
				+ "( select distinct(DEPARTMENT.PARENTID) " + "from DEPARTMENT "
				+ "where DEPARTMENT.ID=" + ID
				+ " )"
				+ "  order by cast(DEPARTMENT.PXBH as float),DEPARTMENT.ID desc ", null);
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		BmmcEntity bmnc = null;
		while (cursor.moveToNext()) {
			bmnc = BusinessManager.convertToBmmc(cursor);
			bmmcs.add(bmnc);
		}
		cursor.close();

		return bmmcs;
	}

	/**
	 * 通过父亲部门ID 查询部门
	 * 
	 * @param parentId
	 * @return ArrayList<BmmcEntity>
	 * @throws Exception
	 */
	public static ArrayList<BmmcEntity> getBmmcArrayListByParentId(int parentId)
			throws Exception {
		// Returns the child departments of parentId in PXBH then ID order. When at least one child
		// exists and the parent has its own contacts, a synthetic entry named "直属人员" is appended
		// last. No child departments means no synthetic entry, even if contacts exist.
		ArrayList<BmmcEntity> bmmcs = new ArrayList<BmmcEntity>();

		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		Cursor cursor = db.rawQuery("select * from DEPARTMENT  where PARENTID=" + parentId
				+ "  order by  cast(PXBH as float),ID asc ", null);
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		boolean falg = false;
		BmmcEntity bmnc = null;
		while (cursor.moveToNext()) {
			bmnc = BusinessManager.convertToBmmc(cursor);
			bmmcs.add(bmnc);
			falg = true;
		}
		cursor.close();

		if (falg) {
			Cursor mycursor = db.rawQuery("select distinct * from CONTACT " + " where BMID="
					+ parentId, null);
			// 直属人员
			if (mycursor != null && mycursor.getCount() > 0) {
				Cursor cursortemp = db.rawQuery("select distinct * from DEPARTMENT "
						+ " where ID=" + parentId + " order by ID desc ", null);
				if (cursortemp != null) {
					while (cursortemp.moveToNext()) {
						// The synthetic entry carries the parent's ID, so a BMID lookup on it
						// returns the parent's direct contacts. PARENTID -99 sets it apart from
						// real departments, and top-level ones use -1.
						bmnc = new BmmcEntity();
						bmnc.ID = cursortemp.getInt(cursortemp
								.getColumnIndex("ID"));
						bmnc.BMMC = "直属人员";
						bmnc.PARENTID = -99;
						bmnc.SEQ = cursortemp.getString(cursortemp
								.getColumnIndex("SEQ"));
						bmnc.JTID = cursortemp.getInt(cursortemp
								.getColumnIndex("JTID"));
						bmmcs.add(bmnc);
						// Only the first matching parent row is used.
						break;
					}
				}
				cursortemp.close();
			}
			mycursor.close();
		}
		return bmmcs;
	}

	/**
	 * 通过集团ID 查询顶级部门
	 * 
	 * @param JTID
	 * @return ArrayList<BmmcEntity>
	 * @throws Exception
	 */
	public static ArrayList<BmmcEntity> getBmmcTopArrayListByParentId(int JTID)
			throws Exception {
		ArrayList<BmmcEntity> bmmcs = new ArrayList<BmmcEntity>();
		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		Cursor cursor = db.rawQuery("select * from DEPARTMENT  "
				+ "where PARENTID=-1 and JTID =" + JTID
				+ "  order by cast(PXBH as float) ,ID asc  ", null);
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		BmmcEntity bmnc = null;
		while (cursor.moveToNext()) {
			bmnc = BusinessManager.convertToBmmc(cursor);
			bmmcs.add(bmnc);
		}
		cursor.close();

		return bmmcs;
	}

	/**
	 * 通过部门ID ，找到该部门ID的所有下级部门
	 * 
	 * @param ID
	 * @param bmmcs
	 * @throws Exception
	 */
	public static void getBmmcChildsArrayListByParentId(int ID,
			ArrayList<BmmcEntity> bmmcs) throws Exception {
		// Appends descendants depth-first into the caller's list, with each department directly
		// followed by its own subtree.
		ArrayList<BmmcEntity> tembmmcs = BusinessManager
				.getBmmcArrayListByParentId(ID);
		for (int i = 0; i < tembmmcs.size(); i++) {
			bmmcs.add(tembmmcs.get(i));
			getBmmcChildsArrayListByParentId(tembmmcs.get(i).ID, bmmcs);
		}
	}

	/**
	 * 通过部门ID ，找到该部门ID的所有上级部门
	 * 
	 * @param ID
	 * @param bmmcs
	 * @throws Exception
	 */
	public static void getBmmcParentsArrayListByChildId(int ID,
			ArrayList<BmmcEntity> bmmcs) throws Exception {
		// Appends ID's department, then its parent, and so on upward. It stops once
		// getBmmcArrayList finds no row, so the starting department comes first.
		BmmcEntity tembmmc = BusinessManager.getBmmcArrayList(ID);
		if (tembmmc != null) {
			bmmcs.add(tembmmc);
			getBmmcParentsArrayListByChildId(tembmmc.PARENTID, bmmcs);
		}
	}

	/**
	 * Returns null for a null cursor. Otherwise it reads the current row, so the caller must
	 * already have moved the cursor onto a row.
	 */
	private static Contact convertToContact(Cursor cursor) {
		Contact contact = null;
		if (cursor != null) {
			contact = new Contact();
			contact.ID = cursor.getInt(cursor.getColumnIndex("ID"));
			contact.XM = cursor.getString(cursor.getColumnIndex("XM"));
			contact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
			contact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
			contact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
			// SP must not be null in any row, because spaces are stripped from it directly.
			contact.SP = cursor.getString(cursor.getColumnIndex("SP"))
					.replace(" ", "");
			contact.QP = cursor.getString(cursor.getColumnIndex("QP"));
			contact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
			contact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
			contact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
			contact.GH = cursor.getString(cursor.getColumnIndex("GH"));
			contact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
			contact.PASSWORD = cursor.getString(cursor
					.getColumnIndex("PASSWORD"));
			contact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
			contact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
			contact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
			contact.XB = cursor.getString(cursor.getColumnIndex("XB"));
			contact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
			// Any non-zero JDGT reads as true.
			short jdgt = cursor.getShort(cursor.getColumnIndex("JDGT"));
			if (jdgt == 0) {
				contact.JDGT = false;
			} else {
				contact.JDGT = true;
			}

			// BMMC exists only in queries joined to DEPARTMENT. Elsewhere getColumnIndex returns
			// -1 and BMIDMC stays unset.
			if (cursor.getColumnIndex("BMMC") != -1) {
				contact.BMIDMC = cursor.getString(cursor.getColumnIndex("BMMC"));
			}
		}
		return contact;
	}

	/**
	 * Returns null for a null cursor and otherwise reads only the current row.
	 */
	private static BmmcEntity convertToBmmc(Cursor cursor) {
		BmmcEntity bmmc = null;
		if (cursor != null) {
			bmmc = new BmmcEntity();
			bmmc.ID = cursor.getInt(cursor.getColumnIndex("ID"));
			bmmc.BMMC = cursor.getString(cursor.getColumnIndex("BMMC"));
			bmmc.PARENTID = cursor.getInt(cursor.getColumnIndex("PARENTID"));
			bmmc.SEQ = cursor.getString(cursor.getColumnIndex("SEQ"));
			bmmc.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
		}
		return bmmc;
	}

}
