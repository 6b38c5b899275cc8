package com.solnedex.workbench.business;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import com.solnedex.workbench.ability.ContactUtil;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbench.ui.util.LogUtil;
import com.solnedex.workbenck.data.common.pojo.BmmcEntity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Database operations for firm (JTMC) records, their user links and
 * contact lookups.
 */
public class BusinessManager {

	private static final String TAG = "BM";
	private static final String LIGHT_BLUE = "<font color='#007FFF'>";
	private static final String LIGHT_BLUE_END = "</font>";

	public static String NETWORK_STATUS = "";
	/** 本地联系人分页查询条数 */
	public static final int LIMIT = 15;

	/** 0:企业,1:个人 */
	public static final int TYPE_FIRM = 0, TYPE_INDIVIDE = 1;
	/**
	 * 1:拼音首拼查询,2:电话号码查询,3:拼音全拼查询
	 */
	public static final int SQL_TYPE_PINGYIN_SP = 1, SQL_TYPE_TEL = 2,
			SQL_TYPE_PINGYIN_QP = 3;

	/**
	 * One shared handle, reassigned by most methods before each use.
	 */
	private static SQLiteDatabase db = null;

	/**
	 * 数据库名
	 */
	public static final String DATABASE_NAME = "contactDB_10";
	/**
	 * 数据库的路径
	 */
	public static final String DB_PATH = "/data/data";
	/**
	 * 数据库的全路径
	 */
	public static final String PATH = DB_PATH + "/com.solnedex.workbench/databases/"
			+ DATABASE_NAME;
	/**
	 * 依存于SDcard的存储路径
	 */
	public static final String PATH_APP_ICON = "/com.solnedex.workbench/应用图标/";
	public static final String PATH_CONTACT_IMAGE = "/com.solnedex.workbench/联系人图像/";
	public static final String PATH_ANNEX = "/com.solnedex.workbench/附件/";
	
	/** 本地联系人 */
	private static ArrayList<Contact> localPingyinContacts,
			localTelContacts;
	/** 服务器返回的联系人 */
	private static ArrayList<Contact> firmPingyinContacts,
			firmTelContacts;

	/** 缓存部门表 */
	public static ArrayList<BmmcEntity> departs = new ArrayList<BmmcEntity>();
	/** 缓存企业总人数 */
	public static int allCount = 0;

	/**
	 * 获取存储卡路径
	 * 
	 * @return
	 */
	public static String getSDPath() {
		// 判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// Returns an empty string when external storage is not mounted, so callers must check for
		// it before building paths.
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return "";
	}

	// 新增机构信息
	public static boolean insertJtmc(JtmcEntity jtmc) {
		boolean result = false;
		if (jtmc != null) {
			long rs = 0;
			try {
				db = MyDBHelper.getWriteDatabase();
				ContentValues values = new ContentValues();
				values.put("ID", jtmc.JTID);
				values.put("JTMC", jtmc.JTMC);
				values.put("VER", jtmc.VER);
				values.put("PXBH", jtmc.PXBH);
				values.put("BMID", jtmc.BMID);
				values.put("CSGX", jtmc.CSGX);
				values.put("KHJLXM", jtmc.KHJL);
				values.put("KHJLDH", jtmc.KHJLDH);
				values.put("LXR", jtmc.LXR);
				values.put("LXDH", jtmc.LXDH);
				// The same values go through both an insert and an update on FIRM. What each does
				// when the row exists or is missing depends on MyDBHelper.updateData.
				rs = MyDBHelper.updateData("insert", db, "FIRM",
						null, values);

				MyDBHelper.updateData("update", db, "FIRM",
						null, values);

				ContentValues myvalues = new ContentValues();
				myvalues.put("SZJT", jtmc.SZJT);
				myvalues.put("JTID", jtmc.JTID);
				// Without a current user, the link row is written with no USERID and will not
				// match the USERID filters used in getUserJtmc or getJtmcList.
				if (CacheData.user != null) {
					myvalues.put("USERID", CacheData.user.ID);
				}
				// rs is overwritten here, so the return value reflects only the USER_FIRM insert.
				// If an exception occurs before this line, rs still holds the FIRM insert result.
				rs = MyDBHelper.updateData("insert", db, "USER_FIRM", null,
						myvalues);
			} catch (Exception e) {
			}

			if (rs > 0)
				result = true;
		}
		return result;
	}

	/**
	 * There is no null check on jtmc. If getting the database fails, the handle stored by an
	 * earlier call is used.
	 */
	public static void updateJtxx(JtmcEntity jtmc) {
		try {
			db = MyDBHelper.getWriteDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ContentValues values = new ContentValues();
		values.put("ID", jtmc.JTID);
		values.put("JTMC", jtmc.JTMC);
		values.put("VER", jtmc.VER);
		values.put("PXBH", jtmc.PXBH);
		values.put("BMID", jtmc.BMID);
		values.put("CSGX", jtmc.CSGX);
		values.put("KHJLXM", jtmc.KHJL);
		values.put("KHJLDH", jtmc.KHJLDH);
		values.put("LXR", jtmc.LXR);
		values.put("LXDH", jtmc.LXDH);

		MyDBHelper.updateData("update", db, "FIRM", null,
				values);
	}

	// 根据机构ID 查出其余机构数据
	public static HashSet<JtmcEntity> delJtmcById(int jtid) {

		HashSet<JtmcEntity> result = new HashSet<JtmcEntity>();
		Cursor cursor = null;
		try {
			db = MyDBHelper.getWriteDatabase();
			String sql = "select distinct * from FIRM where ID<>" + jtid + ";";
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				JtmcEntity entity = new JtmcEntity();
				entity.JTID = cursor.getInt(cursor.getColumnIndex("ID"));
				entity.JTMC = cursor.getString(cursor
						.getColumnIndex("JTMC"));
				entity.VER = cursor
						.getInt(cursor.getColumnIndex("VER"));
				entity.PXBH = cursor
						.getString(cursor.getColumnIndex("PXBH"));
				entity.CSGX = cursor.getInt(cursor
						.getColumnIndex("CSGX"));
				entity.BMID = cursor
						.getString(cursor.getColumnIndex("BMID"));
				entity.KHJL = cursor.getString(cursor
						.getColumnIndex("KHJLXM"));
				entity.KHJLDH = cursor.getString(cursor
						.getColumnIndex("KHJLDH"));
				result.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
		}
		return result;
	}

	// 删除某一个机构并把其余机构数据缓存住
	public static boolean delJtmc(HashSet<JtmcEntity> jtmc) {
		long result = 0;
		try {
			db = MyDBHelper.getWriteDatabase();
			// The copy table gets only these eight columns, so once it is renamed to FIRM below,
			// FIRM no longer has the LXR and LXDH columns that insertJtmc writes.
			db.execSQL("create table if not exists FIRM_COPY(ID Integer,JTMC,VER,PXBH,CSGX,BMID,KHJLXM,KHJLDH);");
			// An empty set inserts nothing, so false is returned, yet FIRM is still dropped and
			// replaced by the empty copy.
			for (JtmcEntity jtmcEntity : jtmc) {
				ContentValues values = new ContentValues();
				values.put("ID", jtmcEntity.JTID);
				values.put("JTMC", jtmcEntity.JTMC);
				values.put("VER", jtmcEntity.VER);
				values.put("PXBH", jtmcEntity.PXBH);
				values.put("BMID", jtmcEntity.BMID);
				values.put("CSGX", jtmcEntity.CSGX);
				values.put("KHJLXM", jtmcEntity.KHJL);
				values.put("KHJLDH", jtmcEntity.KHJLDH);
				// Only the last insert's outcome is kept, so the return value does not show
				// whether earlier rows were copied.
				result = MyDBHelper.updateData("insert", db, "FIRM_COPY",
						null, values);
			}
			db.execSQL("drop table if exists FIRM;");
			db.execSQL("alter table FIRM_COPY rename to FIRM;");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (result > 0);
	}

	// 根据机构ID删除机构
	public static boolean delJtmc(String jtmcids) {
		boolean result = true;
		long res = -1;
		try {
			db = MyDBHelper.getWriteDatabase();
			// A non-numeric id makes Integer.valueOf throw after the FIRM row has already been
			// deleted. The exception is swallowed, and false is returned.
			String[] ids = { jtmcids };
			db.delete("firm", "id=?", ids);
			ContentValues myvalues = new ContentValues();
			myvalues.put("JTID", Integer.valueOf(jtmcids));
			res = MyDBHelper.updateData("delete", db, "USER_FIRM", null,
					myvalues);
		} catch (Exception e) {
		}
		// Success depends only on the USER_FIRM delete result, not on the FIRM delete.
		if (res <= 0) {
			result = false;
		}

		return result;
	}

	// 清空该用户的机构关系数据（USER_FIRM）
	public static void clearJtmc() {

		try {
			db = MyDBHelper.getWriteDatabase();

			MyDBHelper.updateData("clear", db, "USER_FIRM", null, null);

		} catch (Exception e) {
			LogUtil.d(e.toString());
		}
	}

	/**
	 * Removes the firm's contacts, departments and FIRM row, then its USER_FIRM links. Lower-case
	 * table names still match, because SQLite table names are case-insensitive.
	 */
	public static boolean deleteJtmc(String jtmcids) {
		boolean result = true;
		long res = -1;
		try {
			db = MyDBHelper.getWriteDatabase();

			String[] ids = { jtmcids };
			db.delete("contact", "jtid=?", ids);
			db.delete("department", "jtid=?", ids);

			db.delete("firm", "id=?", ids);

			ContentValues myvalues = new ContentValues();
			myvalues.put("JTID", Integer.valueOf(jtmcids));
			res = MyDBHelper.updateData("delete", db, "USER_FIRM", null,
					myvalues);

		} catch (Exception e) {
		}
		if (res <= 0) {
			result = false;
		}

		return result;
	}

	/**
	 * 读取指定ID的机构数据
	 * 
	 * @param jtid
	 * @return 返回该机构的id，jtmc,ver等
	 */
	public static ArrayList<JtmcEntity> getJtmc(int jtid) {

		ArrayList<JtmcEntity> jtmcs = new ArrayList<JtmcEntity>();

		try {
			db = MyDBHelper.getWriteDatabase();
			// PXBH is sorted as a number, so "2" comes before "10". A plain text sort would put
			// "10" first. Ties are broken by ID.
			String sql = " select distinct FIRM.*,SZJT from FIRM inner join USER_FIRM on FIRM.ID=USER_FIRM.JTID "
					+ " where FIRM.ID=" + jtid
					+ " order by cast(PXBH as float) ,FIRM.ID asc ";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor == null) {
				throw new Exception("Cursor is null exception ");
			}
			JtmcEntity jtmc = new JtmcEntity();
			while (cursor.moveToNext()) {
				jtmc = new JtmcEntity();
				jtmc.JTID = cursor
						.getInt(cursor.getColumnIndex("ID"));
				jtmc.SZJT = cursor.getInt(cursor.getColumnIndex("SZJT"));
				jtmc.VER = cursor
						.getInt(cursor.getColumnIndex("VER"));
				jtmc.JTMC = cursor.getString(cursor
						.getColumnIndex("JTMC"));
				jtmc.KHJL = cursor.getString(cursor
						.getColumnIndex("KHJLXM"));
				jtmc.KHJLDH = cursor.getString(cursor
						.getColumnIndex("KHJLDH"));
				jtmc.LXR = cursor.getString(cursor
						.getColumnIndex("LXR"));
				jtmc.LXDH = cursor.getString(cursor
						.getColumnIndex("LXDH"));
				jtmc.CSGX = cursor.getInt(cursor
						.getColumnIndex("CSGX"));
				jtmc.BMID = cursor.getString(cursor
						.getColumnIndex("BMID"));

				jtmcs.add(jtmc);

			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
		}
		return jtmcs;
	}

	/**
	 * 读取所有的机构数据
	 * 
	 * @param userid
	 * @return 返回全部，但首要的只是id，jtmc,ver等
	 */
	public static ArrayList<JtmcEntity> getJtmc(long userid) {

		ArrayList<JtmcEntity> jtmcs = new ArrayList<JtmcEntity>();
		Cursor cursor = null;
		try {

			db = MyDBHelper.getWriteDatabase();
			String sql = " select *  from FIRM ";
			cursor = db.rawQuery(sql, null);

			if (cursor == null) {

				throw new Exception("Cursor is null exception ");
			}

			JtmcEntity jtmc = new JtmcEntity();

			while (cursor.moveToNext()) {

				jtmc = new JtmcEntity();
				jtmc.JTID = cursor
						.getInt(cursor.getColumnIndex("ID"));
				jtmc.SZJT = cursor.getInt(cursor.getColumnIndex("SZJT"));
				jtmc.VER = cursor
						.getInt(cursor.getColumnIndex("VER"));
				jtmc.JTMC = cursor.getString(cursor
						.getColumnIndex("JTMC"));
				jtmc.KHJL = cursor.getString(cursor
						.getColumnIndex("KHJLXM"));
				jtmc.KHJLDH = cursor.getString(cursor
						.getColumnIndex("KHJLDH"));
				jtmc.LXR = cursor.getString(cursor
						.getColumnIndex("LXR"));
				jtmc.LXDH = cursor.getString(cursor
						.getColumnIndex("LXDH"));

				// Reading a column that is absent from the result throws, so a missing CSGX
				// becomes 2 and a missing BMID becomes null instead of dropping the row.
				try {
					jtmc.CSGX = cursor.getInt(cursor
							.getColumnIndex("CSGX"));
				} catch (Exception e) {
					jtmc.CSGX = 2;
				}

				try {
					jtmc.BMID = cursor.getString(cursor
							.getColumnIndex("BMID"));
				} catch (Exception e) {
					jtmc.BMID = null;
				}
				jtmcs.add(jtmc);

			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return jtmcs;
	}

	/**
	 * 读取该用户的机构数据
	 * 
	 * @param userid
	 * @return 返回全部，但首要的只是id，jtmc,ver等
	 */
	public static ArrayList<JtmcEntity> getUserJtmc(long userid) {

		ArrayList<JtmcEntity> jtmcs = new ArrayList<JtmcEntity>();

		try {
			db = MyDBHelper.getWriteDatabase();
			String sql = " select distinct FIRM.*,SZJT ,CSGX, BMID  from FIRM inner join USER_FIRM on FIRM.ID=USER_FIRM.JTID "
					+ " where USER_FIRM.USERID=" + userid
					+ " order by cast(PXBH as float) ,FIRM.ID asc ";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor == null) {
				throw new Exception("Cursor is null exception ");
			}
			JtmcEntity jtmc = new JtmcEntity();
			while (cursor.moveToNext()) {
				jtmc = new JtmcEntity();
				jtmc.JTID = cursor
						.getInt(cursor.getColumnIndex("ID"));
				jtmc.SZJT = cursor.getInt(cursor.getColumnIndex("SZJT"));
				jtmc.VER = cursor
						.getInt(cursor.getColumnIndex("VER"));
				jtmc.JTMC = cursor.getString(cursor
						.getColumnIndex("JTMC"));
				jtmc.PXBH = cursor.getString(cursor
						.getColumnIndex("PXBH"));
				jtmc.KHJL = cursor.getString(cursor
						.getColumnIndex("KHJLXM"));
				jtmc.KHJLDH = cursor.getString(cursor
						.getColumnIndex("KHJLDH"));
				jtmc.LXR = cursor.getString(cursor
						.getColumnIndex("LXR"));
				jtmc.LXDH = cursor.getString(cursor
						.getColumnIndex("LXDH"));

				// Same fallback as getJtmc(long): if CSGX cannot be read, it is set to 2.
				boolean liiCSGX = false;
				try {
					jtmc.CSGX = cursor.getInt(cursor
							.getColumnIndex("CSGX"));
				} catch (Exception e) {
					liiCSGX = true;
				}
				if (liiCSGX) {
					jtmc.CSGX = 2;
				}

				try {
					jtmc.BMID = cursor.getString(cursor
							.getColumnIndex("BMID"));
				} catch (Exception e) {
					jtmc.BMID = null;
				}
				jtmcs.add(jtmc);

			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
		}
		return jtmcs;
	}

	/**
	 * 查询机构的客户经理姓名和电话
	 */
	public static JtmcEntity getJT(String manjtid) throws Exception {

		// This uses a local database reference, leaving the shared field untouched. Unlike the
		// other readers, it lets exceptions reach the caller.
		SQLiteDatabase db = MyDBHelper.getWriteDatabase();

		String sql = "select * from FIRM where ID=?";
		Cursor cursor = db.rawQuery(sql, new String[] { manjtid });

		if (cursor == null) {
			throw new Exception("Cursor is null exception ");
		}
		JtmcEntity jtmc = new JtmcEntity();
		// With no matching row, an empty entity is returned. Only KHJL and KHJLDH are ever filled.
		if (cursor.moveToFirst()) {
			jtmc.KHJL = cursor.getString(cursor
					.getColumnIndex("KHJLXM"));

			jtmc.KHJLDH = cursor.getString(cursor
					.getColumnIndex("KHJLDH"));

		}
		cursor.close();
		return jtmc;
	}

	/**
	 * 读取该用户的机构数据
	 * 
	 * @param userid
	 * @return 返回全部，但首要的只是id，jtmc,ver等
	 */
	public static ArrayList<JtmcEntity> getJtmcList(long userid) {

		ArrayList<JtmcEntity> jtmcs = new ArrayList<JtmcEntity>();

		try {
			db = MyDBHelper.getWriteDatabase();

			// Joins each USER_FIRM link for this user to its FIRM row. A firm linked twice to the
			// same user appears twice.
			String sql = "select  f.*  , u.JTID ,u.SZJT  from FIRM as f , USER_FIRM as u where u.USERID="
					+ userid + " and u.JTID = f.id";

			Cursor cursor = db.rawQuery(sql, null);
			if (cursor == null) {
				throw new Exception("Cursor is null exception ");
			}
			JtmcEntity jtmc = new JtmcEntity();
			while (cursor.moveToNext()) {
				jtmc = new JtmcEntity();
				jtmc.JTID = cursor
						.getInt(cursor.getColumnIndex("ID"));
				jtmc.SZJT = cursor.getInt(cursor.getColumnIndex("SZJT"));
				jtmc.VER = cursor
						.getInt(cursor.getColumnIndex("VER"));
				jtmc.JTMC = cursor.getString(cursor
						.getColumnIndex("JTMC"));
				jtmc.CSGX = cursor.getInt(cursor
						.getColumnIndex("CSGX"));
				jtmc.BMID = cursor.getString(cursor
						.getColumnIndex("BMID"));
				jtmc.KHJL = cursor.getString(cursor
						.getColumnIndex("KHJLXM"));
				jtmc.KHJLDH = cursor.getString(cursor
						.getColumnIndex("KHJLDH"));
				jtmc.LXR = cursor.getString(cursor
						.getColumnIndex("LXR"));
				jtmc.LXDH = cursor.getString(cursor
						.getColumnIndex("LXDH"));

				jtmcs.add(jtmc);

			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
		}

		return jtmcs;
	}

	public static void closeDB() {
	}

	/**
	 * 模糊查询返回联系人列表
	 */
	public static ArrayList<Contact> getSearchContactList(Context context,
			String condition) throws Exception {
		// Returns a new list holding ContactUtil's results, so the caller may change it freely.
		ArrayList<Contact> contactList = new ArrayList<Contact>();
		contactList.addAll(ContactUtil.getSearchContactList(
				context, condition));

		return contactList;

	}

	/**
	 * Returns the first CONTACT row with CSGX 1 and exactly this CHM. It returns null when there
	 * is no match or when any step throws.
	 */
	public static Contact getContactBelongZjtByTel(String tel) {

		Contact result = null;
		ArrayList<Contact> contacts = new ArrayList<Contact>();

		try {
			db = MyDBHelper.getWriteDatabase();

			if (db == null) {
				throw new Exception("Database is null exception ");
			}
			// Locks on the shared database object, so callers that synchronize on the same
			// instance cannot interleave with this query.
			synchronized (db) {

				String sql = "SELECT DISTINCT CONTACT.* , DEPARTMENT.BMMC"
						+ " from CONTACT left join DEPARTMENT"
						+ " on CONTACT.BMID=DEPARTMENT.ID"
						+ "  where CONTACT.CSGX = 1 AND CONTACT.CHM = ?";
				Cursor cursor = db.rawQuery(sql, new String[] { tel });
				if (cursor == null) {
					throw new Exception("Cursor is null exception ");
				}
				Contact contact = null;
				while (cursor.moveToNext()) {
					contact = new Contact();
					contact.IMG_URL = cursor.getString(cursor
							.getColumnIndex("IMG_URL"));
					contact.XM = cursor.getString(cursor
							.getColumnIndex("XM")); // 姓名
					contact.CHM = cursor.getString(cursor
							.getColumnIndex("CHM")); // 手机号
					contact.BGDH = cursor.getString(cursor
							.getColumnIndex("BGDH"));
					contact.ZW = cursor.getString(cursor
							.getColumnIndex("ZW")); // 职务
					contact.BMID = cursor.getInt(cursor
							.getColumnIndex("BMID")); // 部门id
					contact.ID = cursor.getInt(cursor
							.getColumnIndex("ID")); // id
					contact.EMAIL = cursor.getString(cursor
							.getColumnIndex("EMAIL"));// email
					contact.XB = cursor.getString(cursor
							.getColumnIndex("XB"));// 性别
					contact.BGDH = cursor.getString(cursor
							.getColumnIndex("BGDH"));// 办公电话
					contact.CSGX = cursor.getString(cursor
							.getColumnIndex("CSGX"));// 传输关系
					// CacheData.user and its DHM must be non-null. Otherwise the first row throws,
					// the exception is swallowed, and null is returned.
					if (!CacheData.user.DHM.equals("")) {// 当前用户DHM为空时不读取DHM
						contact.DHM = cursor.getString(cursor
								.getColumnIndex("DHM"));
					} else {
						contact.DHM = "";
					}
					contact.JTID = cursor.getInt(cursor
							.getColumnIndex("JTID")); // 机构ID
					contact.SP = cursor.getString(cursor
							.getColumnIndex("SP"));
					contact.QP = cursor.getString(cursor
							.getColumnIndex("QP"));
					contact.JTIDMC = ""; // 机构名称
					// BMMC comes after CONTACT.*, so its index is above 0 when present. -1 means
					// it is absent, and BMIDMC is then left unset.
					if (cursor.getColumnIndex("BMMC") > 0) {
						contact.BMIDMC = cursor.getString(cursor
								.getColumnIndex("BMMC"));
					}

					// Any non-zero JDGT value is treated as true.
					short jdgt = cursor.getShort(cursor
							.getColumnIndex("JDGT"));
					if (jdgt == 0) {
						contact.JDGT = false;
					} else {
						contact.JDGT = true;
					}
					contacts.add(contact);
				}

				if (cursor != null) {
					cursor.close();
				}

			}
		} catch (Exception e) {
		}
		if (contacts != null && contacts.size() > 0) {
			result = contacts.get(0);
		}
		return result;
	}

}
