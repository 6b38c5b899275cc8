package com.mobile.voip.sdk.model;

/**
 * 当前登录的账号和密码
 */
public class AccountSave {
	public static String account;
	public static String passWord;
}
