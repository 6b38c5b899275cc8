/*
 * Holds the process-wide current account and keeps the access and refresh tokens in the
 * application's shared preferences, encrypted with DESEncrypt_iv. Requests that arrive while a
 * token refresh is running are queued through saveHttp. autoRefreshAccessToken posts a
 * refresh_token grant to the OAuth URL. On a parsed reply it installs the new TokenResponseEntity
 * and replays queued GET, POST, DELETE and PUT requests; on failure or an unparsable reply it
 * passes the failure to each queued handler. isRefreshToken exposes the in-flight flag so callers
 * can queue instead of sending.
 */
package com.solnedex.workbench.main.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnedex.workbench.common.utils.DESEncrypt_iv;
import com.solnedex.workbench.common.utils.app.HttpEqClient;
import com.solnedex.workbench.common.utils.app.HttpEqClient.HttpType;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.db.Account;
import com.solnedex.workbenck.data.net.request.config.NetRequestConfig;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

public class AccountManager {
	
	/**
	 * volatile, so a thread passing the unlocked check in getInstance sees a fully built instance.
	 */
	private static volatile AccountManager INSTANCE = null;
	
	/**
	 * Null until getAccount loads it from preferences or setAccount replaces it.
	 */
	private Account account = null;
	
	/**
	 * True from the start of autoRefreshAccessToken until one of its response callbacks runs.
	 */
	private boolean refreshToken = false;  
	
	/**
	 * Requests waiting for a refresh; each is drained exactly once, by doSaveHttp or failSaveHttp,
	 * and every access goes through synchronized methods.
	 */
	private List<SaveHttpInfo> saveList = new ArrayList<SaveHttpInfo>();
	
	/**
	 * Preference keys for the encrypted tokens; changing them leaves already-stored tokens
	 * unreadable by these getters.
	 */
	private static final String SP_ACCESS_TOKEN = "yiqi1";
	private static final String SP_REFRESH_TOKEN = "yiqi2";
	
	
	private AccountManager(){
		
	}
	
	/**
	 * 返回当前的账号
	 * @return
	 */
	public Account getAccount(){
		// Loaded once; later calls return the cached object even if preferences change, until
		// setAccount swaps it, and setAccount(null) forces a reload.
		if ( account == null ){
			account = Account.getAccountFromSp();
		}	
		return account;
	}
	
	/**
	 * 设置当前的账号
	 * @param account
	 */
	public void setAccount(Account account){
		this.account = account;
	}
	
	public String getPafsUrl(){
		return NetUtil.WCIHost + "/";
	}
	
	/**
	 * 返回账号管理器的单例
	 * @return
	 */
	public static AccountManager getInstance(){
		// The first check skips the lock once the instance exists; the second, inside the lock,
		// stops two threads that both saw null from creating two instances.
		if ( INSTANCE == null ){
			synchronized(AccountManager.class){
				if ( INSTANCE == null ){
					INSTANCE = new AccountManager();
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * The preferences that keep the EQ account and its tokens.
	 */
	public SharedPreferences getPreferences() {
		return TApplication.getInstance().getPreferences();
	}

	public String getAccess_token() {
		// A missing key yields "", which is returned without attempting to decrypt.
		String token = TApplication.getInstance().getPreferences().getString(SP_ACCESS_TOKEN, "");
		
		if(!TextUtils.isEmpty(token)){
			try {
				// If decryption throws, the trace is printed and the stored, still-encrypted
				// string is returned.
				token = DESEncrypt_iv.decrypt(token);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return token;
	}

	public void setAccess_token(String value) {
		try {
			// If encryption throws, the value is written unencrypted.
			value = DESEncrypt_iv.encrypt(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// commit writes synchronously, so the token is persisted when this method returns.
		TApplication.getInstance().getPreferences().edit().putString(SP_ACCESS_TOKEN, value).commit();
	}
	public String getRefresh_token() {
		String token = TApplication.getInstance().getPreferences().getString(SP_REFRESH_TOKEN, "");
		
		if(!TextUtils.isEmpty(token)){
			try {
				token = DESEncrypt_iv.decrypt(token);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return token;
	}

	public void setRefresh_token(String value) {
		try {
			value = DESEncrypt_iv.encrypt(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		TApplication.getInstance().getPreferences().edit().putString(SP_REFRESH_TOKEN, value).commit();
	}
	
	public String[] getConfTels(){
		return null;
	}
	
	
	/**
	 * 获取是否正在刷新token
	 * @return
	 */
	public boolean isRefreshToken() {
		return refreshToken;
	}

	/**
	 * 保存请求的参数，等待token刷新完毕之后再次发出请求
	 * @param originalHT
	 * @param originalUrl
	 * @param originalParams
	 * @param IfModifiedSince
	 * @param originalRH
	 */
	public synchronized void saveHttp(HttpType originalHT, String originalUrl,
			StringEntity originalParams, long IfModifiedSince,
			JsonHttpResponseHandler originalRH) {
		// JSON-body variant: only stringEntity is set and params stays null, which is how
		// doSaveHttp later picks the entity post.
		SaveHttpInfo saveHttpInfo = new SaveHttpInfo();
		saveHttpInfo.httpType = originalHT;
		saveHttpInfo.url = originalUrl;
		saveHttpInfo.IfModifiedSince = IfModifiedSince;
		saveHttpInfo.stringEntity = originalParams;
		saveHttpInfo.responseHandler = originalRH;
		saveList.add(saveHttpInfo);
	}

	/**
	 * 保存请求的参数，等待token刷新完毕之后再次发出请求
	 * @param originalHT
	 * @param originalUrl
	 * @param originalParams
	 * @param IfModifiedSince
	 * @param originalRH
	 */
	public synchronized void saveHttp(HttpType originalHT, String originalUrl,
			RequestParams originalParams, long IfModifiedSince,
			TextHttpResponseHandler originalRH) {
		// Form variant: params is set and stringEntity stays null.
		SaveHttpInfo saveHttpInfo = new SaveHttpInfo();
		saveHttpInfo.httpType = originalHT;
		saveHttpInfo.url = originalUrl;
		saveHttpInfo.IfModifiedSince = IfModifiedSince;
		saveHttpInfo.params = originalParams;
		saveHttpInfo.responseHandler = originalRH;
		saveList.add(saveHttpInfo);
	}
	
	/**
	 * 当token刷新之后再次请求
	 */
	private synchronized void doSaveHttp() {
		// Copying and clearing first means saveHttp calls made while the loop runs add to the
		// emptied list, not to the one being iterated.
		List<SaveHttpInfo> tempList = new ArrayList<SaveHttpInfo>(saveList);
		saveList.clear();
		for (SaveHttpInfo saveHttpInfo : tempList) {
			if (saveHttpInfo.httpType == HttpType.GET) {
				HttpEqClient.get(saveHttpInfo.url,
						saveHttpInfo.params, saveHttpInfo.IfModifiedSince,
						saveHttpInfo.responseHandler);
			}else if (saveHttpInfo.httpType == HttpType.POST) {
				// A non-null entity can only come from the StringEntity overload, whose handler is
				// a JsonHttpResponseHandler, so this cast matches what was stored.
				if (saveHttpInfo.stringEntity != null) {
					HttpEqClient.post(saveHttpInfo.url,
							saveHttpInfo.stringEntity,
							(JsonHttpResponseHandler)saveHttpInfo.responseHandler);
				} else {
					HttpEqClient.post(saveHttpInfo.url, saveHttpInfo.params,
							saveHttpInfo.responseHandler);
				}
			} else if (saveHttpInfo.httpType == HttpType.DELETE) {
				HttpEqClient.delete(saveHttpInfo.url, saveHttpInfo.params,
                        saveHttpInfo.responseHandler);
			} else if (saveHttpInfo.httpType == HttpType.PUT) {
			  HttpEqClient.put(saveHttpInfo.url, saveHttpInfo.params,
			          saveHttpInfo.responseHandler);
			}
		}
		tempList.clear();
	}

	/**
	 * 当刷新失败时
	 */
	private synchronized void failSaveHttp(int statusCode, Header[] headers, String responseString,Throwable throwable) {
		// Same copy-and-clear as doSaveHttp; each waiting handler receives the refresh call's
		// status, headers, body and throwable.
		List<SaveHttpInfo> tempList = new ArrayList<SaveHttpInfo>(saveList);
		saveList.clear();
		for (SaveHttpInfo saveHttpInfo : tempList) {
			saveHttpInfo.responseHandler.onFailure(statusCode, headers, responseString, throwable);
		}
		tempList.clear();
	}

	/**
	 * 异步请求一个新的APPTOKEN(ACCESS_TOKEN)
	 */
	public synchronized void autoRefreshAccessToken() {
		// Set before sending, so callers checking isRefreshToken queue their requests while the
		// refresh is in flight.
		refreshToken = true;
		RequestParams params = new RequestParams();
		params.add("grant_type", "refresh_token");
		// Reads the refresh token from the TokenResponseEntity singleton, not from the
		// preferences.
		params.add("refresh_token",
				TokenResponseEntity.getTokenInstance().getRefresh_token());
		HttpEqClient.post(NetRequestConfig.USER_OAUTH_URL, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// The flag is cleared before the queue is failed.
						refreshToken = false;
						failSaveHttp(statusCode, headers, responseString, throwable);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						refreshToken = false;
						TokenResponseEntity tokenResponseEntity = JSON
								.parseObject(responseString,
										TokenResponseEntity.class);
						// A null parse result takes the failure path with a null throwable.
						if(tokenResponseEntity != null){
		                    TokenResponseEntity.setTokenInstance(tokenResponseEntity);
		                    TokenResponseEntity.getTokenInstance();
		                    
		                    // Queued requests are replayed only after the new token entity is
		                    // installed.
		                    AccountManager.this.doSaveHttp();
						} else {
		                    failSaveHttp(statusCode, headers, responseString, null);
						}
					};
				});
	}

    /**
     * One queued request: httpType selects the HttpEqClient method, and each saveHttp overload
     * fills exactly one of stringEntity or params.
     */
    private class SaveHttpInfo {
		public HttpType httpType;
		public long IfModifiedSince;
		public String url;
		public StringEntity stringEntity;
		public RequestParams params;
		public TextHttpResponseHandler responseHandler;

	}
}
