/*
 * Gives the app static access to its local SQLite tables (FIRM, USER_FIRM, CONTACT, DEPARTMENT,
 * USER, RECENT_CONTACT, GROUPS and others), to the Android contacts and call-log providers, and to
 * a server lookup of contacts by phone number. Most methods first set the shared static db field
 * from MyDBHelper.getWriteDatabase(), run one query, map rows into Contact, JtmcEntity or
 * BmmcEntity objects, and return them or a fallback value. Network lookups go through NetRequest,
 * and the contacts they return are written back through ServerAgent.insertContact inside one
 * transaction. Keypad-digit search turns digits into letter groups: createSql builds the SQL side,
 * and the light* methods wrap matched text in font tags. Some static state is shared between
 * calls: departs and allCount carry department-walk results between getAllSonDepart,
 * getAllContactAtBM and getAllContactAtJT, and the four search lists pass results from
 * queryContactByKey to mergeContacts, which then clears them.
 */
package com.solnedex.workbench.business;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import com.alibaba.fastjson.JSON;
import com.littlec.sdk.entity.CMMember;
import com.melmemex.tt.tools.RegexTools;
import com.solnedex.workbench.ability.ContactUtil;
import com.solnedex.workbench.ability.DateUtil;
import com.solnedex.workbench.ability.FileUtil;
import com.solnedex.workbench.ability.SortByNameLength;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbench.net.responseEntity.ContactResponse;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.Conversation;
import com.solnedex.workbench.ui.littlec.ConversationCache;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbench.ui.util.LogUtil;
import com.solnedex.workbenck.data.common.pojo.BmmcEntity;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.Groups;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;
import com.solnedex.workbenck.data.common.pojo.YYLBEntity;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.request.callback.BaseStringCallBack;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PropertiesUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.Call;

/**
 * Database operations for firm (JTMC) records, their user links and
 * contact lookups.
 */
public class BusinessManager {

	private static final String TAG = "BM";
	/**
	 * Opening and closing markup of the same form that lightFirmXM, lightQP, lightLocalXM and
	 * lightCHM put around matched text in XMLight and CHMLight.
	 */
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
	 * Shared handle that most methods reassign from MyDBHelper.getWriteDatabase() before use.
	 * getListBySql and queryContactByKey read it without assigning it, so they rely on an earlier
	 * assignment. Several search methods lock on this object, which serializes only the blocks
	 * that lock the same instance.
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
		// The path is returned only when the external storage state equals MEDIA_MOUNTED; in every
		// other state the result is the empty string, never null.
		if (sdCardExist) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return "";
	}

	// 新增机构信息
	public static boolean insertJtmc(JtmcEntity jtmc) {
		// A null argument returns false without opening the database. Otherwise the result is
		// decided only by the last insert, because rs is overwritten below.
		boolean result = false;
		if (jtmc != null) {
			// rs is 0 until an insert sets it. Any exception is swallowed, so a failure before the
			// USER_FIRM insert leaves it at 0 and the method returns false.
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
				// The FIRM row is written with an "insert" and then an "update" of the same ten
				// values, each through MyDBHelper.updateData; the update's return value is not
				// kept.
				rs = MyDBHelper.updateData("insert", db, "FIRM",
						null, values);

				MyDBHelper.updateData("update", db, "FIRM",
						null, values);

				// The link row ties the firm's JTID and SZJT to the current user. When
				// CacheData.user is null, USERID is left out of the values.
				ContentValues myvalues = new ContentValues();
				myvalues.put("SZJT", jtmc.SZJT);
				myvalues.put("JTID", jtmc.JTID);
				if (CacheData.user != null) {
					myvalues.put("USERID", CacheData.user.ID);
				}
				// This overwrites rs, so the boolean result reflects the USER_FIRM insert and not
				// the FIRM insert above.
				rs = MyDBHelper.updateData("insert", db, "USER_FIRM", null,
						myvalues);
			} catch (Exception e) {
			}

			// updateData returns a long; only a value above zero counts as success.
			if (rs > 0)
				result = true;
		}
		return result;
	}

	public static void updateJtxx(JtmcEntity jtmc) {
		try {
			// If getting the database throws, the exception is printed and the update below still
			// runs against whatever the shared db field held before.
			db = MyDBHelper.getWriteDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The same ten FIRM columns as insertJtmc, but no USER_FIRM link is touched. jtmc is not
		// null-checked, so a null argument throws here.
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

		// Despite the name, this method only reads: it returns every FIRM row whose ID differs
		// from jtid, leaving the table unchanged.
		HashSet<JtmcEntity> result = new HashSet<JtmcEntity>();
		Cursor cursor = null;
		try {
			db = MyDBHelper.getWriteDatabase();
			// jtid is an int, so concatenating it into the SQL needs no quoting. Example: jtid 12
			// gives "where ID<>12".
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
				// LXR and LXDH are read only when the column exists, so a FIRM table created
				// without them still maps the other fields.
				if (cursor.getColumnIndex("LXR") != -1) {
					entity.LXR = cursor.getString(cursor.getColumnIndex("LXR"));
					entity.LXDH = cursor.getString(cursor.getColumnIndex("LXDH"));
				}
				// Results go into a HashSet, so whether equal-looking rows collapse depends on
				// JtmcEntity's equals and hashCode.
				result.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed in finally so that a mapping error does not leave it open.
			cursor.close();
		}
		return result;
	}

	// 删除某一个机构并把其余机构数据缓存住
	public static boolean delJtmc(HashSet<JtmcEntity> jtmc) {
		// result keeps only the row id of the last insert. An empty set leaves it at 0, so the
		// method returns false even though the table swap below still runs and leaves FIRM empty.
		long result = 0;
		try {
			db = MyDBHelper.getWriteDatabase();
			// The copy table gets the same ten columns that insertJtmc writes, so FIRM keeps the
			// LXR and LXDH columns once the copy is renamed below.
			db.execSQL("create table if not exists FIRM_COPY(ID Integer,JTMC,VER,PXBH,CSGX,BMID,KHJLXM,KHJLDH,LXR,LXDH);");
			// Each kept firm is copied into FIRM_COPY. If FIRM_COPY already existed with rows,
			// "create table if not exists" keeps them and these rows are added to them.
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
				values.put("LXR", jtmcEntity.LXR);
				values.put("LXDH", jtmcEntity.LXDH);
				result = MyDBHelper.updateData("insert", db, "FIRM_COPY",
						null, values);
			}
			// FIRM has to be dropped first because SQLite's ALTER TABLE RENAME fails when the
			// target name is already taken. These statements run without a transaction, one after
			// the other.
			db.execSQL("drop table if exists FIRM;");
			db.execSQL("alter table FIRM_COPY rename to FIRM;");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (result > 0);
	}

	// 根据机构ID删除机构
	public static boolean delJtmc(String jtmcids) {
		// Starts at true and is turned false only by the USER_FIRM delete result below.
		boolean result = true;
		long res = -1;
		try {
			db = MyDBHelper.getWriteDatabase();
			// SQLite table and column names are case-insensitive, so "firm" and "id" address the
			// FIRM table and its ID column.
			String[] ids = { jtmcids };
			db.delete("firm", "id=?", ids);
			ContentValues myvalues = new ContentValues();
			// Integer.valueOf throws NumberFormatException for a non-numeric id. That happens
			// after the FIRM delete has already run; the catch swallows it, res stays -1 and the
			// method returns false.
			myvalues.put("JTID", Integer.valueOf(jtmcids));
			res = MyDBHelper.updateData("delete", db, "USER_FIRM", null,
					myvalues);
		} catch (Exception e) {
		}
		// The result depends only on whether updateData reported a USER_FIRM delete above zero.
		// The FIRM delete count is not checked.
		if (res <= 0) {
			result = false;
		}

		return result;
	}

	// 清空该用户的机构关系数据（USER_FIRM）
	public static void clearJtmc() {

		try {
			// No user ID is passed, so nothing in this call narrows the "clear" on USER_FIRM to
			// the current user.
			db = MyDBHelper.getWriteDatabase();

			MyDBHelper.updateData("clear", db, "USER_FIRM", null, null);

		} catch (Exception e) {
			// Failures are only logged; callers get no signal.
			LogUtil.d(e.toString());
		}
	}

	public static boolean deleteJtmc(String jtmcids) {
		// Removes the firm's contacts, departments, FIRM row and USER_FIRM link, in that order.
		// The returned flag depends only on the last of these steps.
		boolean result = true;
		long res = -1;
		try {
			db = MyDBHelper.getWriteDatabase();

			String[] ids = { jtmcids };
			// The three deletes share the same single bound argument, matched against jtid in
			// CONTACT and DEPARTMENT and against id in FIRM.
			db.delete("contact", "jtid=?", ids);
			db.delete("department", "jtid=?", ids);

			db.delete("firm", "id=?", ids);

			ContentValues myvalues = new ContentValues();
			// A non-numeric id throws here after the three deletes have already run; the exception
			// is swallowed and false is returned.
			myvalues.put("JTID", Integer.valueOf(jtmcids));
			res = MyDBHelper.updateData("delete", db, "USER_FIRM", null,
					myvalues);

		} catch (Exception e) {
		}
		// false unless updateData reported at least one USER_FIRM row removed.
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

		// The list stays empty when the firm has no USER_FIRM link, because the join below is an
		// inner join.
		ArrayList<JtmcEntity> jtmcs = new ArrayList<JtmcEntity>();

		try {
			db = MyDBHelper.getWriteDatabase();
			// DISTINCT applies to the whole row including SZJT, so a firm linked several times
			// with different SZJT values yields one entry per value. PXBH is cast to float so that
			// "10" sorts after "9"; ties fall back to FIRM.ID.
			String sql = " select distinct FIRM.*,SZJT from FIRM inner join USER_FIRM on FIRM.ID=USER_FIRM.JTID "
					+ " where FIRM.ID=" + jtid
					+ " order by cast(PXBH as float) ,FIRM.ID asc ";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor == null) {
				throw new Exception("Cursor is null exception ");
			}
			// Each loop pass below makes a fresh entity, so list entries never share state.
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
		// Any exception is swallowed, so callers get the rows mapped before the failure, possibly
		// none.
		return jtmcs;
	}

	/**
	 * 读取所有的机构数据
	 * 
	 * @param userid
	 * @return 返回全部，但首要的只是id，jtmc,ver等
	 */
	public static ArrayList<JtmcEntity> getJtmc(long userid) {

		// Unlike the int overload, this query has no WHERE clause and no join, so every FIRM row
		// is read.
		ArrayList<JtmcEntity> jtmcs = new ArrayList<JtmcEntity>();
		Cursor cursor = null;
		try {

			db = MyDBHelper.getWriteDatabase();
			// SZJT, CSGX and BMID are read below from whatever columns FIRM has.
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

				// If reading CSGX throws, the entity gets CSGX 2 instead.
				try {
					jtmc.CSGX = cursor.getInt(cursor
							.getColumnIndex("CSGX"));
				} catch (Exception e) {
					jtmc.CSGX = 2;
				}

				// If reading BMID throws, BMID is set to null.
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
			// The cursor is closed in finally, so it is closed even when mapping fails.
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

		// The list stays empty on any failure, because exceptions are swallowed.
		ArrayList<JtmcEntity> jtmcs = new ArrayList<JtmcEntity>();

		try {
			db = MyDBHelper.getWriteDatabase();
			// Only firms linked to this user through USER_FIRM are returned, ordered by PXBH as a
			// number and then by ID. userid is a long, so concatenating it needs no quoting.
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

				// The flag records a failed CSGX read so that CSGX is set to 2 after the catch.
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

				// If reading BMID throws, BMID is set to null.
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
		// The cursor is closed only on the normal path; this method has no finally block.
		return jtmcs;
	}

	/**
	 * 查询机构的客户经理姓名和电话
	 */
	public static JtmcEntity getJT(String manjtid) throws Exception {

		// This local variable shadows the static db field, so this method leaves the shared handle
		// unchanged.
		SQLiteDatabase db = MyDBHelper.getWriteDatabase();

		String sql = "select * from FIRM where ID=?";
		// manjtid is passed as a bound argument, so any string is safe to pass; a non-matching
		// value yields no row.
		Cursor cursor = db.rawQuery(sql, new String[] { manjtid });

		if (cursor == null) {
			throw new Exception("Cursor is null exception ");
		}
		JtmcEntity jtmc = new JtmcEntity();
		// Only the first row is read, and only KHJL and KHJLDH are filled. When no row matches,
		// the returned entity has every field at its default.
		if (cursor.moveToFirst()) {
			jtmc.KHJL = cursor.getString(cursor
					.getColumnIndex("KHJLXM"));

			jtmc.KHJLDH = cursor.getString(cursor
					.getColumnIndex("KHJLDH"));

		}
		// Exceptions are not caught here and reach the caller, which the throws clause declares.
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

		// Same result shape as getUserJtmc, but built with an implicit join and without DISTINCT
		// or ordering.
		ArrayList<JtmcEntity> jtmcs = new ArrayList<JtmcEntity>();

		try {
			db = MyDBHelper.getWriteDatabase();

			// u.JTID is selected next to f.*. The ID column read below comes from FIRM, and SZJT
			// comes from USER_FIRM.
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

		// Any exception is swallowed, so the list holds the rows mapped before the failure.
		return jtmcs;
	}

	/**
	 * The body is empty, so calling it leaves the shared connection open.
	 */
	public static void closeDB() {
	}

	/**
	 * 模糊查询返回联系人列表
	 */
	public static ArrayList<Contact> getSearchContactList(Context context,
			String condition) throws Exception {
		// Copies the result of ContactUtil.getSearchContactList into a new list; any exception
		// from it reaches the caller.
		ArrayList<Contact> contactList = new ArrayList<Contact>();
		contactList.addAll(ContactUtil.getSearchContactList(
				context, condition));

		return contactList;

	}

	public static Contact getContactBelongZjtByTel(String tel) {

		// Result starts null and stays null when no row matches or when any step throws.
		Contact result = null;
		ArrayList<Contact> contacts = new ArrayList<Contact>();

		try {
			db = MyDBHelper.getWriteDatabase();

			// A null database is turned into an exception so that the catch below returns null.
			if (db == null) {
				throw new Exception("Database is null exception ");
			}
			// Serializes this query with the other blocks that lock the same db instance.
			synchronized (db) {

				// Only CSGX 1 rows with this exact CHM are read. The LEFT JOIN keeps contacts with
				// no department row; their BMMC is then null.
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
					// DHM is copied only when the current user has a non-empty DHM; otherwise it
					// is blanked. If CacheData.user is null this throws, the catch swallows it,
					// and the method returns null.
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
					// BMMC comes after all CONTACT columns, so its index is above zero whenever
					// the join supplied it.
					if (cursor.getColumnIndex("BMMC") > 0) {
						contact.BMIDMC = cursor.getString(cursor
								.getColumnIndex("BMMC"));
					}

					// Any non-zero JDGT value maps to true.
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
		// Every matching row is mapped, but only the first one is returned.
		if (contacts != null && contacts.size() > 0) {
			result = contacts.get(0);
		}
		return result;
	}




	/**
	 * 获取全部联系人
	 *
	 * @param SP
	 *            为空或含有 % 时不查询
	 */
	public static ArrayList<Contact> getAllContactList(String SP) {
		// Both branches below create a list, so the caller never gets null from this method.
		ArrayList<Contact> allList = null;
		// The query runs only when a user is cached and Config.getStatus() returns 2; otherwise
		// the result is an empty list.
		if (CacheData.user != null && Config.getStatus() == 2) {
			allList = new ArrayList<Contact>();
			// SP only decides whether to query. An empty, null or %-containing value returns an
			// empty list, and the query itself does not filter on it.
			if ("".equals(SP) || SP == null || SP.contains("%")) {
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
					// Returns contacts whose JTID is not -1000, sorted by SP and capped at 1000
					// rows.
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

						// DHM is copied only when the current user has a non-empty DHM; otherwise
						// it is blanked.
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
		// getBmmcTopArrayListByParentId returns departments with PARENTID -1 for this firm, and
		// exceptions leave the empty list, so callers never get null.
		ArrayList<BmmcEntity> mDeparts = new ArrayList<BmmcEntity>();
		try {
			mDeparts = getBmmcTopArrayListByParentId(jtmc.JTID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mDeparts == null) {
			return new ArrayList<BmmcEntity>();
		}
		return mDeparts;
	}

	/**
	 * 根据部门获取子部门
	 */
	public static ArrayList<BmmcEntity> getDepartByBmmc(BmmcEntity parent) {
		// Starts null so that a thrown exception can be detected after the catch and replaced by
		// an empty list.
		ArrayList<BmmcEntity> mDeparts = null;
		try {
			// getBmmcArrayListByParentId can add a "直属人员" entry with PARENTID -99 after the real
			// children.
			mDeparts = getBmmcArrayListByParentId(parent.ID);
		} catch (Exception e) {
			e.printStackTrace();
		}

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
		// descends into each child, so only leaves are added. The direct-contacts entry carries
		// the parent's ID, so it is added as it stands instead of being descended into.
		ArrayList<BmmcEntity> mDeparts = getDepartByBmmc(parent);
		if (mDeparts.size() <= 0) {
			departs.add(parent);
		} else {
			for (BmmcEntity entity : mDeparts) {
				// The -99 entry has the parent's own ID, so descending into it would ask for the
				// parent's children again and recurse without end.
				if (entity.PARENTID == -99) {
					departs.add(entity);
				} else {
					getAllSonDepart(entity);
				}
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
			// Every department of the firm is listed here, not only the top level, and each one is
			// then walked through its subtree by getAllContactAtBM.
			bms = getBmmcArrayListByJTid(jtmc.JTID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// allCount is reset only here. getAllContactAtBM adds one per contact, so the total is
		// checked after each department; more than 100 gives an empty list.
		allCount = 0;
		for (int i = 0; i < bms.size(); i++) {
			ArrayList<Contact> temp = getAllContactAtBM(bms.get(i));
			// getAllContactAtBM already returns an empty list once the count passes 100. Example:
			// departments holding 60 and 50 contacts bring allCount to 110 during the second walk,
			// so this check returns an empty list.
			if (allCount > 100) {
				return new ArrayList<Contact>();
			}
			for (int j = 0; j < temp.size(); j++) {
				allContacts.add(temp.get(j));
			}
		}
		return allContacts;

	}

	/**
	 * 根据部门获取部门人员及其子部门人员，超过 100 人时返回空列表
	 */
	public static ArrayList<Contact> getAllContactAtBM(BmmcEntity parent) {
		// departs is cleared first, so the loop below reads only the departments under parent.
		departs.clear();
		// getAllSonDepart fills departs with the leaf departments under parent, or with parent
		// itself if it has no children.
		getAllSonDepart(parent);
		ArrayList<Contact> allContacts = new ArrayList<Contact>();
		for (int i = 0; i < departs.size(); i++) {
			ArrayList<Contact> temp;
			try {
				// A failed query for one leaf is printed and treated as an empty department, so
				// the walk goes on.
				temp = getAllContactByBmId(departs.get(i).ID);
			} catch (Exception e) {
				e.printStackTrace();
				temp = new ArrayList<Contact>();
			}
			for (int j = 0; j < temp.size(); j++) {
				allContacts.add(temp.get(j));
				// allCount is not reset in this method, so a direct call adds to whatever total
				// the previous call left.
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
		// This method is not static, unlike the rest, so callers need an instance. A null or empty
		// number returns the empty string without a query.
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
			// LIMIT 1 keeps only the first contact with this CHM; other rows with the same number
			// are ignored.
			cursor = db.rawQuery(
					"SELECT * FROM CONTACT WHERE  CHM = ? LIMIT 1 ",
					new String[] { chm });

			if (cursor == null) {
				return "";
			}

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
			// When no row matched, contact is still null; the dereference then throws and the
			// catch returns the empty string.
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
		// Both branches below create a list, so the caller gets an empty list, not null, when no
		// user is cached or the status check fails.
		ArrayList<Contact> allList = null;
		if (CacheData.user != null && Config.getStatus() == 2) {
			allList = new ArrayList<Contact>();
			// Empty, null or %-containing keywords return an empty list before any query.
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
					// The keyword is wrapped in % on both sides and passed as bound arguments, so
					// it matches anywhere in the columns and quotes in it cannot change the SQL.
					String like = "%" + keywords + "%";
					String[] args;
					// DHM joins the OR list only when the current user has a DHM. The args array
					// has five entries here and four below, matching each query's placeholders.
					if (CacheData.user.DHM != null
							&& !CacheData.user.DHM.equals("")) {
						// JTID is an int, so concatenating it needs no quoting. Spaces are removed
						// from QP before matching, so "zhangsan" matches a stored "zhang san".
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

						// Mirrors the query choice: the contact's DHM is copied only when the
						// current user has a non-empty DHM.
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
						// BMMC is the column after CONTACT.*, so an index above zero means the
						// join supplied it.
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
		// Unlike getSearchFirmContactList, an empty or null SP returns null here, not an empty
		// list.
		ArrayList<Contact> allList = null;
		if (CacheData.user != null && Config.getStatus() == 2) {
			allList = new ArrayList<Contact>();
			if ("".equals(SP) || SP == null) {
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
					// Limited to the current user's firm and to rows with YCBZ '0', ordered by
					// CONTACT.ID and capped at 400. DHM is always part of the OR list, whatever
					// the user's own DHM is.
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

						// DHM is copied as stored, with no check of the current user's DHM.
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
				// Failures are logged and the rows mapped so far are returned.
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
			// An empty or null SP returns null here, not an empty list.
			if ("".equals(SP) || SP == null) {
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
					// The mirror of getSearchActivityContactList: the same filters, but contacts
					// outside the current user's firm (JTID !=).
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

						// DHM is copied as stored, with no check of the current user's DHM.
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
		// Empty or null keywords return null; an unauthenticated state returns an empty list.
		ArrayList<Contact> allList = null;
		if (CacheData.user != null && Config.getStatus() == 2) {
			allList = new ArrayList<Contact>();
			if ("".equals(keywords) || keywords == null) {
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
					// The condition is the inverse of getSearchFirmContactList's, with the same
					// effect: DHM is searched only when the current user has one. This query also
					// keeps only YCBZ '0' rows and allows up to 600.
					if (CacheData.user.DHM == null
							|| CacheData.user.DHM.equals("")) {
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
						// IMSI is mapped here, which the other keyword searches skip.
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


	
	/**
	 * 查询已联通人列表
	 * */
	public static ArrayList<Contact> getSearchNoInvitateContactList(final Context context, final String str,int JTID) {
		// Three outcomes: an empty list when no user is cached or the status is not 2, null for an
		// empty or null search string, and otherwise the matches.
		ArrayList<Contact> contactList = new ArrayList<Contact>();
		    if(CacheData.user==null||Config.getStatus()!=2){
		    	 return new ArrayList<Contact>();
		    }

			if ("".equals(str) || str == null) {
					contactList = null;
			} else {

					try {
						db = MyDBHelper.getWriteDatabase();
						if (db == null) {
							throw new Exception("Database is null exception ");
						}
						synchronized (db) {
							Cursor cursor = null;
							String sql = new String();
							String like = "%" + str + "%";
							String[] args;
							if (CacheData.user.DHM != null && !CacheData.user.DHM.equals("")) {
								// Besides the keyword and firm, only rows with YCBZ '0' and JDGT
								// '1' are returned, up to 600, ordered by SP.
								sql="select  distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT left join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID " +
										" where YCBZ='0' and JDGT='1' and CONTACT.JTID = "+JTID+" and  ( replace(QP,' ','') like ? or  SP like ? or XM like ? or CHM like ? or DHM like ?  )"
										+ "order by SP  asc limit 600 ";
								args = new String[]{like, like, like, like, like};
								
							} else {
//								filter by jdgt
								sql="select  distinct CONTACT.* , DEPARTMENT.BMMC from CONTACT left join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID " +
										" where YCBZ='0' and JDGT='1'"
										+ "and CONTACT.JTID = "+JTID+" and  ( replace(QP,' ','') like ? or  SP like ? or XM like ? or CHM like ?  )"
										+ "order by SP  asc limit 600 ";
								// This branch leaves DHM out of the search, matching the four
								// bound arguments.
								args = new String[]{like, like, like, like};

							}
							cursor = db.rawQuery(sql, args);
							if (cursor == null)
								throw new Exception("Cursor is null exception ");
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
								contact.ID = cursor.getInt(cursor
										.getColumnIndex("ID"));
								contact.EMAIL = cursor.getString(cursor
										.getColumnIndex("EMAIL"));
								contact.IMSI = cursor.getString(cursor
										.getColumnIndex("IMSI"));
								contact.XB = cursor.getString(cursor
										.getColumnIndex("XB"));
								contact.BGDH =cursor.getString(cursor
												.getColumnIndex("BGDH"));

								short JDGT_Value=cursor.getShort(cursor
										.getColumnIndex("JDGT"));

								if(JDGT_Value==0)
									contact.JDGT=false;
								else
									{
									contact.JDGT=true;
									}
								
								// DHM is copied only when the current user's DHM is non-null and
								// non-empty; otherwise it is blanked.
								if (CacheData.user.DHM != null && !CacheData.user.DHM.equals("")) {
									contact.DHM = cursor.getString(cursor
											.getColumnIndex("DHM"));

								} else {
									contact.DHM = "";
								}
								contact.JTID=cursor.getInt(cursor.getColumnIndex("JTID"));
								contact.SP=cursor.getString(cursor.getColumnIndex("SP"));
								contact.QP=cursor.getString(cursor.getColumnIndex("QP"));
								contact.JTIDMC="";	
								//部门名称
								if(cursor.getColumnIndex("BMMC")>0){
									contact.BMIDMC=cursor.getString(cursor.getColumnIndex("BMMC"));
								}
								contactList.add(contact);
							}
							if (cursor != null)
								cursor.close();
						}
					} catch (Exception e) {
					}
				}

		// Exceptions are swallowed, so a failed query returns the list filled up to that point.
		return contactList;
	}

	/**
	 * 搜索个人联系人
	 * */
	public static ArrayList<Contact> getIndividualContactList(Context context) throws Exception {
		// The selection argument is null, so ContactUtil is asked for its full list; a null result
		// becomes an empty list.
		ArrayList<Contact> individualContactList = ContactUtil.getIndividualContactList(context, null);
		if (individualContactList == null) {
			individualContactList = new ArrayList<Contact>();
		}

		return individualContactList;
	}



	/**
	 * 通过userid取获取联系人
	 * */
	public static Contact getFirmContactByUserid(String id) throws Exception {
		// Stays null when no CONTACT row has this IMSI.
		Contact contact = null;
		db = MyDBHelper.getWriteDatabase();
		if (db == null) throw new Exception("Database is null exception ");
		Cursor cursor = null;
		// The id is matched against the IMSI column, not ID. LIMIT 1 means the loop runs at most
		// once.
		cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  IMSI = ? LIMIT 1 ", new String[]{String.valueOf(id)});
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		while (cursor.moveToNext()) {
			contact = new Contact();
			contact.XM = cursor.getString(cursor.getColumnIndex("XM"));
			contact.XB = cursor.getString(cursor.getColumnIndex("XB"));
			contact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
			contact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
			contact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
			contact.SP = cursor.getString(cursor.getColumnIndex("SP"));
			contact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
			contact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
			contact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
			contact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
			contact.GH = cursor.getString(cursor.getColumnIndex("GH"));
			contact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
			contact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
			contact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
			contact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
			contact.QP = cursor.getString(cursor.getColumnIndex("QP"));
			contact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
			contact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));

		}
		cursor.close();
		return contact;
	}


	/**
	 * 通过distributeid 取获取联系人
	 * */
	public static Contact getFirmContactById(Long id) throws Exception {
		Contact contact = null;
		db = MyDBHelper.getWriteDatabase();
		if (db == null) throw new Exception("Database is null exception ");
		Cursor cursor = null;
		// The Long is written into the SQL text inside quotes; a null argument becomes the text
		// 'null'.
		cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  ID = '" + id + "' LIMIT 1 ", null);
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
		while (cursor.moveToNext()) {
			contact = new Contact();
			contact.XM = cursor.getString(cursor.getColumnIndex("XM"));
			contact.XB = cursor.getString(cursor.getColumnIndex("XB"));
			contact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
			contact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
			contact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
			contact.SP = cursor.getString(cursor.getColumnIndex("SP"));
			contact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
			contact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
			contact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
			contact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
			contact.GH = cursor.getString(cursor.getColumnIndex("GH"));
			contact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
			contact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
			contact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
			contact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
			contact.QP = cursor.getString(cursor.getColumnIndex("QP"));
			contact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
			contact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));

		}
		cursor.close();
		return contact;
	}

	/**
	 * 通过CHM获取联系人
	 * */
	public static Contact getFirmContactByCHM(String chm) throws Exception {
		// Stays null when no CONTACT row has this CHM. Any failure propagates, because nothing
		// here is caught.
		Contact contact = null;
		db = MyDBHelper.getWriteDatabase();
		if (db == null) throw new Exception("Database is null exception ");
		Cursor cursor = null;
		cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  CHM = ? LIMIT 1 ", new String[]{String.valueOf(chm)});
		if (cursor == null) {
			throw new Exception("cursor is null!");
		}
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
			contact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
			contact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
			contact.GH = cursor.getString(cursor.getColumnIndex("GH"));
			contact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
			contact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
			contact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
			contact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
			contact.QP = cursor.getString(cursor.getColumnIndex("QP"));
			contact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
			contact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
		}
		cursor.close();
		return contact;
	}

    /**
     * 批量获取群成员信息
     * 本地查找 并 请求
     */
    public static void getGroupMembersInfo(final int requestCode,final Group group,final NetRequest.NetRequestCallBack callBack){
        // A null group or a group without a name does nothing, and the callback is not called.
        if (group != null && group.getGroupName() != null) {
            List<String> requestList = new ArrayList<>();
            List<CMMember> allMembers= group.getMembers();
            if(allMembers!=null && allMembers.size()>0) {
                for (CMMember member : allMembers) {
                    // Member IDs are used as phone numbers from here on; concatenating with ""
                    // turns a null ID into the text "null".
                    requestList.add(member.getMemberId() + "");
                }
            }

            List<String> tempNotRepetList = new ArrayList<>();
            for (String tel : requestList) {
                // Duplicates, empty strings and the one hard-coded number are dropped, keeping
                // first-seen order. Example: [a, a, "", b] becomes [a, b].
                if (tempNotRepetList.contains(tel) || "".equals(tel) || "18800010086".equals(tel)) {
                    continue;
                } else {
                    tempNotRepetList.add(tel);
                }
            }
            // requestList is reused to collect only the numbers that still need a server lookup.
            requestList.clear();

            if (tempNotRepetList != null && tempNotRepetList.size() > 0) {
                for (String tel : tempNotRepetList) {
                    Contact contact = null;
                    try {
                        // getContactsByTelInAllFirm tries CSGX '1' rows first, then CSGX '2', and
                        // returns null when neither matches.
                        contact = getContactsByTelInAllFirm(tel);
                        if (contact != null) {
                            // A local row with an empty CHM still counts as missing, so that
                            // number is requested too.
                            if ("".equals(contact.CHM) && !"18800010086".equals(tel)) {
                                requestList.add(tel);
                            }
                        }else {
                            requestList.add(tel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (requestList != null && requestList.size() > 0) {
                // Only the missing numbers go to the server. When none are missing, the callback
                // gets 2453 at once and no request is made.
                getContactsAndInsertIn2Db(requestCode,requestList,callBack);
            }else {
                if(callBack!=null){
                    callBack.onResponse(requestCode,2453,"全在数据库");
                }
            }
        }
    }

    /**
     * 获取conversation里的tels然后传递过来查询
     * 本地查找 并 请求
     */
    public static void getConversationTelsByAccount(final int requestCode,final Cursor cursor,final NetRequest.NetRequestCallBack callBack){
        // A null cursor returns without calling the callback.
        if (cursor != null) {
            List<String> requestList = new ArrayList<String>();
            try {
                while (cursor.moveToNext()) {
                    // Column 0 is taken as the conversation id. A cached Conversation is refreshed
                    // from the cursor row; otherwise a new one is built and cached.
                    int id = cursor.getInt(0);
                    Conversation conversation = ConversationCache.getInstance().getConversation(id);
                    if (conversation == null) {
                        conversation = new Conversation(cursor);
                        ConversationCache.getInstance().putConversation(id,conversation);
                    } else {
                        conversation.refresh(cursor);
                    }
                    String address = conversation.getRecipientAddress();
                    // Only conversations of type 0 contribute numbers; other types are skipped.
                    switch (conversation.getType()) {
                        case 0:
                            if (PropertiesUtil.getProperties("SECRETARY").equals(conversation.getRecipientAddress())) {
                            }

                            // An address that passes RegexTools.isMobile is requested directly;
                            // any other address is looked up as a group key.
                            if (RegexTools.isMobile(conversation.getRecipientAddress())) {
                                requestList.add(conversation.getRecipientAddress()+"");
                            } else {
                                Group group = TApplication.getInstance().getGroupMap().get(address);
                                if(group == null||group.getGroupName()==null){

                                    // A conversation whose group is unknown or has no name is
                                    // deleted through MessageHandle and contributes no numbers.
                                    MessageHandle.getInstance().doDeleteConversation(conversation.getId());
                                    continue;
                                }else {
                                    List<CMMember> allMembers = group.getMembers();
                                    if(allMembers!=null && allMembers.size()>0) {
                                        for (CMMember member : allMembers) {
                                            requestList.add(member.getMemberId()+"");
                                        }
                                    }
                                }

                            }
                            break;
                        default:
                            break;
                    }
                }
                // The same de-duplication as in getGroupMembersInfo: repeated, empty and the
                // hard-coded number are dropped.
                List<String> tempNotRepetList = new ArrayList<>();
                for (String tel : requestList) {
                    if (tempNotRepetList.contains(tel) || "".equals(tel) || "18800010086".equals(tel)) {
                        continue;
                    } else {
                        tempNotRepetList.add(tel);
                    }
                }
                requestList.clear();

                if (tempNotRepetList != null && tempNotRepetList.size() > 0) {
                    for (String tel : tempNotRepetList) {
                        // Unlike getGroupMembersInfo, this uses getFirmContactByTel, which filters
                        // on CSGX '1' only and returns a Contact object rather than null when
                        // nothing matches. Whether a number is requested then depends on that
                        // object's CHM.
                        Contact contact = getFirmContactByTel(tel);
                        if (contact != null) {
                            if ("".equals(contact.CHM) && !"18800010086".equals(tel)) {
                                requestList.add(tel);
                            }
                        }else {
                            requestList.add(tel);
                        }
                    }
                }

                if (requestList != null && requestList.size() > 0) {
                    // Missing numbers are fetched and stored; otherwise 2453 is reported at once.
                    getContactsAndInsertIn2Db(requestCode,requestList,callBack);
                }else {
                    if(callBack!=null){
                        callBack.onResponse(requestCode,2453,"全在数据库");
                    }
                }
            }catch (Exception e){
                if(callBack!=null){
                    callBack.onResponse(requestCode,2456,e.toString());
                }
                e.printStackTrace();
            }
        }
    }
    public static void getContactsAndInsertIn2Db(final int requestCode,final List<String> tels,final NetRequest.NetRequestCallBack callBack){
            // The server call is asynchronous; this method returns before either callback below
            // runs.
            NetRequest.getContactZjtInfoByTels(tels, new BaseStringCallBack() {
                @Override
                public void onError(int errorCode,String msg) {
                    // Errors are forwarded with the server's code and message, unchanged.
                    if(callBack!=null){
                        callBack.onResponse(requestCode,errorCode,msg);
                    }

                }

                @Override
                public void onResponse(int responseCode, String response) {
                    // Only 2452 and 2455 are handled; any other response code ends without calling
                    // the callback.
                    switch (responseCode) {
                        case 2452:
                            // The body is parsed with fastjson into ContactResponse; a parse
                            // failure throws out of this callback.
                            ContactResponse contactResponse = JSON.parseObject(response,ContactResponse.class);
                            if (contactResponse.getResult() != null) {
                                if(contactResponse.getResult().getRetData() != null){
                                    if(contactResponse.getResult().getRetData()!=null){
                                        ArrayList<Contact> contacts = contactResponse.getResult().getRetData();
                                        SQLiteDatabase db = null;
                                        try {
                                            db = MyDBHelper.getWriteDatabase();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // All returned contacts are written in one transaction, so
                                        // a failing insert rolls back the whole batch.
                                        db.beginTransaction();
                                        try {
                                        // Config.isFirmContactsLoading is set to true for the
                                        // duration of the insert loop and back to false after it.
                                        Config.isFirmContactsLoading = true;
                                        for (Contact c:contacts){
                                            ServerAgent.insertContact(c, db);
                                        }
                                        Config.isFirmContactsLoading = false;
                                        db.setTransactionSuccessful();
                                        } finally {
                                            // endTransaction commits only if
                                            // setTransactionSuccessful was reached; otherwise it
                                            // rolls back.
                                            db.endTransaction();
                                        }
                                        if(callBack!=null){
                                            callBack.onResponse(requestCode,2452,"查询成功");
                                        }
                                    }else {
                                        if(callBack!=null){
                                            callBack.onResponse(requestCode,2453,"无人员更新");
                                        }
                                    }
                                }else {
                                    if(callBack!=null){
                                        callBack.onResponse(requestCode,2453,"无人员更新");
                                    }
                                }

                            }else{
                                if(callBack!=null){
                                    callBack.onResponse(requestCode,2453,"无人员更新");
                                }
                            }

                            break;
                        case 2455:
                            // Code 2455 sends the same number list again, with the same
                            // requestCode and callback.
                            getContactsAndInsertIn2Db(requestCode,tels,callBack);
                            break;
                    }
                }
            });
    }

	public static void getContactRequest(String mTel,final NetRequest.NetRequestCallBack callBack){
		// Every callback from this request uses "getContactRequest".hashCode() as the request
		// code, with 10000 for success and 10001 for failure.
		NetRequest.DownloadContactByTel(mTel, new StringCallback() {
			@Override
			public void onError(Call call, Exception e) {
				if (callBack != null) {
					callBack.onResponse("getContactRequest".hashCode(), 10001,"查询失败");
				}
			}

			@Override
			public void onResponse(String response) {
				try {
					// The body is parsed with fastjson; a parse error goes to the catch below and
					// reports 10001.
					ContactResponse contactResponse = JSON.parseObject(response, ContactResponse.class);
					if (contactResponse.getResult() != null) {
						if(contactResponse.getResult().getRetData() != null){
							if(contactResponse.getResult().getRetData()!=null){
								ArrayList<Contact> contacts = contactResponse.getResult().getRetData();
								// Raised before the database is opened and lowered after the
								// transaction, so it also covers the insert loop.
								Config.isFirmContactsLoading = true;
								SQLiteDatabase db = null;
								try {
									db = MyDBHelper.getWriteDatabase();
								} catch (Exception e) {
									e.printStackTrace();
								}
								// All contacts are inserted in one transaction; an exception skips
								// setTransactionSuccessful, the batch rolls back, and the outer
								// catch reports failure.
								db.beginTransaction();
								try {
								for (Contact c : contacts){
									ServerAgent.insertContact(c, db);
								}
								db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
								}
								Config.isFirmContactsLoading = false;
								if (callBack != null) {
									callBack.onResponse("getContactRequest".hashCode(), 10000,"查询成功");
								}
								// Returning here keeps the final failure callback below from also
								// firing.
								return;
							}
						}
					}

				} catch (Exception e) {
					if (callBack != null) {
						callBack.onResponse("getContactRequest".hashCode(), 10001,"查询失败");
					}
					// Returning here keeps the failure callback below from firing a second time.
					return;
				}

				// Reached when result or retData is null.
				if (callBack != null) {
					callBack.onResponse("getContactRequest".hashCode(), 10001,"查询失败");
				}
			}
		});
	}

	/**
	 * 通过DHM获取联系人，并查询其部门名称
	 * */
	public static Contact getFirmContactByDHM(String tel) {
		Contact contact;
		// A null or empty number returns a blank Contact without a query.
		if (tel != null && !"".equals(tel)) {
			// From here on, a missing row leaves contact null, so this path can return null,
			// unlike the blank object returned for empty input.
			contact = null;
			try {
				db = MyDBHelper.getWriteDatabase();
				// A null database yields a blank Contact instead of null.
				if (db == null) {
					contact = new Contact();
				} else {
					// LIMIT 1 takes the first row with this DHM.
					Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  DHM = ? LIMIT 1 ", new String[]{tel});
					if (cursor == null) {
						contact = new Contact();
					} else {
						if (cursor.moveToNext()) {
							contact = new Contact();
							contact.ID = cursor.getInt(cursor.getColumnIndex("ID"));
							contact.XM = cursor.getString(cursor.getColumnIndex("XM"));
							contact.XB = cursor.getString(cursor.getColumnIndex("XB"));
							contact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
							contact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
							contact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
							contact.SP = cursor.getString(cursor.getColumnIndex("SP"));
							contact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
							contact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
							contact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
							contact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
							contact.GH = cursor.getString(cursor.getColumnIndex("GH"));
							contact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
							contact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
							contact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
							contact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
							contact.QP = cursor.getString(cursor.getColumnIndex("QP"));
							contact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
							contact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
						}
						cursor.close();
						if (contact != null) {
							//部门名称
							Cursor query = db.rawQuery("select BMMC from DEPARTMENT where ID =  (select BMID from CONTACT where ID = ?)",
									new String[]{"" + contact.ID});
							while (query.moveToNext()) {
								contact.BMIDMC = query.getString(query.getColumnIndex("BMMC"));
							}
							query.close();
						}
					}
				}
			} catch (Exception e) {
				// On an exception the contact built so far is returned, which may be null or
				// partly filled.
				e.printStackTrace();
			}
		} else {
			contact = new Contact();
		}
		return contact;
	}

    public static Contact getFirmContactByIMSI(String iMSI) {
        // Every return path yields a Contact object, so callers never get null. A miss, bad input
        // or an error gives a blank one.
        Contact firmContact = new Contact();
        if (iMSI == null || "".equals(iMSI)) {
            return new Contact();
        }
        try {
            db = MyDBHelper.getWriteDatabase();
            if (db == null) {
                return new Contact();
            }
            // LIMIT 1 with a bound IMSI; only the first matching row is mapped.
            Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  IMSI = ?  LIMIT 1 ", new String[]{iMSI});
            if (cursor == null) {
                return new Contact();
            }
            if (cursor.moveToNext()) {
                firmContact = new Contact();
                firmContact.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                firmContact.XM = cursor.getString(cursor.getColumnIndex("XM"));
                firmContact.XB = cursor.getString(cursor.getColumnIndex("XB"));
                firmContact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
                firmContact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
                firmContact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
                firmContact.SP = cursor.getString(cursor.getColumnIndex("SP"));
                firmContact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
                firmContact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
                firmContact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
                firmContact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
                firmContact.GH = cursor.getString(cursor.getColumnIndex("GH"));
                firmContact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
                firmContact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
                firmContact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
                firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
                firmContact.QP = cursor.getString(cursor.getColumnIndex("QP"));
                firmContact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
                firmContact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
                // CSGX is read here, which getFirmContactByCHM does not do.
                firmContact.CSGX = cursor.getString(cursor.getColumnIndex("CSGX"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("getFirmContactByTel", e.toString());
            return new Contact();
        }
        return firmContact;
    }

    public static Contact getFirmContactByTel(String tel) {
        // Never returns null: a miss, bad input or an error returns a blank Contact.
        Contact firmContact = new Contact();
        if (tel == null || "".equals(tel)) {
            return new Contact();
        }
        try {
            db = MyDBHelper.getWriteDatabase();
            if (db == null) {
                return new Contact();
            }
            // Only rows with CSGX '1' match; a number stored only under another CSGX is treated as
            // not found.
            Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  CHM = ? AND  CSGX = '1'  LIMIT 1 ", new String[]{tel});
            if (cursor == null) {
                return new Contact();
            }
            if (cursor.moveToNext()) {
                firmContact = new Contact();
                firmContact.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                firmContact.XM = cursor.getString(cursor.getColumnIndex("XM"));
                firmContact.XB = cursor.getString(cursor.getColumnIndex("XB"));
                firmContact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
                firmContact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
                firmContact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
                firmContact.SP = cursor.getString(cursor.getColumnIndex("SP"));
                firmContact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
                firmContact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
                firmContact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
                firmContact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
                firmContact.GH = cursor.getString(cursor.getColumnIndex("GH"));
                firmContact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
                firmContact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
                firmContact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
                firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
                firmContact.QP = cursor.getString(cursor.getColumnIndex("QP"));
                firmContact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
                firmContact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
                firmContact.CSGX = cursor.getString(cursor.getColumnIndex("CSGX"));
                firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("getFirmContactByTel", e.toString());
            return new Contact();
        }
        return firmContact;
    }

    public static Contact getUserByTel(String tel, int jtid) {
        // Never returns null: a miss, bad input or an error returns a blank Contact.
        Contact firmContact = new Contact();
        if (tel == null || "".equals(tel)) {
            return new Contact();
        }
        try {
            db = MyDBHelper.getWriteDatabase();
            if (db == null) {
                return new Contact();
            }
            // jtid is bound as text; SQLite compares it with the JTID column under that column's
            // type affinity.
            Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  CHM = ? AND  JTID = ?  LIMIT 1 ", new String[]{tel, String.valueOf(jtid)});
            if (cursor == null) {
                return new Contact();
            }
            if (cursor.moveToNext()) {
                firmContact = new Contact();
                firmContact.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                firmContact.XM = cursor.getString(cursor.getColumnIndex("XM"));
                firmContact.XB = cursor.getString(cursor.getColumnIndex("XB"));
                firmContact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
                firmContact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
                firmContact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
                firmContact.SP = cursor.getString(cursor.getColumnIndex("SP"));
                firmContact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
                firmContact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
                firmContact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
                firmContact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
                firmContact.GH = cursor.getString(cursor.getColumnIndex("GH"));
                firmContact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
                firmContact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
                firmContact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
                firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
                firmContact.QP = cursor.getString(cursor.getColumnIndex("QP"));
                firmContact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
                firmContact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
                firmContact.CSGX = cursor.getString(cursor.getColumnIndex("CSGX"));
                firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("getFirmContactByTel", e.toString());
            return new Contact();
        }
        return firmContact;
    }

    public static String getFirmContactDHMByTel(String tel) {
        // Stays null when no row matches; the dereference at the return then throws and the catch
        // yields the empty string.
        Contact firmContact = null;
        if (tel == null || "".equals(tel)) {
            return "";
        }
        try {
            db = MyDBHelper.getWriteDatabase();
            if (db == null) {
                return "";
            }
            // The same CSGX '1' filter as getFirmContactByTel; only DHM is used from the mapped
            // row.
            Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  CHM = ? AND  CSGX = '1'  LIMIT 1 ", new String[]{tel});
            if (cursor == null) {
                return "";
            }
            if (cursor.moveToNext()) {
                firmContact = new Contact();
                firmContact.ID = cursor.getInt(cursor.getColumnIndex("ID"));
                firmContact.XM = cursor.getString(cursor.getColumnIndex("XM"));
                firmContact.XB = cursor.getString(cursor.getColumnIndex("XB"));
                firmContact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
                firmContact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
                firmContact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
                firmContact.SP = cursor.getString(cursor.getColumnIndex("SP"));
                firmContact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
                firmContact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
                firmContact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
                firmContact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
                firmContact.GH = cursor.getString(cursor.getColumnIndex("GH"));
                firmContact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
                firmContact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
                firmContact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
                firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
                firmContact.QP = cursor.getString(cursor.getColumnIndex("QP"));
                firmContact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
                firmContact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
            }
            cursor.close();
            return firmContact.DHM;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getFirmContactXBByTel(String tel) {
        // A null or empty number, a miss or an error all return the empty string.
        Contact firmContact = null;
        if (tel == null || "".equals(tel)) {
            return "";
        }
        try {
            db = MyDBHelper.getWriteDatabase();
            if (db == null) {
                return "";
            }
            Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  CHM = ? AND  CSGX = '1'  LIMIT 1 ", new String[]{tel});
            if (cursor == null) {
                return "";
            }
            if (cursor.moveToNext()) {
                firmContact = new Contact();
                firmContact.XM = cursor.getString(cursor.getColumnIndex("XM"));
                firmContact.XB = cursor.getString(cursor.getColumnIndex("XB"));
                firmContact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
                firmContact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
                firmContact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
                firmContact.SP = cursor.getString(cursor.getColumnIndex("SP"));
                firmContact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
                firmContact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
                firmContact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
                firmContact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
                firmContact.GH = cursor.getString(cursor.getColumnIndex("GH"));
                firmContact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
                firmContact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
                firmContact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
                firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
                firmContact.QP = cursor.getString(cursor.getColumnIndex("QP"));
                firmContact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
                firmContact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
            }
            cursor.close();
            // This null check covers a miss, so the method does not rely on the catch for that
            // case.
            if (firmContact == null) {
                return "";
            }
            return firmContact.XB;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Contact getContactsByTelInAllFirm(String tel) throws Exception {
        // null is the result for empty input and for a number found under neither CSGX.
        Contact firmContact = null;
        if (tel == null || "".equals(tel)) {
            return null;
        }
        // Unlike the lookups above, a missing database throws to the caller instead of returning a
        // fallback.
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        // Look for CSGX '1' first, then fall back to CSGX '2'
        Cursor cursor = db.rawQuery("SELECT * FROM CONTACT LEFT JOIN DEPARTMENT on CONTACT.BMID = DEPARTMENT.ID WHERE CONTACT.CHM = ? AND  CONTACT.CSGX = '1' LIMIT 1 ", new String[]{tel});
        // The fallback runs when the first query finds no row. The empty cursor is closed first,
        // because getSingleContactByCursor closes only the cursor it is given.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            // Example: a number stored only with CSGX '2' gives an empty first cursor, so this
            // second query supplies the contact.
            firmContact = getSingleContactByCursor(db.rawQuery("SELECT * FROM CONTACT LEFT JOIN DEPARTMENT on CONTACT.BMID = DEPARTMENT.ID WHERE CONTACT.CHM = ? AND  CONTACT.CSGX = '2' LIMIT 1 ", new String[]{tel}));
        } else {
            // getSingleContactByCursor closes this cursor after mapping the first row.
            firmContact = getSingleContactByCursor(cursor);
        }
        return firmContact;
    }

    /**
     * Maps the first row of a cursor from a CONTACT LEFT JOIN DEPARTMENT query. It reads JDGT and
     * BMMC as well as the CONTACT columns, so the cursor must come from a query that returns both.
     * It returns null for a null or empty cursor. It takes ownership of any non-null cursor and
     * closes it.
     */
    public static Contact getSingleContactByCursor(Cursor cursor) {
        // Created before the null check, so the only null returns are the two early exits below.
        Contact firmContact = new Contact();
        if (cursor == null) {
            return null;
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        // A fresh cursor sits before its first row, so this moveToNext reads row 0.
        if (cursor.moveToNext()) {
            firmContact.ID = cursor.getInt(cursor.getColumnIndex("ID"));
            firmContact.XM = cursor.getString(cursor.getColumnIndex("XM"));
            firmContact.XB = cursor.getString(cursor.getColumnIndex("XB"));
            firmContact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
            firmContact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
            firmContact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
            firmContact.SP = cursor.getString(cursor.getColumnIndex("SP"));
            firmContact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
            firmContact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
            firmContact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
            firmContact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
            firmContact.GH = cursor.getString(cursor.getColumnIndex("GH"));
            firmContact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
            firmContact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
            firmContact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
            firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
            firmContact.QP = cursor.getString(cursor.getColumnIndex("QP"));
            firmContact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
            firmContact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
            short jdgt = cursor.getShort(cursor.getColumnIndex("JDGT"));
            if (jdgt == 0) {
                firmContact.JDGT = false;
            } else {
                firmContact.JDGT = true;
            }
            firmContact.BMIDMC = cursor.getString(cursor.getColumnIndex("BMMC"));
        }
        cursor.close();
        return firmContact;
    }

    public static Contact getFirmContactByPhoneNumber(String phoneNumber) throws Exception {
        // Same lookup as getContactsByTelInAllFirm: CSGX '1' first, then CSGX '2'.
        return getContactsByTelInAllFirm(phoneNumber);
    }

    public static Contact getFirmContactByPhoneNumber1(String phoneNumber) throws Exception {
        // Identical to getFirmContactByPhoneNumber; both delegate to getContactsByTelInAllFirm.
        return getContactsByTelInAllFirm(phoneNumber);
    }

    public static Contact getBasicsinformationBytel(String tel) throws Exception {
        // Stays null when no CSGX '1' row has this number.
        Contact firmContact = null;
        if (tel == null || "".equals(tel)) {
            return null;
        }
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  CHM = ? AND  CSGX = '1'  LIMIT 1 ", new String[]{tel});
        if (cursor == null) {
            throw new Exception("cursor is null!");
        }
        if (cursor.moveToNext()) {
            // Only a subset of columns is mapped, plus JDGT; SP, QP, GH, IMSI, PASSWORD, BZ and
            // PXBH stay at their defaults.
            firmContact = new Contact();
            firmContact.XM = cursor.getString(cursor.getColumnIndex("XM"));
            firmContact.XB = cursor.getString(cursor.getColumnIndex("XB"));
            firmContact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
            firmContact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
            firmContact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
            firmContact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
            firmContact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
            firmContact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
            firmContact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
            firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
            firmContact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
            short jdgt = cursor.getShort(cursor.getColumnIndex("JDGT"));
            if (jdgt == 0) {
                firmContact.JDGT = false;
            } else {
                firmContact.JDGT = true;
            }
        }
        cursor.close();
        return firmContact;
    }

    public static String getImgByChmOrXm(String chm) throws Exception {
        // A null or empty argument returns null without a query.
        if (chm == null || "".equals(chm)) {
            return null;
        }
        String url = "";
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  CHM = ? LIMIT 1 ", new String[]{chm});
        if (cursor == null) {
            throw new Exception("cursor is null!");
        }
        // The first contact with this CHM supplies IMG_URL, which may itself be null.
        if (cursor.moveToNext()) {
            url = cursor.getString(cursor.getColumnIndex("IMG_URL"));
        }
        cursor.close();
        // No row found by phone number: look the picture up by name instead
        if (url == "") {
            if (TextUtils.isEmpty(chm)) {
                return null;
            }
            db = MyDBHelper.getWriteDatabase();
            if (db == null) {
                throw new Exception("Database is null exception ");
            }
            // The same string is now matched against XM.
            cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  XM = ?", new String[]{chm});
            if (cursor == null) {
                throw new Exception("cursor is null!");
            }
            // Each matching row overwrites url, so the last row's IMG_URL is returned.
            while (cursor.moveToNext()) {
                url = cursor.getString(cursor.getColumnIndex("IMG_URL"));
            }
            cursor.close();
        }
        return url;
    }

    public static List<Contact> getFirmContactByName(String name) throws Exception {
        // Empty or null names return null; a name with no rows returns an empty list.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        Cursor cursor = db.rawQuery("SELECT * FROM CONTACT WHERE  XM = ?", new String[]{name});
        if (cursor == null) {
            throw new Exception("cursor is null!");
        }
        List<Contact> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            Contact firmContact = new Contact();
            firmContact.XM = cursor.getString(cursor.getColumnIndex("XM"));
            // ID is read with getLong here, where other mappers use getInt.
            firmContact.ID = cursor.getLong(cursor.getColumnIndex("ID"));
            firmContact.XB = cursor.getString(cursor.getColumnIndex("XB"));
            firmContact.CHM = cursor.getString(cursor.getColumnIndex("CHM"));
            firmContact.DHM = cursor.getString(cursor.getColumnIndex("DHM"));
            firmContact.BGDH = cursor.getString(cursor.getColumnIndex("BGDH"));
            firmContact.SP = cursor.getString(cursor.getColumnIndex("SP"));
            firmContact.BMID = cursor.getInt(cursor.getColumnIndex("BMID"));
            firmContact.ZW = cursor.getString(cursor.getColumnIndex("ZW"));
            firmContact.EMAIL = cursor.getString(cursor.getColumnIndex("EMAIL"));
            firmContact.IMG_URL = cursor.getString(cursor.getColumnIndex("IMG_URL"));
            firmContact.GH = cursor.getString(cursor.getColumnIndex("GH"));
            firmContact.IMSI = cursor.getString(cursor.getColumnIndex("IMSI"));
            firmContact.PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
            firmContact.BZ = cursor.getString(cursor.getColumnIndex("BZ"));
            firmContact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
            firmContact.QP = cursor.getString(cursor.getColumnIndex("QP"));
            firmContact.YCBZ = cursor.getString(cursor.getColumnIndex("YCBZ"));
            firmContact.PXBH = cursor.getString(cursor.getColumnIndex("PXBH"));
            list.add(firmContact);
        }
        cursor.close();
        return list;
    }



	public static void saveIPCode(Context content,String ip) {

		// Stored in the private preferences file "workbeath" under "ipCode"; commit writes
		// synchronously.
		SharedPreferences sharedata = content.getSharedPreferences("workbeath",
				Context.MODE_PRIVATE);
		sharedata.edit().putString("ipCode", ip).commit();
	}
	
	public static String getIPCode(Context content) {

		SharedPreferences sharedata = content.getSharedPreferences("workbeath",
				Context.MODE_PRIVATE);
		// The empty string is returned when nothing was saved.
		return sharedata.getString("ipCode", "");
	}


	public static void deleteRecentTable() throws Exception {

		db = MyDBHelper.getWriteDatabase();
		if (db == null)
			throw new Exception("Database is null exception ");
		// Passing null as the where clause removes every RECENT_CONTACT row.
		db.delete("RECENT_CONTACT", null, null);

	}

	public static void addRecentContacts(Context context,
			ArrayList<Contact> contacts) throws Exception {
		if (contacts == null)
			throw new Exception("contact is null exception ");
		db = MyDBHelper.getWriteDatabase();
		if (db == null)
			throw new Exception("Database is null exception ");
		// The table is emptied before the transaction starts, so the delete is kept even if the
		// inserts below fail.
		db.delete("RECENT_CONTACT", null, null);
		try {
			// All rows go in one transaction, so they are committed together.
			db.beginTransaction();
			for (Contact contact : contacts) {
				ContentValues value = new ContentValues();
				value.put("XM", contact.XM);
				value.put("CHM", contact.CHM);
				value.put("JTID", contact.JTID);
				value.put("type", contact.type);
				// CONTACT_ID is stored as a Long; type and JTID are copied from each contact
				// unchanged.
				value.put("CONTACT_ID", Long.valueOf(contact.ID));
				db.insert("RECENT_CONTACT", null, value);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			// Errors during the inserts are printed and reported through UMengUtlis rather than
			// thrown.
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
			// A row counts as already present only when both CONTACT_ID and CHM match.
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
		// If the query threw, count stays 0 and the insert below still runs.
		if (count > 0)
			return false;
		ContentValues value = new ContentValues();
		value.put("XM", contact.XM);
		value.put("CONTACT_ID", Long.valueOf(contact.ID));
		value.put("CHM", contact.CHM);
		value.put("JTID", contact.JTID);
		value.put("type", contact.type);
		// SQLiteDatabase.insert returns -1 on failure, so only a real row id gives true.
		return db.insert("RECENT_CONTACT", null, value) > 0;
	}

	public static void removeRecentContacts(Context context,
			ArrayList<Contact> list) throws Exception {
		if (list == null)
			throw new Exception("list is null exception ");
		// Rows are removed by CHM alone, so every recent entry with that number goes, whatever its
		// CONTACT_ID.
		db = MyDBHelper.getWriteDatabase();
		db.beginTransaction();
		for (Contact contact : list) {
			db.delete("RECENT_CONTACT", "CHM = ?",
					new String[] { contact.CHM });
		}
		// The deletes commit together once the loop finishes.
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	public static boolean deleteRecentContacts(Contact contact) throws Exception {

		if (("").equals(contact) || contact == null)
			throw new Exception("delete id exception!");
		db = MyDBHelper.getWriteDatabase();
		if (db == null)
			throw new Exception("Database is null exception ");
		// Both values are turned into text with ""+, so a null CHM becomes "null" and matches
		// nothing unless stored that way.
		int result = db.delete("RECENT_CONTACT", "CHM = ? and CONTACT_ID = ?",
				new String[] {""+contact.CHM,""+ contact.ID });
		// false when no row had this CHM and CONTACT_ID pair.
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
		// The sort order string ends up in the ORDER BY clause, so the trailing limit(200) caps
		// the read at the 200 latest calls.
		Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI, projection, null,
				null, sortOrder);
		long result = 0;
		db = MyDBHelper.getWriteDatabase();
		if (db == null)
			throw new Exception("Database is null exception ");
		// Clearing CONTACT_DIALLOG and refilling it share one transaction; an exception skips
		// setTransactionSuccessful and rolls back the delete too.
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
				// result keeps the row id of the last insert, so the return value says only
				// whether the final row was written.
				result = db.insert("CONTACT_DIALLOG", null, value);
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {

		} finally {
			cursor.close();
			db.endTransaction();
		}
		// RECENT_CONTACT is rebuilt from the freshly loaded call log once the transaction has
		// ended.
		getRecentFromDB(context);
		return result > 0 ? true : false;
	}

	public static boolean getRecentFromDB(Context context) throws Exception {
		long result = 0;
		db = MyDBHelper.getWriteDatabase();
		if (db == null)
			throw new Exception("Database is null exception ");
		db.beginTransaction();
		// COUNT(*) per CHM ranks numbers by how often they occur in the stored call log; the 15
		// most frequent are kept.
		Cursor cursor = db
				.rawQuery(
						"SELECT  COUNT(*) as C,*  FROM CONTACT_DIALLOG WHERE (0==0) GROUP BY (CHM) ORDER BY C DESC limit(15)",
						null);
		try {
			// Only type -1 rows are removed, so entries added through addRecentContacts stay.
			db.delete("RECENT_CONTACT", "type=-1", null);
			while (cursor.moveToNext()) { // 循环找到所有联系人
				ContentValues value = new ContentValues();
				String number = cursor.getString(cursor
						.getColumnIndex("CHM")); // 取得电话号码
				// ContactUtil.isExits checks the number against the device contacts; numbers
				// without a match get no recent row.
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
			// endTransaction commits only if setTransactionSuccessful ran; an exception in the
			// loop rolls back the delete and the inserts together.
			db.endTransaction();
			
		}
		cursor.close();
		// true only when the last insert returned a row id above zero.
		return result > 0 ? true : false;
	}

	public static ArrayList<Contact> getRecentFromDb2(Context context) {
		String CALLS_COUNT = "calls_count";
		// COUNT(*) in the projection gives calls_count, the number of calls per number, once the
		// rows are grouped below.
		String[] CALL_LOG_PROJECTION = new String[] { CallLog.Calls._ID,
				CallLog.Calls.NUMBER, CallLog.Calls.DATE,
				CallLog.Calls.DURATION, CallLog.Calls.TYPE,
				CallLog.Calls.CACHED_NAME, "COUNT(*) AS " + CALLS_COUNT };
		Contact contact = null;
		ArrayList<Contact> recentList = new ArrayList<Contact>();

		// The provider puts the selection inside parentheses, so ") GROUP BY (" closes that group
		// and adds GROUP BY number to the query.
		String selection = "0==0" + ") GROUP BY (" + CallLog.Calls.NUMBER;
		ContentResolver cr = context.getContentResolver();
		// Grouped numbers are sorted by call count and capped at 10 through the sort order string.
		Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI,
				CALL_LOG_PROJECTION, selection, null, CALLS_COUNT
						+ " desc limit(10)");
		while (cursor.moveToNext()) {
			contact = new Contact();
			// ID gets the call-log row id, not a contacts-provider or CONTACT table id.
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
		// skip and count become "limit skip,count", ordered by type descending then ID. Example:
		// skip 0, count 15 reads the first 15 rows.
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
			// If reading JTID throws, it is set to -1.
			try {
				contact.JTID = cursor.getInt(cursor
						.getColumnIndex("JTID"));
			} catch (Exception e) {
				contact.JTID = -1;
			}

			contact.type = cursor.getInt(cursor
					.getColumnIndex("type"));
			
			// Rows with no XM are dropped after the limit was applied, so a page can hold fewer
			// than count entries. Example: 15 rows read with 3 nameless gives 12.
			if( contact.XM==null || contact.XM.equals("")) continue;
			contacts.add(contact);
		}
		cursor.close();
		return contacts;
	}

	public static Contact isExits(Context context, Contact contact)
			throws Exception {
		// The full individual contact list is loaded on every call, and matching is exact on CHM.
		// Example: "+8612345" and "12345" do not match.
		ArrayList<Contact> contexts = BusinessManager
				.getIndividualContactList(context);
		for (Contact c : contexts) {
			// A stored contact with a null CHM makes this throw, and the exception reaches the
			// caller.
			if (c.CHM.equals(contact.CHM))
				return c;
		}
		return null;
	}

	public static Contact isExits(Context context, String tel) throws Exception {
		// Same exact CHM scan as the overload above, taking the number directly.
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
		// The match is on DHM, and the argument contact is returned, not the stored one.
		ArrayList<Contact> contexts = getIndividualContactList(context);
		for (Contact c : contexts) {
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
		// Only contacts with a non-empty dhm count. The returned JTID is the department's, not the
		// contact's.
		String sql = "select department.jtid from department inner join contact on department.id=contact.bmid"
				+ " where contact.chm=? and contact.dhm<>''";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(phoneNo) });

		if (cursor == null)
			throw new Exception("Cursor is null!");
		// The first row decides; -1 means no such contact.
		if (cursor.moveToNext()) {
			id = cursor.getInt(cursor.getColumnIndex("JTID"));
		}

		cursor.close();
		return id;
	}

	public static Contact isExitsFirm(Contact contact) throws Exception {
		if (contact == null)
			throw new Exception("contact is null");
		// Null DHM and CHM are turned into "" on the caller's object, so the argument is changed.
		if (contact.DHM == null)
			contact.DHM = "";
		if (contact.CHM == null)
			contact.CHM = "";
		db = MyDBHelper.getWriteDatabase();
		if (db == null)
			throw new Exception("Database is null exception ");

		Cursor cursor = null;
		// Removes a leading +86 or 86. Example: "+8612345" becomes "12345", while "12345" stays
		// unchanged.
		Pattern nowPattern = Pattern.compile("^((\\+86)|(86))");
		String tel = nowPattern.matcher(contact.CHM).replaceFirst("");
		if ("".equals(contact.DHM)) {

			// A CHM that is 6 followed by three to seven digits (for example "61234") is looked up
			// in DHM only.
			if (contact.CHM.trim().matches("6\\d{3,7}")) {

				cursor = db.rawQuery("select distinct CONTACT.* , DEPARTMENT.BMMC as'BMMC'"
						+ " from CONTACT inner join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID"
						+ " where DHM = ?  order by ID desc   ",
						new String[] { contact.CHM });
			} else {
				// Otherwise the number is matched against CHM both as given and with its country
				// prefix removed.
				cursor = db.rawQuery("select distinct CONTACT.* , DEPARTMENT.BMMC as'BMMC'"
						+ " from CONTACT inner join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID"
						+ " where CHM = ? or CHM=?  order by ID desc   ",
						new String[] { contact.CHM, tel });
			}

		} else {

			// With a DHM present, both CHM and DHM are matched against each form of the number.
			// The inner join drops contacts without a department row.
			cursor = db.rawQuery("select distinct CONTACT.* , DEPARTMENT.BMMC as'BMMC'"
					+ " from CONTACT inner join DEPARTMENT on CONTACT.BMID=DEPARTMENT.ID"
					+ " where CHM = ? or CHM=? or DHM = ? or DHM=?   order by ID desc   ",
					new String[] { contact.CHM, tel, contact.DHM, tel });

		}

		if (cursor == null)
			throw new Exception("cursor is null!");
		Contact mContact = null;
		// Rows come highest ID first. The loop stops at an exact CHM match, or at a DHM match
		// within the current user's firm; otherwise mContact ends as the last row, the lowest ID.
		// No rows returns null.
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
		// The prefix is removed before matching, so "+8612345" and "8612345" both search for
		// "12345".
		tel = replace86(tel);
		Cursor cursor = db.rawQuery("select *from CONTACT where CHM=? or DHM=?",
				new String[] { String.valueOf(tel), String.valueOf(tel) });
		String name = null;
		if (cursor != null) {

			// The first row's XM is returned; null means no CHM or DHM matched.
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
		// isExits matches the device contacts on exact CHM. Only when none matches is a new raw
		// contact created.
		if (isExits(context, contact) == null) {
			// 新建一条原始联系人记录
			values.put(RawContacts.AGGREGATION_MODE,
					RawContacts.AGGREGATION_MODE_DISABLED);
			Uri rawContactUri = context.getContentResolver().insert(
					RawContacts.CONTENT_URI, values);

			// parseId takes the new row id from the returned URI; it is needed as RAW_CONTACT_ID
			// for the data rows below.
			long rawContactId = ContentUris.parseId(rawContactUri);

			values.clear();

			// data2代表联系人名字，初始化插入数据
			values.put(Data.RAW_CONTACT_ID, rawContactId);
			values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
			// The value is stored as GIVEN_NAME only, with no family name.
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

			// A second phone row, of type TYPE_WORK_MOBILE, is added only when DHM is non-empty.
			if (contact.DHM != null && !contact.DHM.equals("")) {
				values.put(Data.RAW_CONTACT_ID, rawContactId);
				values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, contact.DHM);
				values.put(Phone.TYPE, Phone.TYPE_WORK_MOBILE);
				context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
				values.clear();
			}

			// Success requires the name and mobile inserts to have returned URIs; the DHM insert
			// result is not checked. A missing URI throws.
			if (vidata2 != null && vidata1 != null)
				return true;
			else
				throw new Exception("Contact insert exception !");

		} else if (contact.DHM != null && !contact.DHM.equals("")
				&& isExitsDHM(context, contact) == null) {
			// The contact already exists by CHM but not by DHM, so the raw contact is found
			// through the first Data row whose data1 equals CHM, of any MIME type.
			Cursor cursor = context.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI,
					new String[] { "raw_contact_id" }, "data1=?",
					new String[] { contact.CHM }, null);
			if (cursor.moveToNext()) {
				long RAW_CONTACT_ID = cursor.getLong(cursor
						.getColumnIndex("raw_contact_id"));
				// A raw_contact_id of 0 is skipped.
				if(RAW_CONTACT_ID!=0){
				values.put(Data.RAW_CONTACT_ID, RAW_CONTACT_ID);
				values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, contact.DHM);
				values.put(Phone.TYPE, Phone.TYPE_WORK_MOBILE);
				context.getContentResolver().insert(
						ContactsContract.Data.CONTENT_URI, values);
				values.clear();
				// values was created at the top and is not reassigned, so reaching this point
				// returns true once the insert has run.
				if (values != null) {
					return true;
				}
				}

			}
		}

		// false when the contact already has this DHM, when DHM is empty, or when no raw contact
		// was found.
		return false;

	}

	/**
	 * 通过批量操作导入通信录
	 */
	public static boolean addContact(Context context, Contact contact) {
		try {
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

			// The raw contact is the first operation, so its index, 0, is the back-reference for
			// every data row below.
			int rawContactInsertIndex = ops.size();
			// No account type or name is set, and yields are allowed between operations in the
			// batch.
			ops.add(ContentProviderOperation
					.newInsert(RawContacts.CONTENT_URI)
					.withValue(RawContacts.ACCOUNT_TYPE, null)
					.withValue(RawContacts.ACCOUNT_NAME, null)
					.withYieldAllowed(true).build());

			// withValueBackReference fills RAW_CONTACT_ID with the id produced by operation 0 when
			// the batch is applied.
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

			// The work-mobile row is queued only when DHM is non-empty, so a batch has three or
			// four operations.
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

			// ops is always non-null here, so the batch is always applied; only the two checked
			// exceptions below lead to false.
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
		// With CALLER_IS_SYNCADAPTER set to true, the provider removes the raw contact rather than
		// only marking it deleted.
		Uri dataUri = ContactsContract.RawContacts.CONTENT_URI.buildUpon()
				.appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER,
						"true").build();
		// The id is concatenated into the selection, and Phone._ID is the same "_id" column name
		// that RawContacts uses.
		int result = cr.delete(dataUri, Phone._ID + "=" + contact.ID, null);
		if (result > 0)
			return true;
		return false;

	}

	private static ArrayList<Contact> getContactByCursor(Cursor cursor)
			throws Exception {

		ArrayList<Contact> contacts = new ArrayList<Contact>();

		Contact contact = null;
		// Every row is mapped from wherever the cursor stands; the cursor is closed before
		// returning, so the caller must not reuse it.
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
			// DHM is copied only when the current user has a non-empty DHM; a null CacheData.user
			// throws.
			if (!CacheData.user.DHM.equals(""))
				contact.DHM = cursor
						.getString(cursor.getColumnIndex("DHM"));
			else
				contact.DHM = "";
			contact.JTID = cursor.getInt(cursor.getColumnIndex("JTID"));
			contact.SP = cursor.getString(cursor.getColumnIndex("SP"));
			contact.QP = cursor.getString(cursor.getColumnIndex("QP"));
			// JTIDMC and BMIDMC are set to empty strings rather than read.
			contact.JTIDMC = "";
			contact.BMIDMC = "";
			contact.XB = cursor.getString(cursor.getColumnIndex("XB"));
			contact.EMAIL = cursor.getString(cursor
					.getColumnIndex("EMAIL"));
			contacts.add(contact);

		}
		cursor.close();
		return contacts;
	}

	private static boolean isNumber(String str) {
		// The pattern allows zero digits, so "" counts as a number; a null argument throws.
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

		// Builds one regex character class per digit. Type 1 or 3 matches the classes against
		// QP-derived letters; type 2 matches the digits inside CHM.
		boolean isMatche = false;
		StringBuffer matcheName = new StringBuffer();

		for (int i = 0; i < condition.length(); i++) {
			// Each character is parsed as one digit; any non-digit throws NumberFormatException to
			// the caller.
			int val = Integer.parseInt("" + condition.charAt(i));
			switch (val) {
			case 0:
			case 1:
				// 0 and 1 have no letters, so letter searches fail at once while a type 2 search
				// ignores them.
				if (type == 1 || type == 3)
					return false;
				break;
			case 2:
				// Each group is a character class, so the "|" inside is one more literal member
				// rather than alternation.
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
		// matches() anchors at the start: "23" gives "[A|B|C][D|E|F].*", which matches letters
		// beginning B then E. Only upper-case letters are in the classes.
		Pattern patternPingyin = Pattern.compile(matcheName.toString() + ".*");
		// The condition holds only digits here, so it needs no regex escaping.
		Pattern patternNumber = Pattern.compile(".*" + condition + ".*");

		Matcher m = null;
		switch (type) {
		case 1:
		case 3:
			// Tries the initials of the cleaned QP first, then the whole cleaned QP with spaces
			// removed.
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

			// Type 2 succeeds when the digits appear anywhere in CHM; a null CHM becomes "null"
			// and does not match.
			m = patternNumber.matcher("" + contact.CHM);
			if (m.matches())
				isMatche = true;
			break;

		}

		return isMatche;

	}



    public static void openFile(Context context, File file) throws Exception {
        // Delegates straight to FileUtil.openFile.
        FileUtil.openFile(context, file);
    }

    public static void openFile(Context context, InputStream is) throws Exception {
        // The stream's bytes, decoded with the platform default charset, are used as a file path,
        // not as file content. The stream is not closed here.
        String path = new String(InputStreamToByte(is));
        File file = new File(path);
        FileUtil.openFile(context, file);

    }

    private static byte[] InputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        // Reads one byte per call until -1, so the whole stream is held in memory.
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    public static String getCurTime(long time) throws Exception {
        // The result is the DateUtil date text, two spaces, then the time as HH:mm.
        return DateUtil.datMatches(time) + "  " + DateUtil.getCurTime(time, "HH:mm");
    }

    private static ArrayList<Contact> getLocalPingyinContacts(ArrayList<Contact> localContacts, Context context, String key) throws Exception {
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        for (Contact c : localContacts) {
            // Type 1 keeps contacts whose QP initials or full QP match the keypad letter groups.
            if (filterContacts(key, c, 1)) {
                contacts.add(c);
            }
        }
        return contacts;
    }

    private static ArrayList<Contact> getLocalTelContacts(ArrayList<Contact> localContacts, String key) throws Exception {
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        for (Contact c : localContacts) {
            // Type 2 keeps contacts whose CHM contains the digits.
            if (filterContacts(key, c, 2)) {
                contacts.add(c);
            }
        }
        return contacts;
    }

    public static String createSql(int type, String company, String number) throws Exception {
        StringBuffer sb = new StringBuffer();

        StringBuffer seat = new StringBuffer();

        switch (type) {
            case 2:
                // Keys of three or more digits search DHM or CHM; shorter keys search DHM only.
                // Example: "12" searches only DHM, while "123" searches both.
                if (number.length() >= 3) {
                    // company and the %-wrapped number are quoted through
                    // DatabaseUtils.sqlEscapeString; rows are ordered by trimmed XM length.
                    sb.append("select * from (select * from CONTACT where JTID = " + DatabaseUtils.sqlEscapeString(company) + ") where DHM " + " like("
                            + DatabaseUtils.sqlEscapeString("%" + number + "%") + ") or CHM like (" + DatabaseUtils.sqlEscapeString("%" + number + "%") + ") order by length(trim(XM)) asc  ");
                } else {
                    sb.append("select * from (select * from CONTACT where JTID = " + DatabaseUtils.sqlEscapeString(company) + ") where DHM " + " like("
                            + DatabaseUtils.sqlEscapeString("%" + number + "%") + ") order by length(trim(XM)) asc  ");
                }
                break;
            case 1:
            case 3:
                // Letter searches need an all-digit key; otherwise the method returns null.
                if (!isNumber(number)) {
                    return null;
                }
                ArrayList<String> pingyin = new ArrayList<String>();
                for (int i = 0; i < number.length(); i++) {
                    // Each digit becomes its keypad letters. 0 and 1 add "^", which LIKE treats as
                    // a plain character.
                    switch (Integer.parseInt(number.charAt(i) + "")) {
                        case 0:
                        case 1:
                            if (type != 1 && type != 3) {
                                break;
                            }
                            pingyin.add("^");
                        default:
                            pingyin.add("^");
                            break;
                        case 2:
                            pingyin.add("a");
                            pingyin.add("b");
                            pingyin.add("c");
                            break;
                        case 3:
                            pingyin.add("d");
                            pingyin.add("e");
                            pingyin.add("f");
                            break;
                        case 4:
                            pingyin.add("g");
                            pingyin.add("h");
                            pingyin.add("i");
                            break;
                        case 5:
                            pingyin.add("j");
                            pingyin.add("k");
                            pingyin.add("l");
                            break;
                        case 6:
                            pingyin.add("m");
                            pingyin.add("n");
                            pingyin.add("o");
                            break;
                        case 7:
                            pingyin.add("p");
                            pingyin.add("q");
                            pingyin.add("r");
                            pingyin.add("s");
                            break;
                        case 8:
                            pingyin.add("t");
                            pingyin.add("u");
                            pingyin.add("v");
                            break;
                        case 9:
                            pingyin.add("w");
                            pingyin.add("x");
                            pingyin.add("y");
                            pingyin.add("z");
                            break;
                    }
                    // Type 3 matches full pinyin (QP without spaces); type 1 matches SP.
                    if (type == 3) {
                        if (i == 0) {
                            // The first digit builds the base query: contacts of the firm whose QP
                            // starts with one of that digit's letters.
                            sb.append("  select * from (select * from (select * from CONTACT where JTID =" + DatabaseUtils.sqlEscapeString(company) + " ) where QP in( select QP from CONTACT where ");
                            for (int k = 0; k < pingyin.size(); k++) {
                                if (k == 0) {
                                    sb.append("  replace(QP,' ','') like('" + seat + pingyin.get(k) + "%') ");
                                } else {
                                    sb.append(" or replace(QP,' ','') like('" + seat + pingyin.get(k) + "%')");
                                }
                            }
                            sb.append("))");
                        } else {
                            // Each later digit wraps the whole previous query as "select * from
                            // (...) contactN where ..."; the underscores in seat put the letter at
                            // position i.
                            sb.insert(0, "select * from (");
                            for (int k = 0; k < pingyin.size(); k++) {
                                if (k == 0) {
                                    sb.insert(sb.length(), " contact" + i + " where replace(QP,' ','') like('" + seat + pingyin.get(k) + "%')");
                                } else {
                                    sb.insert(sb.length(), " or  replace(QP,' ','') like('" + seat + pingyin.get(k) + "%')");
                                }
                            }
                            sb.insert(sb.length(), ")  ");
                        }
                        // LIKE's "_" matches any one character. Example: for "23", the second
                        // filter is like('_d%') or ('_e%') or ('_f%').
                        seat.append("_");
                        pingyin.clear();
                    } else {
                        if (type == 1) {
                            if (i == 0) {
                                // The SP form of the same build. SQLite's LIKE ignores ASCII case,
                                // so lower-case letters also match upper-case SP.
                                sb.append("  select * from (select * from (select * from CONTACT where JTID =" + DatabaseUtils.sqlEscapeString(company) + "  ) where SP in( select SP from CONTACT where ");
                                for (int k = 0; k < pingyin.size(); k++) {
                                    if (k == 0) {
                                        sb.append("  SP like('" + seat + pingyin.get(k) + "%')");
                                    } else {
                                        sb.append(" or SP like('" + seat + pingyin.get(k) + "%') ");
                                    }
                                }
                                sb.append("))");
                            } else {
                                sb.insert(0, "select * from (");
                                for (int k = 0; k < pingyin.size(); k++) {
                                    if (k == 0) {
                                        sb.insert(sb.length(), " contact" + i + " where SP like('" + seat + pingyin.get(k) + "%')  ");
                                    } else {
                                        sb.insert(sb.length(), " or SP like('" + seat + pingyin.get(k) + "%')  ");
                                    }
                                }
                                sb.insert(sb.length(), ")  ");
                            }
                            seat.append("_");
                            pingyin.clear();
                        }
                    }
                }
                break;
            default:
                // Any type other than 1, 2 or 3 throws.
                throw new Exception("Unnow sql type exception!");
        }
        // The limit is added at the very end, so it caps the outermost query at 100 rows.
        sb.insert(sb.length(), "limit 100");
        return sb.toString();
    }

    private static ArrayList<Contact> getContactById(String[] ids) throws Exception {
        // A null or empty id array throws before any query.
        if ((ids != null) && (ids.length > 0)) {
        } else {
            throw new Exception("getContactById:参数异常");
        }
        db = MyDBHelper.getWriteDatabase();
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        Cursor cursor = null;
        for (String id : ids) {
            // One query per id; getContactByCursor maps the rows and closes the cursor.
            cursor = db.query("CONTACT", null, "  ID" + "=?", new String[]{id}, null, null, null);
            contacts.addAll(getContactByCursor(cursor));
            cursor.close();
        }

        return contacts;
    }

    private static ArrayList<Contact> getIndividualById(Context context, String[] ids) throws Exception {
        if ((ids != null) && (ids.length > 0)) {
        } else {
            throw new Exception("getContactById:参数异常");
        }
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        for (String id : ids) {
            // Null or empty ids are skipped; each other id becomes a "contact_id=" selection for
            // ContactUtil.
            if (id != null && !id.equals("")) {
                contacts.addAll(ContactUtil.getIndividualContactList(context, "contact_id=" + id));
            }
        }
        return contacts;
    }

    private static ArrayList<Contact> getListBySql(String sql) throws Exception {
        ArrayList<Contact> list = null;
        if (sql != null && !"".equals(sql)) {
            // Uses the shared db field without assigning it, so the caller must have set it first,
            // as getFirmPingyinContacts does.
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                list = getContactByCursor(cursor);
                cursor.close();
            }
        }
        // null is returned for a null or empty SQL string.
        return list;

    }

    private static ArrayList<Contact> getFirmPingyinContacts(String key, String company)
            throws Exception {
        db = MyDBHelper.getWriteDatabase();
        ArrayList<Contact> contacts = new ArrayList<Contact>();
        // Initial-letter matches come first, then full-pinyin matches; the same contact can appear
        // in both.
        contacts.addAll(getListBySql(createSql(1, company, key)));
        contacts.addAll(getListBySql(createSql(3, company, key)));
        return contacts;
    }

    public static ArrayList<Contact> getFirmTelContacts(String key, String company)
            throws Exception {
        ArrayList<Contact> list = null;
        // isNumber accepts "", so the empty check is what excludes an empty key. Non-numeric keys
        // leave the result null.
        if ((key != null && !"".equals(key)) && BusinessManager.isNumber(key)) {
            db = MyDBHelper.getWriteDatabase();
            String sql = createSql(2, company, key);
            if (sql != null && !"".equals(sql)) {
                Cursor cursor = db.rawQuery(sql, null);
                if (cursor != null) {
                    list = getContactByCursor(cursor);
                    cursor.close();
                }
            }
        }
        return list;
    }

    public static boolean saveGroup(Groups group) throws Exception {
        if (group != null) {
        } else {
            throw new Exception("group is null exception ");
        }
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        ContentValues values = new ContentValues();
        StringBuffer sb = new StringBuffer();
        StringBuffer individual = new StringBuffer();
        // IDs are joined with commas and no trailing comma. Example: contacts with IDs 3, 7 and 9
        // give "3,7,9", and an empty list gives "".
        for (int i = 0; i < group.contacts.size(); i++) {
            sb.append("" + group.contacts.get(i).ID);
            if (i < group.contacts.size() - 1) {
                sb.append(",");
            }
        }
        for (int i = 0; i < group.individuals.size(); i++) {
            individual.append("" + group.individuals.get(i).ID);
            if (i < group.individuals.size() - 1) {
                individual.append(",");
            }
        }

        values.put("NAME", group.name);
        values.put("CONTACT_ID", sb.toString());
        values.put("INDIVIDUAL_ID", individual.toString());
        // The group is inserted as a new row; nothing here checks for an existing group of the
        // same name.
        long result = MyDBHelper.updateData("insert", db, "GROUPS", null, values);
        return result > 0 ? true : false;
    }

    public static boolean deleteGroup(Groups group) throws Exception {
        if (group != null) {
        } else {
            throw new Exception("group is null exception ");
        }

        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        ContentValues values = new ContentValues();
        values.put("ID", group.id);
        // The row to delete is identified only by ID, passed to updateData's "delete".
        long result = MyDBHelper.updateData("delete", db, "GROUPS", null, values);
        return result > 0 ? true : false;
    }

    public static boolean updateGroup(Groups group) throws Exception {
        if (group != null) {
        } else {
            throw new Exception("meet is null exception ");
        }
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        ContentValues values = new ContentValues();
        StringBuffer sb = new StringBuffer();
        StringBuffer individual = new StringBuffer();
        // Same comma-joined ID strings as saveGroup; ID is also passed to updateData's "update".
        for (int i = 0; i < group.contacts.size(); i++) {
            sb.append("" + group.contacts.get(i).ID);
            if (i < group.contacts.size() - 1) {
                sb.append(",");
            }
        }
        for (int i = 0; i < group.individuals.size(); i++) {
            individual.append("" + group.individuals.get(i).ID);
            if (i < group.individuals.size() - 1) {
                individual.append(",");
            }
        }

        values.put("NAME", group.name);
        values.put("ID", group.id);
        values.put("CONTACT_ID", sb.toString());
        values.put("INDIVIDUAL_ID", individual.toString());
        long result = MyDBHelper.updateData("update", db, "GROUPS", null, values);
        return result > 0 ? true : false;
    }

    public static ArrayList<Groups> getGroups(Context context) throws Exception {
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        Cursor cursor = db.query("GROUPS", null, null, null, null, null, null);
        if (cursor == null) {
            throw new Exception("cursor is null!");
        }

        ArrayList<Groups> contacts = new ArrayList<Groups>();
        while (cursor.moveToNext()) {
            Groups group = new Groups();
            group.name = cursor.getString(cursor.getColumnIndex("NAME"));
            group.id = cursor.getInt(cursor.getColumnIndex("ID"));
            String contact = cursor.getString(cursor.getColumnIndex("CONTACT_ID"));
            String[] ids;
            // A string without a comma becomes a one-element array. Example: "" gives [""], which
            // matches no CONTACT ID and is skipped by getIndividualById.
            if (contact.indexOf(",") > -1) {
                ids = contact.split(",");
            } else {
                ids = new String[]{contact};
            }
            contact = cursor.getString(cursor.getColumnIndex("INDIVIDUAL_ID"));
            String[] individuals;
            if (contact.indexOf(",") > -1) {
                individuals = contact.split(",");
            } else {
                individuals = new String[]{contact};
            }
            if ((ids != null) && (ids.length > 0)) {
                // Firm members are read from CONTACT by ID; device members are read from
                // ContactUtil by contact_id.
                group.contacts = getContactById(ids);
            }
            if ((individuals != null) && (individuals.length > 0)) {
                group.individuals = getIndividualById(context, individuals);
            }
            contacts.add(group);
        }
        cursor.close();
        return contacts;
    }

    private static ArrayList<Contact> mergeContacts(String key) throws Exception {
        // Reads the four static lists that queryContactByKey just filled; calling this without
        // that setup finds them null.
        lightCHM(firmTelContacts, key);
        lightCHM(localTelContacts, key);
        lightFirmXM(firmPingyinContacts, key);
        lightLocalXM(localPingyinContacts, key);
        ArrayList<Contact> result = new ArrayList<Contact>();
        result.addAll(localPingyinContacts);
        result.addAll(firmPingyinContacts);
        // Name matches are sorted together with SortByNameLength; number matches are added after,
        // in their query order.
        Collections.sort(result, new SortByNameLength());
        result.addAll(localTelContacts);
        result.addAll(firmTelContacts);

        // The static lists are cleared after each merge, so their contents cannot leak into the
        // next search.
        localPingyinContacts = null;
        firmPingyinContacts = null;
        localTelContacts = null;
        firmTelContacts = null;
        Runtime.getRuntime().gc();
        return result;
    }

    public static void lightFirmXM(ArrayList<Contact> list, String key)
            throws Exception {
        if (list != null) {
            // Type 0 gives lower-case classes, matching the lower-case SP stored for firm
            // contacts.
            ArrayList<String> pingyinList = getPingYinCode(key, 0);
            if (pingyinList != null && pingyinList.size() > 0) {
                // Builds one regex from the list text. Example: "[[a||b||c], [d||e||f]]" loses ",
                // " to become "[[a||b||c][d||e||f]]", and then "[[" and "]]" to become
                // "[a||b||c][d||e||f]".
                String pattern = pingyinList.toString();
                pattern = pattern.replace(", ", "");
                pattern = pattern.replace("[[", "[");
                pattern = pattern.replace("]]", "]");
                if (pattern != null) {
                    Pattern p = Pattern.compile(pattern);
                    for (Contact contact : list) {
                        // find() can match anywhere in SP. The match's start and end in SP are
                        // then used as character indexes into XM.
                        Matcher m = p.matcher(contact.SP);
                        if (m.find()) {
                            contact.XMLight = contact.XM.substring(0, m.start()) + "<font color='#007FFF'>" + contact.XM.substring(m.start(), m.end())
                                    + "</font>" + contact.XM.substring(m.end(), contact.XM.length());
                        } else {
                            // When the initials do not match, the full pinyin is tried instead.
                            lightQP(contact, pingyinList);
                        }
                    }
                }
            }
        }
    }

    public static void lightQP(Contact contact, ArrayList<String> pingyinList) {
        if (contact.QP != null && !contact.QP.equals("")) {
            int index = 0;
            ArrayList<String> pingyin = new ArrayList<String>();
            pingyin.addAll(pingyinList);
            // Walks QP one character per letter group, inserting a blank group at each space.
            // Example: QP "li si" with key "5474" gives index 2, so the first two XM characters
            // are highlighted.
            for (int i = 0; i <= contact.QP.length(); i++) {
                if (i < pingyin.size() && i < contact.QP.length()) {
                    if ((contact.QP.charAt(i) + "").equals(" ")) {
                        index++;
                        pingyin.add(i, " ");
                    } else {
                        Pattern qpPattern = Pattern.compile(pingyin.get(i));
                        Matcher m = qpPattern.matcher(contact.QP.charAt(i) + "");
                        // A mismatch stops the walk without adding one. Example: "li si" with key
                        // "59" fails at 'i', so index stays 0 and nothing is highlighted.
                        if (!m.find()) {
                            break;
                        }
                    }
                } else {
                    // Running past the groups or QP counts one more word, so index is spaces
                    // crossed plus one.
                    index++;
                    break;
                }
            }
            if (index > 0) {
                contact.XMLight = "<font color='#007FFF'>" + contact.XM.substring(0, index) + "</font>"
                        + contact.XM.substring(index, contact.XM.length());
            }

        }
    }

    public static void lightLocalXM(ArrayList<Contact> list, String number) throws Exception {
        if (list != null) {
            // Type 1 gives upper-case classes.
            ArrayList<String> pingyinList = getPingYinCode(number, 1);
            if (pingyinList != null && pingyinList.size() > 0) {
                String pattern = pingyinList.toString();
                pattern = pattern.replace(", ", "");
                pattern = pattern.replace("[[", "[");
                pattern = pattern.replace("]]", "]");
                Pattern p = Pattern.compile(pattern);
                for (Contact contact : list) {
                    try {
                        // SP is recomputed from the cleaned QP and written back into the contact,
                        // replacing what it held.
                        contact.SP = getSP(BusinessManager.clearAllChinese(contact.QP));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (contact.SP != null && !contact.SP.equals("")) {
                        Matcher m = p.matcher(contact.SP);
                        if (m.find()) {
                            contact.XMLight = contact.XM.substring(0, m.start()) + "<font color='#007FFF'>" + contact.XM.substring(m.start(), m.end()) + "</font>" + contact.XM.substring(m.end(), contact.XM.length());
                        } else {
                            // The same word-counting walk as lightQP, run on the cleaned QP.
                            String qp = BusinessManager.clearAllChinese(contact.QP);
                            int index = 0;
                            ArrayList<String> pingyin = new ArrayList<String>();
                            pingyin.addAll(pingyinList);
                            for (int i = 0; i <= qp.length(); i++) {
                                if (i < pingyin.size() && i < qp.length()) {
                                    if ((qp.charAt(i) + "").equals(" ")) {
                                        index++;
                                        pingyin.add(i, " ");
                                    } else {
                                        Pattern qpPattern = Pattern.compile(pingyin.get(i));
                                        Matcher fm = qpPattern.matcher(qp.charAt(i) + "");
                                        if (!fm.find()) {
                                            break;
                                        }
                                    }
                                } else {
                                    index++;
                                    break;
                                }
                            }
                            if (index > 0) {
                                contact.XMLight = "<font color='#007FFF'>" + contact.XM.substring(0, index) + "</font>"
                                        + contact.XM.substring(index, contact.XM.length());
                            }
                        }
                    } else {
                        // An empty SP returns from the whole method, so contacts later in the list
                        // get no highlight.
                        return;
                    }
                }
            }
        }
    }

    private static String getSP(String QP) throws Exception {
        String s = "";
        try {
            // Null or empty input throws into the catch below, so the result is "".
            if (QP == null || QP.length() <= 0) {
                throw new Exception();
            }
            String trimmed = QP.trim();
            StringBuffer SP = new StringBuffer();
            // Takes the first character of each space-separated word. Example: "zhang san" gives
            // "zs". A double space makes an empty word, charAt(0) throws, and the whole result is
            // "".
            String[] QParray = trimmed.split(" ");
            for (String temp : QParray) {
                SP.append(temp.charAt(0));
            }
            s = SP.toString();
        } catch (Exception e) {

        }
        return s;
    }


    private static String clearAllChinese(String buff) {
        // Removes every character that is not an ASCII letter, digit or CJK ideograph, spaces
        // included. Example: "zhang san" becomes "zhangsan".
        String tmpString = buff.replaceAll("(?i)[^a-zA-Z0-9\u4E00-\u9FA5]", "");
        char[] carr = tmpString.toCharArray();
        for (int i = 0; i < tmpString.length(); i++) {
            // Every character at or above 0xFF, that is the remaining CJK ones, becomes a space
            // before trimming. Example: "Zhang张San" becomes "Zhang San".
            if (carr[i] >= 0xff) {
                carr[i] = 32;
            }
        }
        return String.copyValueOf(carr).trim();
    }

    public static void lightCHM(ArrayList<Contact> list, String key) {
        if (list != null && list.size() > 0) {
            // The key is compiled as a regex, which suits the digit-only keys used here.
            Pattern p = Pattern.compile(key);
            for (Contact contact : list) {
                Matcher m = p.matcher(contact.CHM);
                // Each match rebuilds CHMLight from the untouched CHM, so only the last match is
                // highlighted. Example: key "13" in "1313" highlights the second "13".
                while (m.find()) {
                    contact.CHMLight = contact.CHM.substring(0, m.start()) + "<font color='#007FFF'>"
                            + contact.CHM.substring(m.start(), m.end()) + "</font>"
                            + contact.CHM.substring(m.end(), contact.CHM.length());
                }
            }
        }
    }

    public static ArrayList<String> digit2Pinyin(String number) {
        ArrayList<String> pingyinList = null;
        try {
            // Non-numeric input returns null; "" passes isNumber and returns an empty list.
            if (!isNumber(number)) {
                return null;
            }
            pingyinList = new ArrayList<String>();
            for (int i = 0; i < number.length(); i++) {
                switch (Integer.parseInt(number.charAt(i) + "")) {
                    case 0:
                    case 1:
                        // A 0 or 1 anywhere returns null for the whole number.
                        return null;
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
                    default:
                        throw new Exception("Unknown key Exception!");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pingyinList;
    }



	public static ArrayList<String> getPingYinCode(String number, int type)
			throws Exception {
		ArrayList<String> pingyinList = null;
		try {
			// Non-numeric input returns null; "" gives an empty list.
			if (!isNumber(number))
				return null;
			pingyinList = new ArrayList<String>();
			for (int i = 0; i < number.length(); i++) {
				// 小写
				if (type == 0) {
					// Type 0 builds lower-case classes, type 1 upper-case, and any other type
					// returns null.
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
					// 0 and 1 have no letters, so the whole number is rejected with null.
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

	@Deprecated
	public static ArrayList<Contact> queryContactByKey(Context context,
			String key) throws Exception {
		// An empty key throws. The database must already be open, because db is checked but not
		// assigned here.
		if (key == null || "".equals(key)) {
			throw new Exception("Unnow key exception! ");
		}
		if (db == null) {
			throw new Exception("db is null exception! ");
		}
		synchronized (db) {
			// Device contacts are loaded once and filtered two ways: by letters and by digits.
			ArrayList<Contact> localContacts = getIndividualContactList(context);
			localPingyinContacts = getLocalPingyinContacts(localContacts,
					context, key);
			// Firm results are fetched only when Config.getStatus() returns 2; otherwise the firm
			// lists are left empty.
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
		// The merge runs outside the lock, on the static lists just set.
		return mergeContacts(key);
	}

	public static ArrayList<Contact> getAllContactsIgnoreLocation(
			Context context, int jtid) throws Exception {
		ArrayList<Contact> lists = new ArrayList<Contact>();
		ArrayList<Contact> localContacts = getIndividualContactList(context);
		for (Contact contact : localContacts) {
			try {
				// QP and SP of device contacts are replaced with their cleaned forms. A null QP
				// makes clearAllChinese throw; the exception is swallowed and that contact keeps
				// its values.
				if (contact.QP != null) {
					contact.SP = getSP(clearAllChinese(contact.QP));
				}
				contact.QP = clearAllChinese(contact.QP);
			} catch (Exception e) {
			}

		}
		lists.addAll(localContacts);
		// Firm contacts of jtid are added only when Config.getStatus() returns 2; otherwise the
		// list holds device contacts only.
		if (Config.getStatus() == 2) {
			ArrayList<Contact> firmContacts = getAllFirmContactsByJtid(jtid);
			lists.addAll(firmContacts);
		} else {
			new Exception("登陆异常，不能获取集团联系人。");
		}
		return lists;
	}

	public static ArrayList<Contact> getAllFirmContacts() throws Exception {
		ArrayList<Contact> contacts = new ArrayList<Contact>();
		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		// Reads every CONTACT row ordered by PXBH as a number, then ID.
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
		// Same ordering as getAllFirmContacts, limited to one firm; jtid is an int, so
		// concatenating it needs no quoting.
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

		// Removes YCBZ "1" entries in place, as in getAllFirmContacts.
		for (int i = 0; i < contacts.size(); i++) {
			if (contacts.get(i).YCBZ.equals(Integer.toString(1))) {
				contacts.remove(i);
				i--;
			}
		}
		return contacts;
	}

	public static ArrayList<Contact> getAllFirmNeedInviteContactsByJtid(int jtid)
			throws Exception {
		ArrayList<Contact> contacts = new ArrayList<Contact>();
		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		// Adds JDGT = 1 to the getAllFirmContactsByJtid query; hidden rows are removed the same
		// way afterwards.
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

		// BMID and JTID come from the entity. No department name is selected, so convertToContact
		// leaves BMIDMC unset, and YCBZ is not filtered.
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

	public static ArrayList<Contact> mGetContactByBmId(int BmId)
			throws Exception {
		ArrayList<Contact> contacts;
		if (CacheData.user == null) {
			throw new Exception("用户信息异常");
		}
		// A current user with a non-empty DHM gets getContactByBmId's YCBZ '0' rows; a null user
		// DHM throws.
		if (!CacheData.user.DHM.equals("")) {
			contacts = BusinessManager.getContactByBmId(BmId);
		} else {

			contacts = new ArrayList<Contact>();
			db = MyDBHelper.getWriteDatabase();
			if (db == null) {
				throw new Exception("Database is null exception ");
			}
			// The other branch selects rows with YCBZ=1 and blanks every DHM it returns.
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

	public static ArrayList<Contact> getAllContactByBmId(int BmId)
			throws Exception {

		ArrayList<Contact> contacts = new ArrayList<Contact>();
		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		// No YCBZ filter. The inner join drops contacts whose department row is missing.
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

		ArrayList<Contact> contacts = new ArrayList<Contact>();
		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		// Only YCBZ '0' rows; the inner join also supplies BMMC.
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
		// Adds JDGT = 1 to getContactByBmId's filters.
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

		ArrayList<Contact> contacts = new ArrayList<Contact>();
		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		// Besides the department join, the contact's firm must exist in FIRM and YCBZ must be '0'.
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
		// All departments of one firm, every level included, ordered by PXBH as a number and then
		// by ID descending.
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

	public static boolean isJT(int jtid, String tel) {
		boolean flag = false;
		try {
			db = MyDBHelper.getWriteDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// CHM is bound and jtid is concatenated; the result says only whether any row exists.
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

		// Stays null when no department has this ID or when the query fails.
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
			// Each row overwrites bmnc, so the last row is returned.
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
		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		ArrayList<BmmcEntity> bmmcs = new ArrayList<BmmcEntity>();
		// Returns every department under the same parent as ID, the department itself included.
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
		ArrayList<BmmcEntity> bmmcs = new ArrayList<BmmcEntity>();

		db = MyDBHelper.getWriteDatabase();
		if (db == null) {
			throw new Exception("Database is null exception ");
		}
		// Real children of parentId, ordered by PXBH as a number and then by ID.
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

		// The extra entry is added only when real children exist, so a department with direct
		// contacts but no children returns an empty list and is treated by getAllSonDepart as a
		// leaf.
		if (falg) {
			Cursor mycursor = db.rawQuery("select distinct * from CONTACT " + " where BMID="
					+ parentId, null);
			// 直属人员
			if (mycursor != null && mycursor.getCount() > 0) {
				Cursor cursortemp = db.rawQuery("select distinct * from DEPARTMENT "
						+ " where ID=" + parentId + " order by ID desc ", null);
				if (cursortemp != null) {
					while (cursortemp.moveToNext()) {
						bmnc = new BmmcEntity();
						bmnc.ID = cursortemp.getInt(cursortemp
								.getColumnIndex("ID"));
						// The extra entry reuses the parent's ID and JTID and is marked with
						// PARENTID -99. Example: parent 10 with children 11 and 12 and its own
						// contacts gives [11, 12, {ID 10, PARENTID -99}].
						bmnc.BMMC = "直属人员";
						bmnc.PARENTID = -99;
						bmnc.SEQ = cursortemp.getString(cursortemp
								.getColumnIndex("SEQ"));
						bmnc.JTID = cursortemp.getInt(cursortemp
								.getColumnIndex("JTID"));
						bmmcs.add(bmnc);
						// Only the first row is used, so at most one extra entry is added.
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
		// PARENTID -1 marks a firm's top-level departments.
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
		ArrayList<BmmcEntity> tembmmcs = BusinessManager
				.getBmmcArrayListByParentId(ID);
		// Depth-first pre-order: each child is added before its own subtree.
		for (int i = 0; i < tembmmcs.size(); i++) {
			bmmcs.add(tembmmcs.get(i));
			// The -99 entry carries the parent's ID, so recursing into it would repeat the same
			// query forever.
			if (tembmmcs.get(i).PARENTID != -99) {
				getBmmcChildsArrayListByParentId(tembmmcs.get(i).ID, bmmcs);
			}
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
		// Climbs by PARENTID until getBmmcArrayList finds no row (for example at -1). Example:
		// department 15 under 8 under 3 yields [15, 8, 3].
		BmmcEntity tembmmc = BusinessManager.getBmmcArrayList(ID);
		if (tembmmc != null) {
			bmmcs.add(tembmmc);
			getBmmcParentsArrayListByChildId(tembmmc.PARENTID, bmmcs);
		}
	}

	/**
	 * Reads the current row only; the caller positions the cursor first.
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
			// Spaces are removed from SP; a null SP throws here.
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
			short jdgt = cursor.getShort(cursor.getColumnIndex("JDGT"));
			if (jdgt == 0) {
				contact.JDGT = false;
			} else {
				contact.JDGT = true;
			}

			// BMMC is read only when the query joined DEPARTMENT.
			if (cursor.getColumnIndex("BMMC") != -1) {
				contact.BMIDMC = cursor.getString(cursor.getColumnIndex("BMMC"));
			}
		}
		return contact;
	}

	private static BmmcEntity convertToBmmc(Cursor cursor) {
		BmmcEntity bmmc = null;
		// A null cursor returns null; otherwise the current row is mapped.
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


    // 将key，value键值对存入数据库表保存
    public static boolean saveKeyValueByDb(String name, String value) throws Exception {
        // The call is rejected only when both values are null; a single null is stored.
        if (name == null && value == null) {
            throw new Exception("name and value is null exception ");
        }
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("VALUE", value);
        // Each call inserts a new row, so saving a name twice leaves two rows; getKeyValueByDb
        // returns the first.
        if (MyDBHelper.updateData("insert", db, "myConfig", null, values) > 0) {
            return true;
        }
        return false;
    }

    // 根据key 获取到value值，不做限制默认获取第一条
    public static String getKeyValueByDb(String NAME) throws Exception {
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        // The empty string is returned when the name has no row.
        String sql = "select distinct VALUE from myConfig where NAME = ?";
        Cursor mCursor = db.rawQuery(sql, new String[] { NAME });
        String value = "";
        if (mCursor == null) {
            throw new Exception("Cursor is null exception ");
        }
        if (mCursor.moveToFirst()) {
            value = mCursor.getString(mCursor.getColumnIndex("VALUE"));
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return value;
    }

    // 根据firmid，切换的企业缓存中取到到对应的JtmcEntity
    public static JtmcEntity getToJtmc(int jtid) {
        // Linear search of the cached firm list by JTID.
        if (CacheData.firm != null) {
            for (int i = 0; i < CacheData.firm.size(); i++) {
                if (CacheData.firm.get(i).JTID == jtid) {
                    return CacheData.firm.get(i);
                }
            }
        } else {
            // An empty cache is filled from the database but this call still returns null, so the
            // caller must call again to get a match. A null CacheData.user throws.
            CacheData.firm = getJtmcList(CacheData.user.ID);
            return null;
        }
        return null;
    }

    // 根据firmid，切换的企业在数据库中取到到对应的JtmcEntity
    public static JtmcEntity getToJtmcPlus(int jtid) {
        JtmcEntity jtmc = null;
        Cursor mCursor = null;
        try {
            db = MyDBHelper.getWriteDatabase();
            if (db == null) {
                throw new Exception("Database is null exception ");
            }
            // Requires a USER_FIRM link; when several rows match, the last one read is returned.
            String sql = "select distinct firm.*,szjt from firm inner join user_firm on firm.id=user_firm.jtid where firm.id="
                    + jtid + ";";
            mCursor = db.rawQuery(sql, null);
            if (mCursor == null) {
                throw new Exception("Cursor is null exception ");
            }
            while (mCursor.moveToNext()) {
                jtmc = new JtmcEntity();
                jtmc.JTID = mCursor.getInt(mCursor.getColumnIndex("ID"));
                jtmc.JTMC = mCursor.getString(mCursor.getColumnIndex("JTMC"));
                jtmc.VER = mCursor.getInt(mCursor.getColumnIndex("VER"));
                jtmc.CSGX = mCursor.getInt(mCursor.getColumnIndex("CSGX"));
                jtmc.PXBH = mCursor.getString(mCursor.getColumnIndex("PXBH"));
                jtmc.BMID = mCursor.getString(mCursor.getColumnIndex("BMID"));
                jtmc.SZJT = mCursor.getInt(mCursor.getColumnIndex("SZJT"));
                jtmc.KHJL = mCursor.getString(mCursor.getColumnIndex("KHJLXM"));
                jtmc.KHJLDH = mCursor.getString(mCursor.getColumnIndex("KHJLDH"));
                jtmc.LXR = mCursor.getString(mCursor.getColumnIndex("LXR"));
                jtmc.LXDH = mCursor.getString(mCursor.getColumnIndex("LXDH"));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return jtmc;
    }

    // 添加登录用户信息的联系人
    public static boolean saveUser(Contact user) throws Exception {
        if (user == null) {
            throw new Exception("user is null exception ");
        }
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        // USER is emptied first, so it holds only this one row after a successful insert.
        db.delete("USER", null, null);
        ContentValues values = new ContentValues();
        values.put("ID", user.ID);
        values.put("XM", user.XM);
        values.put("XB", user.XB);
        values.put("CHM", user.CHM);
        values.put("DHM", user.DHM);
        values.put("BGDH", user.BGDH);
        values.put("SP", user.SP);
        values.put("BMID", user.BMID);
        values.put("ZW", user.ZW);
        values.put("EMAIL", user.EMAIL);
        values.put("IMG_URL", user.IMG_URL);
        values.put("GH", user.GH);
        values.put("IMSI", user.IMSI);
        values.put("PASSWORD", user.PASSWORD);
        values.put("BZ", user.BZ);
        values.put("JTID", user.JTID);
        values.put("QP", user.QP);
        values.put("YCBZ", user.YCBZ);
        values.put("PXBH", user.PXBH);
        values.put("SFYDYH", user.SFYDYH);
        // JDGT is a boolean here and is stored through ContentValues as such.
        values.put("JDGT", user.JDGT);
        if (MyDBHelper.updateData("insert", db, "USER", null, values) > 0) {
            return true;
        }
        return false;
    }

    // 登录用户联系人信息
    public static Contact getUserInfo() throws Exception {
        db = MyDBHelper.getWriteDatabase();

        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        // Both inner joins must match, or no row is returned and the result is null.
        String sql = "select distinct USER.*,DEPARTMENT.BMMC,FIRM.JTMC  from USER inner join DEPARTMENT on USER.BMID=DEPARTMENT.ID  inner join FIRM on USER.JTID=FIRM.ID  LIMIT 1 ";
        Cursor mCursor = db.rawQuery(sql, null);

        if (mCursor == null) {
            throw new Exception("cursor is null!");
        }
        Contact contact = null;
        if (mCursor.moveToNext()) {
            contact = convertToContact(mCursor);
            if (mCursor.getColumnIndex("JTMC") != -1) {
                contact.JTIDMC = mCursor.getString(mCursor.getColumnIndex("JTMC"));
            }
            if (mCursor.getColumnIndex("BMMC") != -1) {
                contact.BMIDMC = mCursor.getString(mCursor.getColumnIndex("BMMC"));
            }
        }
        mCursor.close();
        return contact;
    }

    // 保存或更新最后拉取短信的时间记录
    public static void savaOrUpdateLastPULLSMS_RECORD(String tel, ContentValues values) {
        Cursor mCursor = null;
        try {
            db = MyDBHelper.getWriteDatabase();
            // A row matches when the number is in TELNUM or in LOCALHOST; values must already hold
            // the columns to write.
            mCursor = db.query("LastPULLSMS_RECORD", new String[] { "TIME" }, " TELNUM=? or LOCALHOST=? ",
                    new String[] { tel, tel }, null, null, null);
            if (mCursor.moveToNext()) {
                mCursor.close();
                // All matching rows are updated; with no match a new row is inserted.
                db.update("LastPULLSMS_RECORD", values, " TELNUM=? or LOCALHOST=? ", new String[] { tel, tel });
            } else {
                db.insert("LastPULLSMS_RECORD", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mCursor.close();
        }

    }

    // 返回用户个人信息
    public static Contact getUser() throws Exception {
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        String sql = "select distinct USER.*,DEPARTMENT.BMMC,FIRM.JTMC  from USER inner join DEPARTMENT on USER.BMID=DEPARTMENT.ID  inner join FIRM on USER.JTID=FIRM.ID  LIMIT 1 ";
        Cursor mCursor = db.rawQuery(sql, null);
        // When the joined query finds nothing, the plain USER row is read instead, without BMMC or
        // JTMC.
        if (!mCursor.moveToNext()) {
            mCursor.close();
            mCursor = db.rawQuery("select * from USER", null);
        }
        Contact contact = null;
        if (mCursor.moveToFirst()) {
            contact = convertToContact(mCursor);
            if (mCursor.getColumnIndex("JTMC") != -1) {
                contact.JTIDMC = mCursor.getString(mCursor.getColumnIndex("JTMC"));
            }
        }
        mCursor.close();
        return contact;
    }

    // 清空用户个人信息
    public static boolean clearUser() throws Exception {
        db = MyDBHelper.getWriteDatabase();

        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        // The result depends on updateData's return value for "clear".
        if (MyDBHelper.updateData("clear", db, "USER", null, null) > 0) {// 清空数据
            return true;
        } else {
            return false;
        }
    }

    // 返回应用程序列表
    public static ArrayList<YYLBEntity> getAppList() throws Exception {
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        // USER is joined to DEPARTMENT, and each row is read into a YYLBEntity from the columns
        // named below.
        String sql = "select distinct USER.* , DEPARTMENT.BMMC as'BMMC' from USER inner join DEPARTMENT on USER.BMID=DEPARTMENT.ID";
        Cursor mCursor = db.rawQuery(sql, null);
        if (mCursor == null) {
            throw new Exception("cursor is null!");
        }
        ArrayList<YYLBEntity> apps = new ArrayList<YYLBEntity>();
        while (mCursor.moveToNext()) {
            YYLBEntity app = new YYLBEntity();
            app.FBSJ = mCursor.getString(mCursor.getColumnIndex("FBSJ"));
            app.ID = mCursor.getInt(mCursor.getColumnIndex("ID"));
            app.LBID = mCursor.getInt(mCursor.getColumnIndex("LBID"));
            app.LOGOURL = mCursor.getString(mCursor.getColumnIndex("LOGOURL"));
            app.PACKURL = mCursor.getString(mCursor.getColumnIndex("PACKURL"));
            app.SBLX = mCursor.getString(mCursor.getColumnIndex("SBLX"));
            app.SM = mCursor.getString(mCursor.getColumnIndex("SM"));
            // URLS is stored as a semicolon-separated list.
            app.urls = appString2List(mCursor.getString(mCursor.getColumnIndex("URLS")));
            app.VER = mCursor.getString(mCursor.getColumnIndex("VER"));
            app.WAPURL = mCursor.getString(mCursor.getColumnIndex("WAPURL"));
            app.YYDM = mCursor.getString(mCursor.getColumnIndex("YYDM"));
            app.YYLB = mCursor.getString(mCursor.getColumnIndex("YYLB"));
            app.YYMC = mCursor.getString(mCursor.getColumnIndex("YYMC"));
            apps.add(app);
        }
        mCursor.close();
        return apps;
    }

    // 把分号分隔的地址串拆成列表
    private static ArrayList<String> appString2List(String str) {
        ArrayList<String> list = new ArrayList<String>();
        if (str != null && !str.equals("")) {
            // Example: "a;b" gives [a, b], and "a;;b" gives [a, "", b]; null or "" gives an empty
            // list.
            String strs[] = str.split(";");
            for (String url : strs) {
                list.add(url);
            }
        }
        return list;

    }

    // 返回id虚拟网号号码
    public static int getJTIDAtVPMN(String number) throws Exception {
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        if (number == null || "".equals(number)) {
            throw new Exception("Incoming number is null exception ");
        }
        // Only contacts with a non-empty dhm whose firm is in FIRM count.
        String sql = "select jtid from contact inner join firm on contact.jtid=firm.id where contact.chm=? and dhm<>''";
        Cursor mCursor = db.rawQuery(sql, new String[] { number });
        int JTID = -1;
        if (mCursor.moveToNext()) {
            JTID = mCursor.getInt(mCursor.getColumnIndex("JTID"));

        }
        // A zero or negative JTID is turned into -1, the not-found value.
        if (JTID <= 0) {
            JTID = -1;
        }
        mCursor.close();
        return JTID;

    }

    // 获取数据库的MainJTID
    public static int getMainJTIDFromDB() throws Exception {
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        // The last row with szjt=1 decides.
        String sql = "select  jtid from user_firm where szjt=1";
        Cursor mCursor = db.rawQuery(sql, null);
        int JTID = -1;
        if (mCursor.moveToLast()) {
            JTID = mCursor.getInt(mCursor.getColumnIndex("JTID"));
        }
        // A missing or non-positive value throws, so callers such as searchFromZJT abort.
        if (JTID <= 0) {
            throw new Exception("JTID is illegal exception ");
        } else {
            mCursor.close();
        }
        return JTID;
    }

    // 判断是否有虚拟网号
    public static String hasShortNum() {
        String number = null;
        Cursor mCursor = null;
        try {
            db = MyDBHelper.getWriteDatabase();
            if (db == null) {
                throw new Exception("Database is null exception ");
            }
            String sql = "select distinct chm from user";
            mCursor = db.rawQuery(sql, null);
            // The last row's CHM is kept; null when USER is empty.
            while (mCursor.moveToNext()) {
                number = mCursor.getString(mCursor.getColumnIndex("CHM"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCursor.close();
        return number;
    }

    // 查询虚拟网号进行查询
    public static Contact searchFromVPMN(String number) throws Exception {
        Contact mContact = null;
        String local;
        int jtid = -1;
        db = MyDBHelper.getWriteDatabase();
        // The caller's own number comes from the token user name when a user is cached, otherwise
        // from the USER table; with neither, null is returned.
        if (CacheData.user != null && TokenResponseEntity.getUserName() != null) {
            local = TokenResponseEntity.getUserName();
        } else if (hasShortNum() != null) {
            local = hasShortNum();
        } else {
            return mContact;
        }
        // An unknown number gives -1, and then no contact can match.
        jtid = getJTIDAtVPMN(local);
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        if (number == null || "".equals(number)) {
            throw new Exception("Incoming number is null exception ");
        }
        // jtid is an int and is concatenated; DHM is bound. The highest ID wins.
        String sql = "select distinct contact.*,department.BMMC from contact inner join department on contact.bmid=department.id where contact.jtid="
                + jtid + " and contact.dhm=? order by ID desc";
        Cursor mCursor = db.rawQuery(sql, new String[] { number });
        mContact = null;

        if (mCursor.moveToNext()) {
            mContact = convertToContact(mCursor);
        }
        mCursor.close();
        return mContact;
    }

    // 本企业虚拟网号查询
    public static Contact searchFromCJT(String number) throws Exception {
        Contact mContact = null;
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        if (number == null || "".equals(number)) {
            throw new Exception("Incoming number is null exception ");
        }
        // count(*) turns this into one aggregate row. A contact is returned only when exactly one
        // CSGX '2' row has this number; zero or several give null.
        String sql = "select distinct count(*) as NUM ,contact.*,department.BMMC from contact inner join department on contact.bmid=department.id where contact.csgx='2' and contact.chm=? order by ID desc";
        int nmuber = 0;
        Cursor mCursor = null;
        try {
            mCursor = db.rawQuery(sql, new String[] { number });
            if (mCursor.moveToNext()) {

                nmuber = (mCursor.getInt(mCursor.getColumnIndex("NUM")));
                mContact = convertToContact(mCursor);
            }

            if (nmuber == 1) {
                mCursor.close();
                return mContact;
            } else {
                mCursor.close();
                return null;
            }

        } catch (Exception e) {
            return mContact;
        } finally {

            mCursor.close();
        }
    }

    // 他人专家通虚拟网号查询
    public static Contact searchFromOtherZJT(String number) throws Exception {
        Contact mContact = null;
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        if (number == null || "".equals(number)) {
            throw new Exception("Incoming number is null exception ");
        }
        // The highest-ID CSGX '1' contact with this CHM, or null.
        String sql = "select distinct contact.*,department.BMMC from contact inner join department on contact.bmid=department.id where contact.csgx='1' and contact.chm=? order by ID desc";
        Cursor mCursor = db.rawQuery(sql, new String[] { number });
        mContact = null;
        if (mCursor.moveToNext()) {
            mContact = convertToContact(mCursor);

        }
        mCursor.close();
        return mContact;
    }

    // 在主集团中按号码查询
    public static Contact searchFromZJT(String number) throws Exception {
        // Throws when there is no main firm. Otherwise it searches that firm's CHM, or BGDH with
        // dashes removed. Example: "010-1234" is compared as "0101234".
        int mainJTID = getMainJTIDFromDB();
        Contact mContact = null;
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        if (number == null || "".equals(number)) {
            throw new Exception("Incoming number is null exception ");
        }
        String sql = "select distinct contact.*,department.BMMC from contact inner join department on contact.bmid=department.id where contact.jtid="
                + mainJTID + "  and  (contact.chm=? or REPLACE(contact.bgdh,'-','')=?) order by ID desc";
        Cursor mCursor = db.rawQuery(sql, new String[] { number, number });
        mContact = null;
        if (mCursor.moveToNext()) {
            mContact = convertToContact(mCursor);

        }
        mCursor.close();
        return mContact;
    }

    // 在所有集团中按号码查询
    public static Contact searchFromJT(String number) throws Exception {
        // Called only for its side effect: it throws when no main firm exists, and its result is
        // not used.
        getMainJTIDFromDB();
        Contact mContact = null;
        db = MyDBHelper.getWriteDatabase();
        if (db == null) {
            throw new Exception("Database is null exception ");
        }
        if (number == null || "".equals(number)) {
            throw new Exception("Incoming number is null exception ");
        }
        // Not limited to one firm; the highest-ID row wins.
        String sql = "select distinct contact.*,department.BMMC from contact inner join department on contact.bmid=department.id   and  contact.chm=? or REPLACE(contact.bgdh,'-','')=? order by ID desc";
        Cursor mCursor = db.rawQuery(sql, new String[] { number, number });
        mContact = null;
        if (mCursor.moveToNext()) {
            mContact = convertToContact(mCursor);

        }
        mCursor.close();
        return mContact;
    }

    // 去掉号码前面的+86或86
    public static String replace86(String number) {
        // Only a prefix at the start is removed. Example: "8612345" becomes "12345".
        Pattern nowPattern = Pattern.compile("^((\\+86)|(86))");
        Matcher nowMatcher = nowPattern.matcher(number);
        return nowMatcher.replaceFirst("");
    }

    /**
     * 联系人的姓名全拼和简拼都会变成数字串，用于搜索 注意：不忽略本地的联系人
     */
    public static void resetSearchLists(Context context, int jtid) {

        // A non-positive jtid falls back to the current user's firm.
        int tempJtid = jtid > 0 ? jtid : CacheData.user.JTID;
        ArrayList<Contact> searchList;
        try {
            searchList = getAllContactsIgnoreLocation(context, tempJtid);
            for (Contact c : searchList) {
                // Stores keypad digit strings in the highlight fields. Example: QP "zhang san"
                // gives "94264726", and SP "zs" gives "97". A null QP throws, which is printed and
                // ends the loop.
                c.XMLight = formatPinyin2Digit(c.QP.replace(" ", "").toLowerCase());
                c.CHMLight = formatPinyin2Digit(c.SP.toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 把拼音转为拨号键盘上的数字串
    public static String formatPinyin2Digit(String name) {
        // Null or empty input returns null.
        if (name == null || name.length() == 0) {
            return null;
        }
        int len = name.length();
        char[] nums = new char[len];
        for (int i = 0; i < len; i++) {
            nums[i] = getOneNumFromAlpha(name.toLowerCase().charAt(i));
        }
        return new String(nums);
    }

    // get one number
    private static char getOneNumFromAlpha(char firstAlpha) {
        // 48 is '0' and 50 to 57 are '2' to '9'. Anything that is not a lower-case letter maps to
        // '0'.
        char nums = 48;
        switch (firstAlpha) {
        case 'a':
        case 'b':
        case 'c':
            nums = 50;
            break;
        case 'd':
        case 'e':
        case 'f':
            nums = 51;
            break;
        case 'g':
        case 'h':
        case 'i':
            nums = 52;
            break;
        case 'j':
        case 'k':
        case 'l':
            nums = 53;
            break;
        case 'm':
        case 'n':
        case 'o':
            nums = 54;
            break;
        case 'p':
        case 'q':
        case 'r':
        case 's':
            nums = 55;
            break;
        case 't':
        case 'u':
        case 'v':
            nums = 56;
            break;
        case 'w':
        case 'x':
        case 'y':
        case 'z':
            nums = 57;
            break;
        default:
            nums = 48;
            break;
        }
        return nums;
    }

    // 获取当前用户的集团id
    public static int getJTID() {
        try {
            db = MyDBHelper.getWriteDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        // The first USER row's JTID; 0 when USER is empty or the database cannot be opened.
        Cursor cursor = db.query("USER", new String[] { "JTID" }, null, null, null, null, null);
        int JTID = 0;
        if (cursor.moveToFirst()) {
            JTID = cursor.getInt(0);
        }
        cursor.close();
        return JTID;
    }

    // 返回用户个人信息
    public static Contact getGRuser() {
        Contact contact = null;
        Cursor mCursor = null;
        try {
            db = MyDBHelper.getWriteDatabase();
            mCursor = db.query("USER", null, null, null, null, null, null);
            // An empty USER table makes the read throw; the catch then returns null.
            mCursor.moveToFirst();
            contact = convertToContact(mCursor);
            mCursor.close();
            return contact;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return null;
    }

    public static List<String> getDepNames(String id) {
        try {
            db = MyDBHelper.getWriteDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String seq = null;
        String jtid = null;
        // Reads the department of the contact whose ID is given, to get its SEQ path and JTID.
        String sql_dep = "select SEQ,JTID,BMMC from DEPARTMENT where ID =  (select BMID from CONTACT where ID = ?)";
        Cursor mCursor = db.rawQuery(sql_dep, new String[] { id });
        if (mCursor.moveToNext()) {

            seq = mCursor.getString(mCursor.getColumnIndex("SEQ"));
            jtid = mCursor.getString(mCursor.getColumnIndex("JTID"));

        }
        mCursor.close();

        List<String> depNames = new ArrayList<String>();

        // The firm name is added first, when the department row had a JTID.
        if (jtid != null) {
            String sql_jtid = "select JTMC from FIRM where ID = ?";
            Cursor mCursor1 = db.rawQuery(sql_jtid, new String[] { jtid });
            if (mCursor1.moveToNext()) {
                String jtmc = mCursor1.getString(mCursor1.getColumnIndex("JTMC"));
                depNames.add(jtmc);

            }
            mCursor1.close();
        }

        if (seq != null) {
            // SEQ is split on "-" and each ID's name is added in order. Example: "3-8-15" adds the
            // names of departments 3, 8 and 15; IDs without a row are skipped.
            String dep_ids[] = seq.split("-");
            for (String dep : dep_ids) {
                String sql_dep1 = "select SEQ,BMMC from DEPARTMENT where ID = ?";
                Cursor mCursor2 = db.rawQuery(sql_dep1, new String[] { dep });
                if (mCursor2.moveToNext()) {
                    String bmmc = mCursor2.getString(mCursor2.getColumnIndex("BMMC"));
                    depNames.add(bmmc);
                }
                mCursor2.close();
            }
        }

        return depNames;
    }
}
