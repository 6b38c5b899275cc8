/*
 * Wraps SharedPreferences in two ways. Static helpers open a named preferences file on every call
 * and write synchronously with commit. A lazily created singleton is bound to the file "dmt_sp"
 * and writes with apply. The mail and work-log helpers build the file name from Config.getPhone(),
 * which gives each phone number its own store. All string readers return "" for a missing key.
 */
package com.solnedex.workbench.ability.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnedex.workbench.business.Config;

import java.io.File;

public class PreferenceUtils
{


	public static final String CARD_CALL = "CARD_CALL";
	public static final String CARD_MSG = "CARD_MSG";
	public static final String CARD_1_NAME = "CARD_1_NAME";
	public static final String CARD_2_NAME = "CARD_2_NAME";
	public static final String IM_CONTACTS = "IM_CONTACTS";
	public static final String SEARCH_JUDGE = "0";
	public static final String DATA_URL = "/data/data/";
	public static final String SHARE_PREFERENCES = "/shared_prefs";
	public static final String IM_GROUPS = "IM_GROUPS";
	public static final String IM_MUTE_CONTACTS = "IM_MUTE_CONTACTS";
	public static final String LAST_REFRESH_TIME = "last_refresh_time";

	public static File getFileName(Context context, String filename) {
		// Builds /data/data/<package>/shared_prefs/<filename>. The filename is used exactly as
		// given, so it must carry any extension the file has on disk.
		return new File(DATA_URL + context.getPackageName().toString() + SHARE_PREFERENCES, filename);
	}

	/**
	 * Returns false when the file is absent (first run) and true when it exists. The absent case
	 * also writes FIRST_USE into the "FIRST" preferences, and commit creates that file right away.
	 * So if filename names that file, a second call returns true.
	 */
	public static boolean isFirstPlay(Context context, String filename) {
		boolean version = true;
		File f1 = getFileName(context, filename);
		if ( !f1.exists() ) {
			SharedPreferences setInfo = context.getSharedPreferences("FIRST", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = setInfo.edit();
			editor.putBoolean("FIRST_USE", true);
			editor.commit();
			version = false;
		}
		return version;
	}

	/**
	 * 获取并比较忽略的版本
	 * 
	 */
	public static boolean getIgnoreVersion(Context context, String filename, String curVersion) {
		// True means curVersion is not the ignored one. That includes the case where nothing was
		// ever stored, because "" never equals a real version.
		SharedPreferences sp = context.getSharedPreferences("IGNORE_VERSION", Context.MODE_PRIVATE);
		String version = sp.getString("VERSION", "");
		return !version.equals(curVersion);
	}

	/**
	 * 设置忽略的版本
	 * 
	 */
	public static void setIgnoreVersion(Context context, String filename, String curVersion) {
		SharedPreferences sp = context.getSharedPreferences("IGNORE_VERSION", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("VERSION", curVersion);
		editor.commit();
	}

	/**
	 * 保存首选项值
	 * 
	 * @param context
	 * @param status
	 * @param useAuthor
	 */
	public static void setPreference(Context context, String status, String useAuthor) {
		// Always writes to the "USE_AUTHOR" file, which pairs this method with the two-argument
		// getPreference.
		SharedPreferences sp = context.getSharedPreferences("USE_AUTHOR", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(status, useAuthor);
		editor.commit();
	}

	/**
	 * 删除首选项值
	 * 
	 * @param context
	 * @param key
	 * @param name
	 */
	public static void delPreferenceValue(Context context, String key, String name) {
		// Here name is the preferences file name. Removing a key that is not there changes
		// nothing.
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 读取首选项值
	 * 
	 * @param context
	 * @param status
	 * @return
	 */
	public static String getPreference(Context context, String status) {
		SharedPreferences sp = context.getSharedPreferences("USE_AUTHOR", Context.MODE_PRIVATE);
		return sp.getString(status, "");
	}

	/**
	 * 保存首选项值
	 * 
	 * @param context
	 * @param status
	 * @param useAuthor
	 * @param name
	 */
	public static void setPreference(Context context, String status, String useAuthor,String name) {
		// Same as the three-argument form, but the caller chooses the file through name.
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(status, useAuthor);
		editor.commit();
	}

	/**
	 * 读取首选项值
	 * 
	 * @param context
	 * @param status
	 * @param name
	 * @return
	 */
	public static String getPreference(Context context, String status,String name) {
		SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		return sp.getString(status, "");
	}

	/**
	 * 保存邮箱账号验证信息
	 * 
	 * @param context
	 * @param mailNumber
	 * @param mailPwd
	 * @param name
	 */
	public static void setMailAccount(Context context, String mailNumber, String mailPwd,String name) {
		// The file name is name followed by Config.getPhone(), so each phone number keeps its own
		// set. The reader must see the same getPhone value as the writer.
		SharedPreferences sp = context.getSharedPreferences(name
				+ Config.getPhone(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(mailNumber, mailPwd);
		editor.commit();
	}

	/**
	 * 读取邮箱账号验证信息
	 * 
	 * @param context
	 * @param mailNumber
	 * @param name
	 * @return
	 */
	public static String getMailAccount(Context context, String mailNumber,String name) {
		SharedPreferences sp = context.getSharedPreferences(name
				+ Config.getPhone(), Context.MODE_PRIVATE);
		return sp.getString(mailNumber, "");
	}

	/**
	 * 保存邮箱账号信息
	 * 
	 * @param context
	 * @param isNewMsg
	 * @param hasNewMsg
	 * @param name
	 */
	public static void setMailAccountHasNewMsg(Context context, String isNewMsg,
			String hasNewMsg,String name) {
		// With the same name, this shares a file with setMailAccount, so its keys sit in the same
		// namespace as mail numbers.
		SharedPreferences sp = context.getSharedPreferences(name
				+ Config.getPhone(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(isNewMsg, hasNewMsg);
		editor.commit();
	}

	/**
	 * 读取邮箱账号信息
	 * 
	 * @param context
	 * @param isNewMsg
	 * @param name
	 * @return
	 */
	public static String getMailAccountHasNewMsg(Context context, String isNewMsg,String name) {
		SharedPreferences sp = context.getSharedPreferences(name
				+ Config.getPhone(), Context.MODE_PRIVATE);
		return sp.getString(isNewMsg, "");
	}

	/**
	 * 保存日志信息
	 * 
	 * @param context
	 * @param versionWorkLog
	 * @param workLog
	 */
	public static void saveWorkLog(Context context, String versionWorkLog,
			String workLog) {
		// The file is named by the phone number alone, so it differs from the mail files, which
		// add a prefix.
		SharedPreferences sp = context.getSharedPreferences(Config.getPhone(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(versionWorkLog, workLog);
		editor.commit();
	}

	/**
	 * 读取日志信息
	 * 
	 * @param context
	 * @param versionWorkLog
	 * @return
	 */
	public static String getWorkLog(Context context, String versionWorkLog) {
		SharedPreferences sp = context.getSharedPreferences(Config.getPhone(), Context.MODE_PRIVATE);
		return sp.getString(versionWorkLog, "");
	}

	/**
	 * The file used by the singleton's getters and putters.
	 */
	private static final String APP_OPTIONS = "dmt_sp";

	/**
	 * Volatile makes the double-checked creation in getInstance publish a fully built object to
	 * other threads.
	 */
	private static volatile PreferenceUtils instance;

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;


	/**
	 * One Editor is created here and reused by every putter. Each put is flushed by its own apply.
	 */
	private PreferenceUtils(Context context) {
		sharedPreferences = context.getSharedPreferences(APP_OPTIONS, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	/**
	 * Only the first caller's context opens the file, and the context is not kept afterwards.
	 * Contexts passed later are ignored.
	 */
	public static PreferenceUtils getInstance(Context context) {
		if (null == instance) {
			synchronized (PreferenceUtils.class) {
				if (null == instance) {
					instance = new PreferenceUtils(context);
				}
			}
		}
		return instance;
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value);
		// apply updates memory at once, so getInt sees the value immediately, while the disk write
		// happens in the background.
		editor.apply();
	}

	public int getInt(String key, int defValue) {
		return sharedPreferences.getInt(key, defValue);
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
		// A null value makes the SharedPreferences editor remove the key, so getString then
		// returns defValue.
		editor.apply();
	}

	public String getString(String key, String defValue) {
		return sharedPreferences.getString(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		// Written the same way as putInt: visible to getBoolean at once and saved to disk later.
		editor.apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sharedPreferences.getBoolean(key, defValue);
	}

}
