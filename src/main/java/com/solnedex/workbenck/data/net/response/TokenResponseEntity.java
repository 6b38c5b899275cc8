/*
 * Keeps the login token as a process-wide singleton backed by the app preferences, with each token
 * string DES-encoded at rest. getTokenInstance lazily builds the singleton by reading and decoding
 * every stored field. setTokenInstance writes a new token through to preferences and then swaps it
 * in. resetTokenInstance overwrites the stored values with defaults and drops the singleton, so
 * the next read reloads it. Static helpers keep the user name, password, GLYSF value and first-run
 * flags in the same preferences, encoding only the password.
 */
package com.solnedex.workbenck.data.net.response;

import com.alibaba.fastjson.JSON;
import com.solnedex.workbenck.data.config.ApplicationConfig;
import com.solnedex.workbenck.data.net.encrypt.DESEncryptUtil;
import com.solnedex.workbenck.data.rx.event.SystemEvent;
import com.solnedex.workbenck.data.utils.PreferenceUtils;
import com.solnedex.workbenck.data.utils.RxBus;

import java.io.Serializable;

public class TokenResponseEntity implements Serializable
{
	public static final String TAG = "TokenResponseEntity";
	/**
	 * Preference keys for the token fields, credentials, GLYSF and the two first-run flags;
	 * changing a key's value orphans data already saved under the old one.
	 */
	public static final String ACCESS_TOKEN = "accessToken";
	public static final String TOKEN_TYPE = "tokenType";
	public static final String REFRESH_TOKEN = "refreshToken";
	public static final String EXPIRES_IN = "expiresIn";
	public static final String SCOPE = "scope";
	public static final String USER_ID = "userId";
	public static final String IS_FIRST_INSTALL = "IS_FIRST_INSTALL";
	public static final String IS_FIRST_INIT = "IS_FIRST_INIT_NEW";
	public static final String USER_NAME = "USER_NAME";
	public static final String PASSWORD = "PASSWORD";
	public static final String GLYSF = "GLYSF";

	/**
	 * Value GLYSF is reset to, and the one read back when nothing is stored.
	 */
	public static final String STRING_GLYSF = "1";

	/**
	 * Fallback for every missing token string, user name and password, and the value
	 * resetTokenInstance writes back; getPassword compares against it to skip decoding.
	 */
	public static final String STRING_TOKEN_DEFAULT = "00000000000";

	/**
	 * 令牌价值.
	 */
	private String access_token;
	/**
	 * 令牌类型.
	 */
	private String token_type;
	/**
	 * 更新的价值.
	 */
	private String refresh_token;
	/**
	 * 有效期(秒).
	 */
	private int expires_in;
	/**
	 * 范围.
	 */
	private String scope;
	/**
	 * 用户ID.
	 */
	private String user_id;
	/**
	 * 单例.
	 */
	private static volatile TokenResponseEntity instance;

	/**
	 * 构造函数
	 */
	private TokenResponseEntity()
	{
	}

	public String getAccess_token()
	{
		return access_token;
	}

	public void setAccess_token(String access_token)
	{
		this.access_token = access_token;
	}

	public String getToken_type()
	{
		return token_type;
	}

	public void setToken_type(String token_type)
	{
		this.token_type = token_type;
	}

	public String getRefresh_token()
	{
		return refresh_token;
	}

	public void setRefresh_token(String refresh_token)
	{
		this.refresh_token = refresh_token;
	}

	public int getExpires_in()
	{
		return expires_in;
	}

	public void setExpires_in(int expires_in)
	{
		this.expires_in = expires_in;
	}

	public String getScope()
	{
		return scope;
	}

	public void setScope(String scope)
	{
		this.scope = scope;
	}

	public String getUser_id()
	{
		return user_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

	/**
	 * 返回单例
	 * @return 单例
	 */
	public static TokenResponseEntity getTokenInstance()
	{
		// Double-checked locking: the outer check avoids the lock once the singleton is built, and
		// the inner check stops two threads that both saw null from each loading a token.
		if (instance == null)
		{
			synchronized (TokenResponseEntity.class)
			{
				if (instance == null)
				{
					// The token is filled completely before being assigned to the volatile
					// instance, so other threads never see it half-loaded; a missing string key
					// yields STRING_TOKEN_DEFAULT, which is still passed through decode.
					TokenResponseEntity token = new TokenResponseEntity();

					// 解密
					token.access_token = DESEncryptUtil
							.decode(PreferenceUtils.getInstance(ApplicationConfig.getContext())
									.getString(ACCESS_TOKEN, STRING_TOKEN_DEFAULT));
					token.token_type = DESEncryptUtil.decode(PreferenceUtils.getInstance(ApplicationConfig.getContext())
							.getString(TOKEN_TYPE, STRING_TOKEN_DEFAULT));
					token.refresh_token = DESEncryptUtil
							.decode(PreferenceUtils.getInstance(ApplicationConfig.getContext())
									.getString(REFRESH_TOKEN, STRING_TOKEN_DEFAULT));
					// expires_in is kept as a plain int and reads -1 when never stored or after a
					// reset.
					token.expires_in = (PreferenceUtils.getInstance(ApplicationConfig.getContext()).getInt(EXPIRES_IN, -1));
					token.scope = DESEncryptUtil.decode(PreferenceUtils.getInstance(ApplicationConfig.getContext())
							.getString(SCOPE, STRING_TOKEN_DEFAULT));
					token.user_id = (DESEncryptUtil.decode(PreferenceUtils.getInstance(ApplicationConfig.getContext())
							.getString(USER_ID, STRING_TOKEN_DEFAULT)));
					instance = token;
				}
			}
		}
		return instance;
	}

	/**
	 * 设置单例并保存
	 */
	public static void setTokenInstance(TokenResponseEntity tokenInstance)
	{

		// 加密
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putString(ACCESS_TOKEN,
				DESEncryptUtil.encode(tokenInstance.getAccess_token()));
		// Each string field is stored DES-encoded, mirroring the decode in getTokenInstance, while
		// expires_in is written as a raw int.
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putString(TOKEN_TYPE,
				DESEncryptUtil.encode(tokenInstance.getToken_type()));
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putString(REFRESH_TOKEN,
				DESEncryptUtil.encode(tokenInstance.getRefresh_token()));
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putInt(EXPIRES_IN, tokenInstance.getExpires_in());
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putString(SCOPE,
				DESEncryptUtil.encode(tokenInstance.getScope()));
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putString(USER_ID,
				DESEncryptUtil.encode(tokenInstance.getUser_id()));

		// Both branches end with instance set to the caller's object; when it was null,
		// getTokenInstance first loads it from the just-written preferences before it is replaced.
		if (instance != null) {
			instance = tokenInstance;
		}else{
			getTokenInstance();
			instance = tokenInstance;
		}
	}

	/**
	 * 设置Glysf
	 * @param glysf
	 */
	public static void setGlysf(String glysf)
	{
		// Null or blank input is ignored and the previous value kept; the value is stored as
		// given, untrimmed and unencoded.
		if ((glysf != null) && (!glysf.trim().equals("")))
		{
			PreferenceUtils.getInstance(ApplicationConfig.getContext()).putString(GLYSF, glysf);
		}
	}

	/**
	 * 得到glysf
	 * @return
	 */
	public static String getGlysf()
	{
		String str = PreferenceUtils.getInstance(ApplicationConfig.getContext()).getString(GLYSF, STRING_GLYSF);

		return str;
	}

	/**
	 * 设置用户名
	 * @param userName
	 */
	public static void setUserName(String userName)
	{
		// Null or blank names are ignored; the name is stored as plain text.
		if ((userName != null) && (!userName.trim().equals("")))
		{
			PreferenceUtils.getInstance(ApplicationConfig.getContext()).putString(USER_NAME, userName);
		}
	}

	/**
	 * 设置密码
	 * @param password
	 */
	public static void setPassword(String password)
	{
		// Null or blank passwords are ignored; unlike the user name, the password is DES-encoded
		// before storing.
		if ((password != null) && (!password.trim().equals("")))
		{
			PreferenceUtils.getInstance(ApplicationConfig.getContext()).putString(PASSWORD,
					DESEncryptUtil.encode(password));
		}
	}

	/**
	 * 得到用户名
	 * @return
	 */
	public static String getUserName()
	{
		String str = STRING_TOKEN_DEFAULT;
		try
		{
			// If the read throws, the stack trace is printed, a LogOutEvent with code 0 and the
			// exception text is posted on RxBus, and STRING_TOKEN_DEFAULT is returned.
			str = PreferenceUtils.getInstance(ApplicationConfig.getContext()).getString(USER_NAME, STRING_TOKEN_DEFAULT);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			RxBus.getInstance().post(new SystemEvent.LogOutEvent(0, e.toString()));
		}

		if (STRING_TOKEN_DEFAULT.equals(str))
		{
			str = STRING_TOKEN_DEFAULT;
		}
		return str;
	}

	/**
	 * 得到密码
	 * @return
	 */
	public static String getPassword()
	{
		// A missing or reset password equals STRING_TOKEN_DEFAULT and is returned as stored; any
		// other value is DES-decoded, reversing setPassword.
		String str = PreferenceUtils.getInstance(ApplicationConfig.getContext()).getString(PASSWORD, STRING_TOKEN_DEFAULT);
		if (STRING_TOKEN_DEFAULT.equals(str)){
			str = STRING_TOKEN_DEFAULT;
		}
		else
		{
			// 解密
			str = DESEncryptUtil.decode(str);
		}
		return str;
	}

	/**
	 *  设置是否第一次初始化
	 * @param isFirstInit
	 */
	public static void setIsFirstInit(boolean isFirstInit)
	{
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putBoolean(IS_FIRST_INIT, isFirstInit);
	}

	/**
	 *  是否是第一次初始化
	 * @return
	 */
	public static boolean isFirstInit()
	{
		// Reads true until setIsFirstInit stores a value; the same holds for isFirstInstall.
		return PreferenceUtils.getInstance(ApplicationConfig.getContext()).getBoolean(IS_FIRST_INIT, true);
	}

	/**
	 *  设置是否是first安装.
	 * @param isFirstInstall
	 */
	public static void setIsFirstInstall(boolean isFirstInstall)
	{
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putBoolean(IS_FIRST_INSTALL, isFirstInstall);
	}

	/**
	 *  是否是 first安装
	 * @return
	 */
	public static boolean isFirstInstall()
	{
		return PreferenceUtils.getInstance(ApplicationConfig.getContext()).getBoolean(IS_FIRST_INSTALL, true);
	}

	/**
	 *  重置一个 TokenInstance
	 */
	public static void resetTokenInstance()
	{
		// Writes the token fields back to the same defaults getTokenInstance falls back to,
		// without encoding.
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putString(ACCESS_TOKEN, STRING_TOKEN_DEFAULT);
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putString(TOKEN_TYPE, STRING_TOKEN_DEFAULT);
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putString(REFRESH_TOKEN, STRING_TOKEN_DEFAULT);
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putInt(EXPIRES_IN, -1);
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putString(SCOPE, STRING_TOKEN_DEFAULT);
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putString(USER_ID, STRING_TOKEN_DEFAULT);

		// Credentials and GLYSF are reset too, so getUserName and getPassword then return
		// STRING_TOKEN_DEFAULT; the first-run flags are left untouched.
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putString(USER_NAME, STRING_TOKEN_DEFAULT);
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putString(PASSWORD, STRING_TOKEN_DEFAULT);
		PreferenceUtils.getInstance(ApplicationConfig.getContext()).putString(GLYSF, STRING_GLYSF);
		// Clearing the singleton under the class lock used by getTokenInstance makes the next call
		// rebuild it from the reset preferences.
		synchronized (TokenResponseEntity.class)
		{
			instance = null;
		}
	}
}
