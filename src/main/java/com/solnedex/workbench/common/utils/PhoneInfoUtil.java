/*
 * Static helpers that read the SIM subscriber ID and the line number from TelephonyManager, map
 * the subscriber ID prefix to a carrier name, and check phone number strings against per-type
 * patterns. getPhoneProvider relies on getIMEI returning an empty string rather than null, so its
 * startsWith checks run with no null check.
 */
package com.solnedex.workbench.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfoUtil {
	/**
	 * These type codes are passed to checkMobileSType to pick a pattern.
	 */
	public static final int MOBILE = 0;
	public static final int CHINAMOBILE = 1;
	public static final int CHINAUNICOM = 2;
	public static final int CHINATELECOM = 3;
	public static final int PHS = 4;

	// 获取 SIM 卡的 IMSI（用户识别码），取不到时返回空串
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String sImei = tm.getSubscriberId();
		if (sImei == null) {
			sImei = "";
		}
		return sImei;
	}

	// 获取手机号
	public static String getPhoneNum(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String num = tm.getLine1Number();
		if (num == null) {
			num = "";
		}
		return num;
	}

	// 获取手机运营商
	public static String getPhoneProvider(Context context) {
		// 46000 ,46002 中国移动
		// 46001(china unicom) 中国联通
		// 46003 中国电信
		String mImei = getIMEI(context);
		if (mImei.startsWith("46000") || mImei.startsWith("46002")) {
			return "中国移动";
		} else if (mImei.startsWith("46001")) {
			return "中国联通";
		} else if (mImei.startsWith("46003")) {
			return "中国电信";
		}
		// Any other subscriber ID, including an empty one, gives an empty string.
		return "";
	}

	// 验证手机号
	public static boolean checkMobileSType(int type, String phoneNum) {
		boolean blnResult = false;
		String regex = "";
		// A type outside 0 to 4 leaves regex empty. An empty pattern matches only an empty string,
		// so the result is false for any non-empty number.
		switch (type) {
		case MOBILE:
			regex = "^1(3[0-9]|5[0-35-9]|8[025-9])\\d{8}$";
			break;
		case CHINAMOBILE:
			regex = "^1(34[0-8]|(3[5-9]|5[0127-9]|8[23478]|78|47)\\d)\\d{7}$";
			break;
		case CHINAUNICOM:
			regex = "^1(3[0-2]|5[56]|8[56]|76|45)\\d{8}$";
			break;
		case CHINATELECOM:
			regex = "^1((33|53|8[019]|77)[0-9]|349)\\d{7}$";
			break;
		case PHS:
			regex = "^0(10|2[0-5789]|\\d{3})\\d{7,8}$";
			break;
		}

		// matches requires the whole string to fit the pattern, and a null phoneNum throws
		// NullPointerException.
		blnResult = phoneNum.matches(regex);

		return blnResult;
	}
}
