package com.solnedex.workbench.business;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbenck.data.common.pojo.BmmcEntity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;
import java.util.ArrayList;

public class BusinessManager {

	/**
	 * Shared by all methods and reassigned on every call.
	 */
	private static SQLiteDatabase db = null;

	public static int allCount = 0;
	/**
	 * Leaves are only appended to departs, and nothing in this class clears it, so it keeps the
	 * departments collected by every earlier call.
	 */
	public static ArrayList<BmmcEntity> departs = new ArrayList<BmmcEntity>();

	/**
	 * 获取全部联系人
	 *
	 * @param SP
	 *            为空或含有 % 时不查询
	 */
	public static ArrayList<Contact> getAllContactList(String SP) {
		ArrayList<Contact> allList = null;
		// Without a user, or when Config.getStatus() is not 2, the method returns an empty list,
		// never null.
		if (CacheData.user != null && Config.getStatus() == 2) {
			allList = new ArrayList<Contact>();
			// "".equals runs first because it accepts null, and the null check must come before
			// contains. SP only decides whether the query runs: the SQL below does not filter by
			// it, so any accepted value returns the same first 1000 contacts by SP, excluding JTID
			// -1000.
			if ("".equals(SP) || SP == null || SP.contains("%")) {
				return allList;
			}
			// Any exception is swallowed, and the list keeps the contacts read before it.
			try {
				db = MyDBHelper.getWriteDatabase();
				if (db == null)
					throw new Exception("Database is null exception ");
				// The lock is on the database object just returned; callers that receive the same
				// instance run these queries one at a time.
				synchronized (db) {
					String sql = "";
					Cursor cursor = null;
					sql = new String();
					sql = "select  distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT left join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID  where CONTACT.JTID <> -1000"
							+ " order by SP  asc limit 1000 ";
					cursor = db.rawQuery(sql, null);
					if (cursor == null) {
						throw new Exception("Cursor is null exception ");
					}
					while (cursor.moveToNext()) {
						Contact contact = new Contact();
						contact.IMG_URL = cursor.getString(cursor
								.getColumnIndex("IMG_URL"));
						contact.XM = cursor.getString(cursor
								.getColumnIndex("XM"));
						contact.CHM = cursor.getString(cursor
								.getColumnIndex("CHM"));
						contact.BGDH = cursor.getString(cursor
								.getColumnIndex("BGDH"));
						contact.ZW = cursor.getString(cursor
								.getColumnIndex("ZW"));
						contact.BMID = cursor.getInt(cursor
								.getColumnIndex("BMID"));
						contact.ID = cursor
								.getInt(cursor.getColumnIndex("ID"));
						contact.EMAIL = cursor.getString(cursor
								.getColumnIndex("EMAIL"));
						contact.XB = cursor.getString(cursor
								.getColumnIndex("XB"));
						contact.BGDH = cursor.getString(cursor
								.getColumnIndex("BGDH"));

						// The contact's DHM is copied only when the signed-in user has a non-empty
						// DHM; otherwise it is blanked.
						if (!CacheData.user.DHM.equals("")) {
							contact.DHM = cursor.getString(cursor
									.getColumnIndex("DHM"));
						} else {
							contact.DHM = "";
						}
						contact.JTID = cursor.getInt(cursor
								.getColumnIndex("JTID"));
						contact.SP = cursor.getString(cursor
								.getColumnIndex("SP"));
						contact.QP = cursor.getString(cursor
								.getColumnIndex("QP"));
						contact.JTIDMC = "";
						// getColumnIndex returns -1 for a missing column. BMMC comes after
						// CONTACT.* in the select, so its index is never 0 here.
						if (cursor.getColumnIndex("BMMC") > 0) {
							contact.BMIDMC = cursor.getString(cursor
									.getColumnIndex("BMMC"));
						}

						// JDGT is read as an integer; any nonzero value means true.
						short jdgt = cursor.getShort(cursor
								.getColumnIndex("JDGT"));
						if (jdgt == 0) {
							contact.JDGT = false;
						} else {
							contact.JDGT = true;
						}
						allList.add(contact);
					}
					if (cursor != null) {
						cursor.close();
					}
				}

			} catch (Exception e) {
			}
		} else {
			allList = new ArrayList<Contact>();
		}
		return allList;
	}

	/**
	 * 根据集团获取顶层部门
	 */
	public static ArrayList<BmmcEntity> getDepartByJtmc(JtmcEntity jtmc) {
		ArrayList<BmmcEntity> mDeparts = new ArrayList<BmmcEntity>();
		try {
			mDeparts = getBmmcTopArrayListByParentId(jtmc.JTID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A null from the lookup and an exception, such as from a null jtmc, both end as an empty
		// list.
		if (mDeparts == null) {
			return new ArrayList<BmmcEntity>();
		}
		return mDeparts;
	}

	/**
	 * 根据部门获取子部门
	 */
	public static ArrayList<BmmcEntity> getDepartByBmmc(BmmcEntity parent) {
		ArrayList<BmmcEntity> mDeparts = null;
		try {
			mDeparts = getBmmcArrayListByParentId(parent.ID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A null from the lookup and an exception, such as from a null parent, both end as an
		// empty list.
		if (mDeparts == null) {
			return new ArrayList<BmmcEntity>();
		}
		return mDeparts;
	}

	/**
	 * 把没有子部门的下级部门递归加入 departs
	 */
	public static void getAllSonDepart(final BmmcEntity parent) {
		// A department with no children is a leaf and is added itself. Otherwise the recursion
		// descends into each child, so only leaves are added.
		ArrayList<BmmcEntity> mDeparts = getDepartByBmmc(parent);
		if (mDeparts.size() <= 0) {
			departs.add(parent);
		} else {
			for (BmmcEntity entity : mDeparts) {
				getAllSonDepart(entity);
			}
		}
	}

	/**
	 * 根据集团获取全部的联系人，超过 100 人时返回空列表
	 */
	public static ArrayList<Contact> getAllContactAtJT(JtmcEntity jtmc) {
		ArrayList<Contact> allContacts = new ArrayList<Contact>();
		ArrayList<BmmcEntity> bms = new ArrayList<BmmcEntity>();
		try {
			bms = getBmmcArrayListByJTid(jtmc.JTID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// allCount is reset only here. getAllContactAtBM also adds one per contact, and this loop
		// adds one more for each contact it returns, so each contact counts twice on this path.
		// One department with 50 contacts reaches 100 and is kept; one with 51 reaches 102, and
		// the result becomes an empty list.
		allCount = 0;
		for (int i = 0; i < bms.size(); i++) {
			ArrayList<Contact> temp = getAllContactAtBM(bms.get(i));
			for (int j = 0; j < temp.size(); j++) {
				allContacts.add(temp.get(j));
				allCount++;
				if (allCount > 100) {
					return new ArrayList<Contact>();
				}
			}
		}
		return allContacts;

	}

	/**
	 * 根据部门获取部门人员及其子部门人员，超过 100 人时返回空列表
	 */
	public static ArrayList<Contact> getAllContactAtBM(BmmcEntity parent) {
		// Because departs keeps earlier leaves, the loop below reads contacts for every department
		// collected so far, not only those under parent.
		getAllSonDepart(parent);
		ArrayList<Contact> allContacts = new ArrayList<Contact>();
		for (int i = 0; i < departs.size(); i++) {
			ArrayList<Contact> temp;
			try {
				temp = getAllContactByBmId(departs.get(i).ID);
			} catch (Exception e) {
				e.printStackTrace();
				temp = new ArrayList<Contact>();
			}
			for (int j = 0; j < temp.size(); j++) {
				allContacts.add(temp.get(j));
				// allCount is not reset in this method, so a direct caller starts from whatever
				// count the previous call left.
				allCount++;
				if (allCount > 100) {
					return new ArrayList<Contact>();
				}
			}
		}
		return allContacts;
	}

	/**
	 * 根据手机号码获取联系人姓名
	 *
	 * @param chm
	 *            手机号码
	 */
	public String getFirmContactNameByTel(String chm) {
		// Unlike the other methods this is an instance method, and its query runs without locking
		// on db. Binding chm as an argument keeps it out of the SQL text.
		if (chm == null || "".equals(chm)) {
			return "";
		}

		String contactName = "";
		Contact contact = null;
		try {
			db = MyDBHelper.getWriteDatabase();
			if (db == null) {
				return "";
			}
			Cursor cursor = null;
			cursor = db.rawQuery(
					"SELECT * FROM CONTACT WHERE  CHM = ? LIMIT 1 ",
					new String[] { chm });

			if (cursor == null) {
				return "";
			}

			// LIMIT 1 yields at most one contact; of the fields read, only XM is returned.
			if (cursor.moveToNext()) {
				contact = new Contact();
				contact.XM = cursor.getString(cursor.getColumnIndex("XM"));
				contact.XB = cursor.getString(cursor.getColumnIndex("XB"));
				contact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
				contact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
				contact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
				contact.SP = cursor.getString(cursor.getColumnIndex("SP"));
				contact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
				contact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
				contact.EMAIL = cursor
						.getString(cursor.getColumnIndex("EMAIL"));
				contact.IMG_URL = cursor.getString(cursor
						.getColumnIndex("IMG_URL"));
				contact.GH = cursor.getString(cursor.getColumnIndex("GH"));
				contact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
				contact.PASSWORD = cursor.getString(cursor
						.getColumnIndex("PASSWORD"));
				contact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
				contact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
				contact.QP = cursor.getString(cursor.getColumnIndex("QP"));
				contact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
				contact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
			}
			cursor.close();
			// When no row matches, contact is still null here, so this line throws and the catch
			// returns an empty string.
			contactName = contact.XM;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return contactName;

	}

	/**
	 * 根据条件过滤联系人
	 *
	 * @param keywords
	 *            过滤条件
	 * @param JTID
	 *            准备过滤的集团
	 */
	public static ArrayList<Contact> getSearchFirmContactList(Context context,
			String keywords, int JTID) {
		ArrayList<Contact> allList = null;
		if (CacheData.user != null && Config.getStatus() == 2) {
			allList = new ArrayList<Contact>();
			if ("".equals(keywords) || keywords == null
					|| keywords.contains("%")) {
				return allList;
			}
			try {
				db = MyDBHelper.getWriteDatabase();
				if (db == null)
					throw new Exception("Database is null exception ");
				synchronized (db) {
					String sql = "";
					Cursor cursor = null;
					sql = new String();
					// keywords is bound as an argument, so quotes in it cannot change the SQL. '%'
					// is rejected above, but '_' still matches any single character in LIKE.
					String like = "%" + keywords + "%";
					String[] args;
					if (CacheData.user.DHM != null
							&& !CacheData.user.DHM.equals("")) {
						// JTID is an int, so concatenating it adds only digits to the SQL. The DHM
						// clause is present only when the user has a DHM. The argument array must
						// have one entry per '?': five here, four in the other branch.
						sql = "select  distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT left join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID  where CONTACT.JTID = "
								+ JTID
								+ " and "
								+ " ( replace(QP,' ','') like ?"
								+ " or  SP like ?"
								+ " or XM like ?"
								+ " or CHM like ?"
								+ " or DHM like ?"
								+ "  )"
								+ "order by SP  asc limit 100 ";
						args = new String[] { like, like, like, like, like };
					} else {
						sql = "select  distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT left join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID  where CONTACT.JTID = "
								+ JTID
								+ " and "
								+ " ( replace(QP,' ','') like ?"
								+ " or  SP like ?"
								+ " or XM like ?"
								+ " or CHM like ?"
								+ "  )"
								+ "order by SP  asc limit 100 ";
						args = new String[] { like, like, like, like };
					}
					cursor = db.rawQuery(sql, args);
					if (cursor == null) {
						throw new Exception("Cursor is null exception ");
					}
					while (cursor.moveToNext()) {
						Contact contact = new Contact();
						contact.IMG_URL = cursor.getString(cursor
								.getColumnIndex("IMG_URL"));
						contact.XM = cursor.getString(cursor
								.getColumnIndex("XM"));
						contact.CHM = cursor.getString(cursor
								.getColumnIndex("CHM"));
						contact.BGDH = cursor.getString(cursor
								.getColumnIndex("BGDH"));
						contact.ZW = cursor.getString(cursor
								.getColumnIndex("ZW"));
						contact.BMID = cursor.getInt(cursor
								.getColumnIndex("BMID"));
						contact.ID = cursor
								.getInt(cursor.getColumnIndex("ID"));
						contact.EMAIL = cursor.getString(cursor
								.getColumnIndex("EMAIL"));
						contact.XB = cursor.getString(cursor
								.getColumnIndex("XB"));
						contact.BGDH = cursor.getString(cursor
								.getColumnIndex("BGDH"));

						// Blanking DHM here matches the query branch that leaves DHM out of the
						// search.
						if (!CacheData.user.DHM.equals("")) {
							contact.DHM = cursor.getString(cursor
									.getColumnIndex("DHM"));
						} else {
							contact.DHM = "";
						}
						contact.JTID = cursor.getInt(cursor
								.getColumnIndex("JTID"));
						contact.SP = cursor.getString(cursor
								.getColumnIndex("SP"));
						contact.QP = cursor.getString(cursor
								.getColumnIndex("QP"));
						contact.JTIDMC = "";

						short jdgt = cursor.getShort(cursor
								.getColumnIndex("JDGT"));
						if (jdgt == 0) {
							contact.JDGT = false;
						} else {
							contact.JDGT = true;
						}
						if (cursor.getColumnIndex("BMMC") > 0) {
							contact.BMIDMC = cursor.getString(cursor
									.getColumnIndex("BMMC"));
						}
						allList.add(contact);
					}
					if (cursor != null) {
						cursor.close();
					}
				}

			} catch (Exception e) {
			}
		} else {
			allList = new ArrayList<Contact>();
		}
		return allList;
	}

	/**
	 * 根据条件过滤本集团联系人
	 *
	 * @param SP
	 *            过滤条件
	 */
	public static ArrayList<Contact> getSearchActivityContactList(
			Context context, String SP) {
		ArrayList<Contact> allList = null;
		if (CacheData.user != null && Config.getStatus() == 2) {
			allList = new ArrayList<Contact>();
			if ("".equals(SP) || SP == null) {
				// An empty or null SP returns null here, while a missing user or a status other
				// than 2 returns an empty list, so callers must handle both.
				return null;
			}
			try {
				db = MyDBHelper.getWriteDatabase();
				if (db == null) {
					throw new Exception("Database is null exception ");
				}
				synchronized (db) {
					String sql = "";
					Cursor cursor = null;
					String like = "%" + SP + "%";
					// Only rows with YCBZ '0' in the user's own group match, up to 400 ordered by
					// ID. '%' in SP is not rejected, so it acts as a wildcard. DHM is always
					// searched and returned.
					sql = "select  distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT left join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID where YCBZ='0' and CONTACT.JTID = "
							+ CacheData.user.JTID
							+ " and "
							+ " ( replace(QP,' ','') like ?"
							+ " or  SP like ?"
							+ " or XM like ?"
							+ " or CHM like ?"
							+ " or DHM like ?"
							+ ")order by CONTACT.ID asc limit 400 ";

					cursor = db.rawQuery(sql, new String[] { like, like, like,
							like, like });
					if (cursor == null) {
						throw new Exception("Cursor is null exception ");
					}

					while (cursor.moveToNext()) {
						Contact contact = new Contact();
						contact.IMG_URL = cursor.getString(cursor
								.getColumnIndex("IMG_URL"));
						contact.XM = cursor.getString(cursor
								.getColumnIndex("XM"));
						contact.CHM = cursor.getString(cursor
								.getColumnIndex("CHM"));
						contact.BGDH = cursor.getString(cursor
								.getColumnIndex("BGDH"));
						contact.ZW = cursor.getString(cursor
								.getColumnIndex("ZW"));
						contact.BMID = cursor.getInt(cursor
								.getColumnIndex("BMID"));
						contact.ID = cursor
								.getInt(cursor.getColumnIndex("ID"));
						contact.EMAIL = cursor.getString(cursor
								.getColumnIndex("EMAIL"));
						contact.XB = cursor.getString(cursor
								.getColumnIndex("XB"));
						contact.BGDH = cursor.getString(cursor
								.getColumnIndex("BGDH"));

						short jdgt = cursor.getShort(cursor
								.getColumnIndex("JDGT"));
						if (jdgt == 0) {
							contact.JDGT = false;
						} else {
							contact.JDGT = true;
						}

						contact.DHM = cursor.getString(cursor
								.getColumnIndex("DHM"));
						contact.JTID = cursor.getInt(cursor
								.getColumnIndex("JTID"));
						contact.SP = cursor.getString(cursor
								.getColumnIndex("SP"));
						contact.QP = cursor.getString(cursor
								.getColumnIndex("QP"));
						if (cursor.getColumnIndex("BMMC") > 0) {
							contact.BMIDMC = cursor.getString(cursor
									.getColumnIndex("BMMC"));
						}
						allList.add(contact);
					}
					if (cursor != null) {
						cursor.close();
					}
				}
			} catch (Exception e) {
				Log.d("loginservicesearch", e.toString());
			}
		} else {
			allList = new ArrayList<Contact>();
		}
		return allList;
	}

	/**
	 * 根据条件过滤其他集团联系人
	 *
	 * @param SP
	 *            过滤条件
	 */
	public static ArrayList<Contact> getSearchActivityJTIDContactList(
			Context context, String SP) {
		ArrayList<Contact> allList = null;
		if (CacheData.user != null && Config.getStatus() == 2) {
			allList = new ArrayList<Contact>();
			if ("".equals(SP) || SP == null) {
				// An empty or null SP returns null here, while a missing user or a status other
				// than 2 returns an empty list.
				return null;
			}
			try {
				db = MyDBHelper.getWriteDatabase();
				if (db == null) {
					throw new Exception("Database is null exception ");
				}
				synchronized (db) {
					String sql = "";
					Cursor cursor = null;
					String like = "%" + SP + "%";
					// The same search as getSearchActivityContactList, but over every group except
					// the user's own.
					sql = "select  distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT left join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID where YCBZ='0' and CONTACT.JTID != "
							+ CacheData.user.JTID
							+ " and "
							+ " ( replace(QP,' ','') like ?"
							+ " or  SP like ?"
							+ " or XM like ?"
							+ " or CHM like ?"
							+ " or DHM like ?"
							+ ")order by CONTACT.ID asc limit 400 ";

					cursor = db.rawQuery(sql, new String[] { like, like, like,
							like, like });
					if (cursor == null) {
						throw new Exception("Cursor is null exception ");
					}

					while (cursor.moveToNext()) {
						Contact contact = new Contact();
						contact.IMG_URL = cursor.getString(cursor
								.getColumnIndex("IMG_URL"));
						contact.XM = cursor.getString(cursor
								.getColumnIndex("XM"));
						contact.CHM = cursor.getString(cursor
								.getColumnIndex("CHM"));
						contact.BGDH = cursor.getString(cursor
								.getColumnIndex("BGDH"));
						contact.ZW = cursor.getString(cursor
								.getColumnIndex("ZW"));
						contact.BMID = cursor.getInt(cursor
								.getColumnIndex("BMID"));
						contact.ID = cursor
								.getInt(cursor.getColumnIndex("ID"));
						contact.EMAIL = cursor.getString(cursor
								.getColumnIndex("EMAIL"));
						contact.XB = cursor.getString(cursor
								.getColumnIndex("XB"));
						contact.BGDH = cursor.getString(cursor
								.getColumnIndex("BGDH"));

						short jdgt = cursor.getShort(cursor
								.getColumnIndex("JDGT"));
						if (jdgt == 0) {
							contact.JDGT = false;
						} else {
							contact.JDGT = true;
						}

						contact.DHM = cursor.getString(cursor
								.getColumnIndex("DHM"));
						contact.JTID = cursor.getInt(cursor
								.getColumnIndex("JTID"));
						contact.SP = cursor.getString(cursor
								.getColumnIndex("SP"));
						contact.QP = cursor.getString(cursor
								.getColumnIndex("QP"));
						if (cursor.getColumnIndex("BMMC") > 0) {
							contact.BMIDMC = cursor.getString(cursor
									.getColumnIndex("BMMC"));
						}
						allList.add(contact);
					}
					if (cursor != null) {
						cursor.close();
					}
				}
			} catch (Exception e) {
				Log.d("loginservicesearch", e.toString());
			}
		} else {
			allList = new ArrayList<Contact>();
		}
		return allList;
	}

	/**
	 * 根据条件过滤集团内未隐藏的联系人
	 *
	 * @param keywords
	 *            过滤条件
	 * @param JTID
	 *            准备过滤的集团
	 */
	public static ArrayList<Contact> getSearchNoFirmContactList(
			Context context, String keywords, int JTID) {
		ArrayList<Contact> allList = null;
		if (CacheData.user != null && Config.getStatus() == 2) {
			allList = new ArrayList<Contact>();
			if ("".equals(keywords) || keywords == null) {
				// An empty or null keywords returns null here, while a missing user or a status
				// other than 2 returns an empty list.
				return null;
			}
			try {
				db = MyDBHelper.getWriteDatabase();
				if (db == null)
					throw new Exception("Database is null exception ");
				synchronized (db) {
					String sql = "";
					Cursor cursor = null;
					sql = new String();
					String like = "%" + keywords + "%";
					String[] args;
					if (CacheData.user.DHM == null
							|| CacheData.user.DHM.equals("")) {
						// Only contacts with YCBZ '0' match, up to 600 ordered by SP. Unlike the
						// other searches, IMSI is also read below.
						sql = "select  distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT left join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID  where YCBZ='0' and CONTACT.JTID = "
								+ JTID
								+ " and "
								+ " ( replace(QP,' ','') like ?"
								+ " or  SP like ?"
								+ " or XM like ?"
								+ " or CHM like ?"
								+ "  )"
								+ "order by SP  asc limit 600 ";
						args = new String[] { like, like, like, like };

					} else {
						sql = "select  distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT left join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID  where YCBZ='0' and CONTACT.JTID = "
								+ JTID
								+ " and "
								+ " ( replace(QP,' ','') like ?"
								+ " or  SP like ?"
								+ " or XM like ?"
								+ " or CHM like ?"
								+ " or DHM like ?"
								+ "  )"
								+ "order by SP  asc limit 600 ";
						args = new String[] { like, like, like, like, like };
					}
					cursor = db.rawQuery(sql, args);
					if (cursor == null) {
						throw new Exception("Cursor is null exception ");
					}
					while (cursor.moveToNext()) {
						Contact contact = new Contact();
						contact.IMG_URL = cursor.getString(cursor
								.getColumnIndex("IMG_URL"));
						contact.XM = cursor.getString(cursor
								.getColumnIndex("XM"));
						contact.CHM = cursor.getString(cursor
								.getColumnIndex("CHM"));
						contact.BGDH = cursor.getString(cursor
								.getColumnIndex("BGDH"));
						contact.ZW = cursor.getString(cursor
								.getColumnIndex("ZW"));
						contact.BMID = cursor.getInt(cursor
								.getColumnIndex("BMID"));
						contact.ID = cursor
								.getInt(cursor.getColumnIndex("ID"));
						contact.IMSI = cursor.getString(cursor
								.getColumnIndex("IMSI"));
						contact.EMAIL = cursor.getString(cursor
								.getColumnIndex("EMAIL"));
						contact.XB = cursor.getString(cursor
								.getColumnIndex("XB"));
						contact.BGDH = cursor.getString(cursor
								.getColumnIndex("BGDH"));

						short jdgt = cursor.getShort(cursor
								.getColumnIndex("JDGT"));
						if (jdgt == 0) {
							contact.JDGT = false;
						} else {
							contact.JDGT = true;
						}

						// Blanking DHM here matches the query branch that leaves DHM out of the
						// search.
						if (!CacheData.user.DHM.equals("")) {
							contact.DHM = cursor.getString(cursor
									.getColumnIndex("DHM"));
						} else {
							contact.DHM = "";
						}
						contact.JTID = cursor.getInt(cursor
								.getColumnIndex("JTID"));
						contact.SP = cursor.getString(cursor
								.getColumnIndex("SP"));
						contact.QP = cursor.getString(cursor
								.getColumnIndex("QP"));
						contact.JTIDMC = "";
						if (cursor.getColumnIndex("BMMC") > 0) {
							contact.BMIDMC = cursor.getString(cursor
									.getColumnIndex("BMMC"));
						}
						allList.add(contact);
					}
					if (cursor != null) {
						cursor.close();
					}
				}

			} catch (Exception e) {
			}
		} else {
			allList = new ArrayList<Contact>();
		}
		return allList;
	}

}
