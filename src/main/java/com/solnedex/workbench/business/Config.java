/*
 * Holds app-wide settings in static fields and persists named string values through
 * BusinessManager's key-value store. Most accessors wrap one store call, swallow its exception and
 * fall back to a default such as 0, "" or false, while the save methods report success as a
 * boolean. Flags are stored as "1" or "0", and several readers treat a missing value as true.
 * initConfig fills the version, key, IMSI and receipt-SMS fields from the package manager, the
 * phone and the store.
 */
package com.solnedex.workbench.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solnedex.workbench.ability.PhoneUtil;
import com.solnedex.workbenck.data.utils.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Config {

	public static void initConfig(Context context) {
		PackageManager pm = context.getPackageManager();
		PackageInfo packInfo;
		try {
			// If the package lookup fails, version, version_sev and appKey keep their previous
			// values, but the IMSI and SMS settings below still load.
			packInfo = pm.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionName;
			version_sev = packInfo.versionName;
			// Stores the versionName under the key version_sev in the preference file named
			// setting.
			PreferenceUtils.setPreference(context, "version_sev", Config.version,
					"setting");
			appKey = "android";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		imsi = PhoneUtil.getImsiCode(context);

		isSms = getDbIsSms();
		// Overwrites the built-in reply text; when nothing is stored this becomes the empty
		// string, not the default.
		smsContent = getDbSmsContent();
	}
	/**
	 * Uses the same store key as saveDbStatus, but prints a failure instead of reporting it.
	 */
	public static void saveStatus(int status) {

		try {
			BusinessManager.saveKeyValueByDb(KEY_STATUS, "" + status);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean saveDbStatus(String status) {
		boolean flag = false;
		try {
			BusinessManager.saveKeyValueByDb(KEY_STATUS, status);
			flag = true;
		} catch (Exception e) {

		}
		return flag;
	}

	public static int getStatus() {
		int status = 0;
		try {
			// A missing or non-numeric value makes parseInt throw, and the catch turns that into
			// 0, which equals STATUS_NONE.
			status = Integer.parseInt(BusinessManager.getKeyValueByDb(KEY_STATUS));
		} catch (Exception e) {

		}
		return status;
	}

	/**
	 * Reads the same key in the same way as getStatus.
	 */
	public static int getDbStatus() {
		int status = 0;
		try {
			status = Integer.parseInt(BusinessManager.getKeyValueByDb(KEY_STATUS));
		} catch (Exception e) {

		}
		return status;
	}

	/**
	 * Falls back to 0 when the stored version is absent or not a number.
	 */
	public static int getIndividualVer() {
		int version = 0;
		try {
			version = Integer.parseInt(BusinessManager.getKeyValueByDb(INDIVIDUAL_VERSION));
		} catch (Exception e) {

		}
		return version;
	}

	public static boolean saveIndividualVer(int version) {
		boolean flag = false;
		try {
			BusinessManager.saveKeyValueByDb(INDIVIDUAL_VERSION, version + "");
			flag = true;
		} catch (Exception e) {

		}
		return flag;

	}

	public static void savePhone(String phone) {

		try {
			BusinessManager.saveKeyValueByDb(KEY_PHONE, phone);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean saveDbPhone(String phone) {
		boolean flag = false;
		try {
			BusinessManager.saveKeyValueByDb(KEY_PHONE, phone);
			flag = true;
		} catch (Exception e) {

		}
		return flag;
	}

	public static String getPhone() {

		String phone = "";
		try {
			phone = BusinessManager.getKeyValueByDb(KEY_PHONE);
		} catch (Exception e) {

		}
		return phone;
	}

	public static String getDbPhone() {

		String phone = "";
		try {
			phone = BusinessManager.getKeyValueByDb(KEY_PHONE);
		} catch (Exception e) {

		}
		return phone;
	}

	public static void savePassword(String password) {

		try {
			BusinessManager.saveKeyValueByDb(KEY_PASSWORD, password);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean saveDbPassword(String password) {
		boolean flag = false;
		try {
			BusinessManager.saveKeyValueByDb(KEY_PASSWORD, password);
			flag = true;
		} catch (Exception e) {

		}
		return flag;
	}

	/**
	 * Records that a login has happened, so isFitstLogin returns false afterwards.
	 */
	public static void saveLogion() {
		try {
			BusinessManager.saveKeyValueByDb(FIRST_LOGIN, "1");
		} catch (Exception e) {

		}
	}

	public static boolean isFitstLogin() {
		String logined = "";
		boolean flag = false;
		try {
			logined = BusinessManager.getKeyValueByDb(FIRST_LOGIN);
		} catch (Exception e) {
			return flag;
		}

		// Only the exact value "1" means a login was recorded; null, empty, "0" or anything else
		// counts as first login, while a store failure above returns false.
		if (logined == null || logined.equals("") || logined.equals("0")) {
			flag = true;
		} else if (logined.equals("1")) {
			flag = false;
		} else {
			flag = true;
		}

		return flag;
	}

	public static boolean saveDbIsremind(boolean isremind) {
		String isS = "";
		if (isremind) {
			isS = "1";
		} else {
			isS = "0";
		}
		boolean flag = false;
		try {
			BusinessManager.saveKeyValueByDb(KEY_ISREMIND, isS);
			flag = true;
		} catch (Exception e) {

		}
		return flag;
	}

	public static boolean getDbIsremind() {
		boolean flag = false;
		String isremind = "";
		try {
			isremind = BusinessManager.getKeyValueByDb(KEY_ISREMIND);
		} catch (Exception e) {
			return flag;
		}
		// A missing value means enabled: null or empty gives true, only "0" gives false, and a
		// store failure returns false.
		if (isremind == null || isremind.equals("")) {
			flag = true;
		} else if (isremind.equals("0")) {
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	public static boolean saveDbIsSms(boolean issms) {
		String isS = "";
		if (issms) {
			isS = "1";
		} else {
			isS = "0";
		}
		boolean flag = false;
		try {
			BusinessManager.saveKeyValueByDb(KEY_ISSMS, isS);
			flag = true;
		} catch (Exception e) {

		}
		return flag;
	}

	public static boolean getDbIsSms() {
		boolean flag = false;
		String IsSms = "";
		try {
			IsSms = BusinessManager.getKeyValueByDb(KEY_ISSMS);
		} catch (Exception e) {
			return flag;
		}
		// Follows the same rule as getDbIsremind: only "0" turns the receipt SMS off.
		if (IsSms == null || IsSms.equals("")) {
			flag = true;
		} else if (IsSms.equals("0")) {
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	public static boolean saveDbSmsContent(String smsContent) {
		boolean flag = false;
		try {
			BusinessManager.saveKeyValueByDb(KEY_SMSCONTENT, smsContent);
			flag = true;
		} catch (Exception e) {

		}
		return flag;
	}

	public static String getDbSmsContent() {
		String smsContent = "";
		try {
			smsContent = BusinessManager.getKeyValueByDb(KEY_SMSCONTENT);
			// A missing value becomes the empty string, so a successful read never returns null.
			if (smsContent == null) {
				smsContent = "";
			}
		} catch (Exception e) {

		}
		return smsContent;
	}

	public static String getPassword() {

		String password = "";
		try {
			password = BusinessManager.getKeyValueByDb(KEY_PASSWORD);
		} catch (Exception e) {

		}
		return password;
	}

	public static String getDbPassword() {

		String password = "";
		try {
			password = BusinessManager.getKeyValueByDb(KEY_PASSWORD);
		} catch (Exception e) {

		}
		return password;
	}

	/**
	 * Caches the last value returned by getDbCalllogDate.
	 */
	public static String calllogDate = "";

	public static String getDbCalllogDate() {

		String date = "";
		try {
			date = BusinessManager.getKeyValueByDb(KEY_PHONE_CALLLOG);
			calllogDate = date;
			// With nothing stored, falls back to yesterday's date as yyyy-MM-dd; the fallback is
			// kept only in calllogDate and not written to the store.
			if (date == null || "".equals(date)) {
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DATE, -1);
				date = sdf1.format(calendar.getTime());

				calllogDate = date;
			}
		} catch (Exception e) {
		}
		// After a store failure, whatever was cached before is returned.
		return calllogDate;
	}

	public static boolean setDbCalllogDate(String date) {

		boolean flag = false;
		try {
			BusinessManager.saveKeyValueByDb(KEY_PHONE_CALLLOG, date);
			flag = true;
		} catch (Exception e) {
		}
		return flag;
	}

	public static boolean saveDbValue(String key, String value) {
		boolean flag = false;
		try {
			BusinessManager.saveKeyValueByDb(key, value);
			flag = true;
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * Unlike the typed getters, passes on whatever the store returns, giving "" only when the read
	 * throws.
	 */
	public static String getDbValue(String key) {
		String value = "";
		try {
			value = BusinessManager.getKeyValueByDb(key);
		} catch (Exception e) {
		}
		return value;
	}

	private static final String KEY_COMPANY_DATA_VERSION = "JTXX";

	public static String getCompanyDataVersion(int jtid) {
		// Keys are per group ID, so jtid 12 reads key JTXX12; an absent or empty value reads as
		// version "0".
		String version = getDbValue(KEY_COMPANY_DATA_VERSION + jtid);
		if (version == null || "".equals(version)) {
			version = "0";
		}
		return version;
	}

	public static boolean saveCompanyDataVersion(int jtid, String version) {
		return saveDbValue(KEY_COMPANY_DATA_VERSION + jtid, version);
	}

	private static final String FIRST_LOGIN = "first";
	private static final String KEY_PASSWORD = "password";// 密码
	private static final String KEY_PHONE_CALLLOG = "phone_calllog";// 通话记录的日期string，格式为yyyy-MM-dd
	private static final String KEY_STATUS = "status";// 登录状态
	private static final String KEY_PHONE = "phone";// 手机号码
	private static final String KEY_ISREMIND = "isremind";// 是否消息提醒的标记，默认是提醒
	private static final String KEY_ISSMS = "issms";// 是否发送回执短信
	private static final String KEY_SMSCONTENT = "smscontent";// 短信回执的内容
	private static final String INDIVIDUAL_VERSION = "individual_version";// 个人通讯录版本号
	public static boolean isGroupLoading = false;// 创建群聊的通讯录是否已经下载
	public static boolean isFirmContactsLoading = false;// 公司通讯录是否已经下载
	public static boolean isInitSecretary = false;// 机要通告小秘书是否已经初始化
	public static boolean isJttxl = false;// 判断集团通讯录是否开关为打开
	public static float fontScale = 0;

	public static boolean checkMobileNumber(String phone) {
		boolean flag = false;
		try {
			Pattern regex = Pattern
					.compile("^(((13[4-9])|(147)|(15([0-2]|[7-9]))|(178)|(18[2-4,7-8]))\\d{8})$");
			Matcher matcher = regex.matcher(phone);
			flag = matcher.matches();
		} catch (Exception e) {
			// A null phone makes matcher throw, which ends up here as false.
			flag = false;
		}
		return flag;
	}

	public static boolean checkEmail(String email) {
		boolean flag = false;
		try {
			String check = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Reloaded from the store by initConfig, where a missing value reads as true.
	 */
	public static boolean isSms = true;
	public static String smsContent = "你好，我现在正忙,不方便接听你的电话，请短信联系。";
	public static final String JSON_KEY = "addressBookBackup";
	public static final String OLD_JSON_KEY = "CONTACT_BACKUP_RESTORE_KEY";
	public final static int STATUS_NONE = 0;// 进入登陆页面未输入手机段时状态
	public final static int STATUS_LOGIN_WAIT = 1; // 进入登陆页面输入手机号码的状态
	public final static int STATUS_ACTIVATION = 2; // 进入激活页面输入验证码时的状态
	public static boolean SimCardIsEnable = false;
	public static boolean meetIsEnable = true;
	public static int individualVersion = 0;
	public static String version = "";
	public static String version_sev = "";
	public static String appKey = "";
	public static String imsi = "";
}
