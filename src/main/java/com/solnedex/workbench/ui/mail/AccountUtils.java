/*
 * Static helpers that validate user name, team name, password and phone input, format a byte count
 * as KB or MB, and read a four-character code from a recent SMS. Name, team and phone checks run
 * the regular expression first and measure length only when it matches. The password check uses
 * length alone.
 */
package com.solnedex.workbench.ui.mail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.solnedex.workbench.ui.TApplication;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles all of the utilities related to accounts, such as validation, etc.
 * 邮箱的相关工具类，验证等
 */
public class AccountUtils {

	/**
	 * The whole string must be word characters, hyphen, full-width hyphen or underscore, digits,
	 * the common CJK range, or full-width Latin letters. An empty string fails because of the +.
	 */
	public static final String ALPHABET_REG = "^[\\w\\-－＿[0-9]\u4E00-\u9FA5Ａ-Ｚａ-ｚ]+$";

	/**
	 * A match is exactly 11 digits: 1, then 3, 4, 5 or 8, then nine more.
	 */
	public static final String TEL_REG = "^[1][3458][0-9]{9}$";

	/**
	 * 判断用户名的输入的长度，以及组成
	 *
	 * @param userName 用户名的字符串
	 * @return
	 */
	public static boolean validateUserName(String userName) {
		boolean rs = matcher(ALPHABET_REG, userName);
		if (rs) {
			int strLenth = getStrLength(userName);
			if (strLenth < 1 || strLenth > 20) {
				rs = false;
			}
		}
		return rs;
	}

	/**
	 * 判断团队名称输入的长度，以及组成
	 */
	public static boolean validateTeamName(String teamName) {
		boolean rs = matcher(ALPHABET_REG, teamName);
		if (rs) {
			int strLenth = getStrLength(teamName);
			if (strLenth < 2 || strLenth > 50) {
				rs = false;
			}
		}
		return rs;
	}

	/**
	 * 判断用户密码输入的长度
	 *
	 * @param psw 密码
	 * @return
	 */
	public static boolean validateUserPsw(String psw) {
		boolean rs = true;
		if (getStrLength(psw) < 6) {
			rs = false;
		}
		return rs;
	}

	/**
	 * 判断用户手机号码输入的格式和长度
	 *
	 * @param tel 用户输入的电话号码
	 * @return
	 */
	public static boolean validateUserTel(String tel) {
		boolean rs = matcher(TEL_REG, tel);
		if (rs) {
			int strLenth = getStrLength(tel);
			if (strLenth < 6 || strLenth > 13) {
				rs = false;
			}
		}
		return rs;
	}

	/**
	 * 计算字符串的长度
	 *
	 * @param value 字符串（每个字符计为一个）
	 * @return
	 */
	public static int getStrLength(String value) {
		int valueLength = 0;
		for (int i = 0; i < value.length(); i++) {
			valueLength += 1;
		}
		return valueLength;
	}

	/**
	 * 判断字符串是否符合要求,使用正则表达式验证
	 *
	 * @param reg    正则表达式
	 * @param string 要检测的字符串
	 */
	private static boolean matcher(String reg, String string) {
		boolean tem = false;
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(string);
		tem = matcher.matches();
		return tem;
	}

	/**
	 * 获得文件大小
	 */
	public static String getFileLength(long fileLength) {
		String result = null;
		DecimalFormat df = new DecimalFormat("0.00");

		// The test is strictly greater than 1048576, so 1048576 bytes gives 1024.00KB, 1572864
		// gives 1.50MB and 2048 gives 2.00KB.
		if (fileLength > (1024 * 1024)) {
			result = df.format((float) fileLength / 1024 / 1024) + "MB";
		} else {
			result = df.format((float) fileLength / 1024) + "KB";
		}
		return result;
	}

	/**
	 * 从最近一分钟收到的短信中获取验证码
	 */
	public static String getVerifyCodeFromSms() {
		String s = null;
		ContentResolver cr = TApplication.getInstance().getContentResolver();
		String[] projection = new String[]{"body"};
		String where = " address = '1250000000' "
				+ "AND date >  " + (System.currentTimeMillis() - 60000);
		// Only the newest message from the fixed sender in the last 60000 ms is read, taken from
		// the SMS content provider.
		Cursor cur = cr.query(Uri.parse("content://sms/"), projection, where,
				null, "date desc");
		if (null == cur)
			return s;
		if (cur.moveToNext()) {
			String name = cur.getString(cur.getColumnIndex("body"));
			// Takes the four characters after the first full-width colon. With no such colon
			// indexOf is -1, so the first four characters are taken.
			s = name.substring(name.indexOf("：") + 1, name.indexOf("：") + 5);
		}
		cur.close();
		return s;
	}
}
