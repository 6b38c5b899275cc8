/*
 * Builds the server paths the app calls, grouped by feature into nested classes, and sends the
 * form-encoded requests made from them. Most builders return a path relative to HTTP_APP_SERVER,
 * and getAbsoluteUrl adds that prefix when the request goes out. The sign and attendance builders
 * return full URLs, using a module segment they load lazily and cache in static fields. get, post,
 * put and delete all pass through httpWithVerifToken, which uses one shared client that is created
 * on first use. On each call it resets that client's Authorization and If-Modified-Since headers,
 * and it hands requests to AccountManager while a token refresh is in progress. The JSON post
 * builds its own client and follows the same refresh path.
 */
package com.solnedex.workbench.common.utils.app;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.Base64;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnedex.workbench.ability.PhoneUtil;
import com.solnedex.workbench.attendance.manager.AttendanceMgr;
import com.solnedex.workbench.main.manager.AccountManager;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.sign.manager.ActivityManager;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbenck.data.net.request.config.NetRequestConfig;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpEqClient {

	/**
	 * Base prefix for every relative path; getAbsoluteUrl reads it on each request, so a new value
	 * applies to all later calls.
	 */
	public static String HTTP_APP_SERVER = NetUtil.JTurl;
	public static String HTTP_CIRCLE_URL = null;

	public static final String HTTPOAUTH = "/login/";
	public static final String HTTPRES = "/neas/v1/";
	public static final String ATTENDANCEPREFIX = "/attendance/";
	/**
	 * Null means not loaded yet; the Attendance builders fill it from AttendanceMgr on first use,
	 * and reInit sets it back to null. An empty value adds no path segment.
	 */
	public static String HTTP_ATTENDANCE_URL = null;
	/**
	 * Filled from ActivityManager by the first Sign builder called, then reused as is by later
	 * calls.
	 */
	public static String HTTP_SIGN_URL = null;
	public static enum HttpType {
		POST, GET, DELETE, PUT
	}

	/**
	 * Shared by every request sent through httpWithVerifToken. Headers added to it stay for later
	 * requests, so each call must set or remove Authorization and If-Modified-Since again.
	 */
	private static AsyncHttpClient client = null;

	// 请求返回码
	public static enum RequsetResult {
		DATA_NULL, RESPONSE_NULL, PARSE_ERROR, UNKNOWN_ERROR, SUCCESS, FAILED, DB_ERROR
	}

	public static class Account
	{
		/** 注册/登录手机号 */
		public static final String REGISTER = HTTPRES + "users";

		// 验证身份 1.注册、2.找回密码
		public static final String VERIFY = HTTPRES + "msgs/verify_code";

		// 注册-- 验证该手机号有没有被注册
		public static final String REGISTER_VERIFY = HTTPRES + "users?phone=";

		/**
		 * For example, phone "123" gives "/neas/v1/users?phone=123". httpWithVerifToken spots this
		 * path with contains() and sends it without an Authorization header.
		 */
		public static String registerVerify (String phone)
		{
			return REGISTER_VERIFY + phone;
		}
		
		// 登陆获取access_token
		public static final String OAUTH_TOKEN = HTTPOAUTH + "oauth/token";
		
		//修改个人信息
		public static final String USER = HTTPRES + "user";
		
		//修改个人头像
		public static final String PORTRAIT = HTTPRES + "user/avatar";
		
		//心跳
		public static final String HEARTBEAT = HTTPRES + "heartbeat";
		
		//修改密码
		public static final String PASSWORD = HTTPRES + "user/password";

		//密码状态
		public static final String PSD_STATUS = HTTPRES + "user/psd_status";
		
		//通讯录分组
		public static final String GROUPS = HTTPRES + "users/grouping";
		
		/**
		 * 获取用户头像地址
		 * 
		 * @param avatarUpdateTime
		 * @param needBigHead
		 * @return
		 */
		public static String getUerHeadUrl(String uid, long avatarUpdateTime, boolean needBigHead) {
			// Unlike most builders here, returns an absolute URL. For example, uid "u1", time 5
			// and needBigHead true give HTTP_APP_SERVER +
			// "/neas/v1/users/u1/avatar?timetemp=5&size=big".
			StringBuilder sb = new StringBuilder();
			sb.append(HTTP_APP_SERVER).append(HTTPRES).append("users/").append(uid).append("/avatar?")
					.append("timetemp=").append(avatarUpdateTime).append(needBigHead ? "&size=big" : "");
			return sb.toString();
		}
		
		/*获取通讯录分组*/
		public static String getGroupList(){
			// getCorpId is read on every call, so the path always names the corporation the user
			// is logged into at that moment.
			return HTTPRES+"user/corps/"+getCorpId()+"/groups";
		}
		
		public static String getUpdateConversation(){
			// These conversation paths have no HTTPRES prefix, so getAbsoluteUrl joins them
			// directly to HTTP_APP_SERVER.
			return "/conversation/manage/updateConver";
		}
		
		public static String getConversationList(){
			return "/conversation/manage/synchConver";
		}

		public static String getUpdateLastRead(){
			return "/conversation/manage/updateLastRead";
		}

		public static String getSaveGroup(String groupId){
			return HTTPRES+"corps/"+getCorpId()+"/groups/"+groupId;
		}
		
		public static String getUserQuitCorpUrl(){
			return HTTPRES+"user/corps/"+getCorpId();
		}
		public static String getDeleteUserUrl(String user_id){
			return HTTPRES+"corps/"+getCorpId()+"/users/"+user_id;
		}
		
		public static String getUserInfoUrl(String userIds){
			return HTTPRES+"users/"+userIds;
		}
	}
	
	/**消息*/
	public static class Message
	{
		/**
		 * Same value as Account.VERIFY. httpWithVerifToken compares URLs against this constant
		 * with equals() and sends matching requests without an Authorization header.
		 */
		public static final String VERIFY_CODE = HTTPRES + "msgs/verify_code";

		@Deprecated
		public static String getCreateJImao() {
			return HTTPRES+"corps/"+getCorpId()+"/msgs/jimao";
		}
		public static String getCreateJImaoV1() {
			return HTTPRES+"corps/"+getCorpId()+"/msgs/jimaov1";
		}
		public static String getJiMaoInfo(long jid) {
			return HTTPRES+"msgs/jimao/"+jid;
		}

		public static String getJiMaoInfo() {
			return HTTPRES+"msgs/jimao";
		}

		public static String getSendMassTexting() {
			return HTTPRES+"msgs/batch_sms";
		}
	}
	/**任务*/
	public static class Task
	{
		//获取任务
		public static String getUserTask() {
			return HTTPRES + "user/corps/"+getCorpId()+"/tasks";
		}
		
		//保存任务
		public static String getSaveTask() {
			return HTTPRES + "corps/"+getCorpId()+"/tasks";
		}
		
		//更新任务
		public static String getTaskUpdateUrl(long taskId) {
			return HTTPRES + "tasks/"+taskId;
		}
		
		//任务动态查询
		public static String getDynamicUrl(long taskId){
			return HTTPRES+"tasks/"+taskId+"/statuses";
		}
	}
	/**天空*/
	public static class Sky{
		public static String getSkyFiles(){
			return HTTPRES+"corps/"+getCorpId()+"/files";
		}
		
		public static String getPreviewUrl(){
			return HTTPRES+"corps/"+getCorpId()+"/preview_files";
		}
		
		/**
		 * 天空附件  下载URL
		 * @param id
		 * @return
		 */
		public static String getDownLoadUrl(String id){
			// The file id goes after the same corp files path that getUploadUrl and getSkyFiles
			// return.
			return HTTPRES+"corps/"+getCorpId()+"/files/"+id;
		}
		
		public static String getUploadUrl(){
			return HTTPRES+"corps/"+getCorpId()+"/files";
		}
		
	}
	/**
	 * 音信会议
	 */
	public static class TeleConference
	{
		public static final String CONFERENCE = HTTPRES+"teleconfs";
		
		/**
		 * 结束会议 URL
		 * @param confId
		 * @return
		 */
		public static String getEndConferenceUrl(String confId){
			// Returns the same path as getConferenceDetail.
			return HTTPRES+"teleconfs/"+confId;
		}
		
		/**
		 * 会议详情 URL
		 * @param confId
		 * @return
		 */
		public static String getConferenceDetail(String confId){
			return HTTPRES+"teleconfs/"+confId;
		}
		
		/**
		 * 增加与会者URI
		 * @param confId
		 * @return
		 */
		public static String getAddConfMemberUri(String confId){
			return HTTPRES+"teleconfs/"+confId+"/members/";
		}
		
		/**
		 * 会议快照 URL
		 * @return
		 */
		public static String getConferenceStatistics(){
			return HTTPRES+"corps/"+getCorpId()+"/statistics";
		}
		
	}

	/**
	 * 签到
	 */
	public static class Sign
	{
		//获取信誉值
		public static String getSignCredit(){
			// Loads the segment only while the field is null. If the loaded value is "s", the
			// result is HTTP_APP_SERVER + "/s/signin"; if it is empty, the result is
			// HTTP_APP_SERVER + "/signin". A null result from ActivityManager leaves the field
			// null, so the next call loads it again.
			if(HTTP_SIGN_URL == null){
				HTTP_SIGN_URL =  ActivityManager.getInstance().getSignUrl();
			}
			return HTTP_APP_SERVER+(TextUtils.isEmpty(HTTP_SIGN_URL)?"":"/"+HTTP_SIGN_URL)+"/signin";
		}

		//签到
		public static String getSign(){
			if(HTTP_SIGN_URL == null){
				HTTP_SIGN_URL =  ActivityManager.getInstance().getSignUrl();
			}
			return HTTP_APP_SERVER+(TextUtils.isEmpty(HTTP_SIGN_URL)?"":"/"+HTTP_SIGN_URL)+"/signin";
		}

		//兑换
		public static String getExchange(){
			if(HTTP_SIGN_URL == null){
				HTTP_SIGN_URL =  ActivityManager.getInstance().getSignUrl();
			}
			// getExchange and getExchangeHistory build the same URL.
			return HTTP_APP_SERVER+(TextUtils.isEmpty(HTTP_SIGN_URL)?"":"/"+HTTP_SIGN_URL)+"/signin/exchange";
		}
		//兑换记录
		public static String getExchangeHistory(){
			if(HTTP_SIGN_URL == null){
				HTTP_SIGN_URL =  ActivityManager.getInstance().getSignUrl();
			}
			return HTTP_APP_SERVER+(TextUtils.isEmpty(HTTP_SIGN_URL)?"":"/"+HTTP_SIGN_URL)+"/signin/exchange";
		}
	}

	/** 移动考勤 */
	public static class Attendance {

		// 签到记录
		public static String getAttendanceRecords() {
			// Same lazy pattern as Sign, but the cache is cleared by reInit. For segment "a", the
			// result is HTTP_APP_SERVER + "/a/signin/record"; for an empty segment it is
			// HTTP_APP_SERVER + "/signin/record".
			if(HTTP_ATTENDANCE_URL == null){
				HTTP_ATTENDANCE_URL =  AttendanceMgr.getInstance().getAttendanceUrl();
			}
			return HTTP_APP_SERVER
					+ (TextUtils.isEmpty(HTTP_ATTENDANCE_URL) ? "" : ("/" + HTTP_ATTENDANCE_URL)) + "/signin/record";
		}

		// 签到打卡
		public static String getAttendanceSignIn() {
			if(HTTP_ATTENDANCE_URL == null){
				HTTP_ATTENDANCE_URL =  AttendanceMgr.getInstance().getAttendanceUrl();
			}
			return HTTP_APP_SERVER
					+ (TextUtils.isEmpty(HTTP_ATTENDANCE_URL) ? "" : ("/" + HTTP_ATTENDANCE_URL)) + "/signin/action";
		}

		// 规则
		public static String getAttendanceRules() {
			if(HTTP_ATTENDANCE_URL == null){
				HTTP_ATTENDANCE_URL =  AttendanceMgr.getInstance().getAttendanceUrl();
			}
			return HTTP_APP_SERVER
					+ (TextUtils.isEmpty(HTTP_ATTENDANCE_URL) ? "" : ("/" + HTTP_ATTENDANCE_URL)) + "/rule/get";
		}
		
		// 团队统计
		public static String getTeamStatistics() {
			if(HTTP_ATTENDANCE_URL == null){
				HTTP_ATTENDANCE_URL =  AttendanceMgr.getInstance().getAttendanceUrl();
			}
			return HTTP_APP_SERVER
					+ (TextUtils.isEmpty(HTTP_ATTENDANCE_URL) ? "" : ("/" + HTTP_ATTENDANCE_URL)) + "/statistics/group";
		}
		
		//　每日考勤状态列表
		public static String getStateList(){
			if (HTTP_ATTENDANCE_URL == null) {
				HTTP_ATTENDANCE_URL = AttendanceMgr.getInstance().getAttendanceUrl();
			}
			return HTTP_APP_SERVER
					+ (TextUtils.isEmpty(HTTP_ATTENDANCE_URL) ? "" : ("/" + HTTP_ATTENDANCE_URL)) + "/statistics/stateList";
		}
		
		// 个人统计
		public static String getMyStatistics() {
			if(HTTP_ATTENDANCE_URL == null){
				HTTP_ATTENDANCE_URL =  AttendanceMgr.getInstance().getAttendanceUrl();
			}
			return HTTP_APP_SERVER
					+ (TextUtils.isEmpty(HTTP_ATTENDANCE_URL) ? "" : ("/" + HTTP_ATTENDANCE_URL)) + "/statistics/person";
		}
		
		// 设置移动签到
		public static String getAttendanceSetRule() {
			if(HTTP_ATTENDANCE_URL == null){
				HTTP_ATTENDANCE_URL =  AttendanceMgr.getInstance().getAttendanceUrl();
			}
			return HTTP_APP_SERVER
					+ (TextUtils.isEmpty(HTTP_ATTENDANCE_URL) ? "" : ("/" + HTTP_ATTENDANCE_URL)) + "/rule/set";
		}

	}
	/**企业系统*/
	public static class Corporation
	{
		/**
		 * Ends with a slash, so the builders below append the corp id with no separator, giving
		 * for example "/neas/v1/corps/7/users".
		 */
		public static final String CORPS = HTTPRES + "corps/";

		// 用户的率属企业
		public static final String USER_CORPS = HTTPRES + "user/corps";

		// 注册企业必须信息
		public static final String CREATE_CORPS = HTTPRES + "user/corps/";

		// 申请加入企业
		public static final String LICENSES = HTTPRES + "licenses";
		
		/*同事申请加入项目组*/
		public static String getApplyAInviteJoinIn(){
			return CORPS+getCorpId()+"/users";
		}
		
		/*项目组获取申请列表*/
		public static String getApproveInfo(){
			// Adds a fixed user_state query parameter to the corp users path.
			return CORPS+getCorpId()+"/users?user_state=76";
		}
		
		//给授权用户分配项目组
		public static String getGrentCorpUrl(){
			return CORPS+getCorpId()+"/licenses";
		}
		
		public static String getDeleteCorpUrl(){
			return CORPS+getCorpId();
		}
		
		// 某个企业
		public static final String USER_LOGIN = HTTPRES + "user/login_corp";

		//検査更新
		public static final String CHECK_UPDATE =HTTPRES+"versions";
		
		//检测用户授权状态
		public static String authorize(){
			return CORPS+getCorpId()+"/authorize";
		}
		
		/**
		 * 当前登录企业获取应用未读数
		 */
		public static String getAppsUnreadsUrl() {
			return CORPS+getCorpId()+"/statistics";
		}
		
		//获取企业可用资源
		public static String getResources(){
			return CORPS+getCorpId()+"/resources";
		}
		
		//获取企业已用资源
		public static String getResConsum(){
			// Returns the same path as getResources.
			return CORPS+getCorpId()+"/resources";
		}

		//根据企业ID获取联系人信息
		public static String getContacts(){
			return CORPS+getCorpId()+"/contact";
		}

		//获取联系人状态
		public static final String GET_CONTACTS_STATES = ATTENDANCEPREFIX + "leave/list";

	}

	/**
	 * 重新登录重新初始化
	 */
	public static void reInit()
	{
		// Clearing the cached attendance segment makes the next Attendance builder load it again
		// from AttendanceMgr.
		HTTP_CIRCLE_URL = null;
		HTTP_ATTENDANCE_URL = null;
	}

	/** 用户登录之前的初始化 */
	private static void init()
	{

		// The client is built with ports 80 and 443 and a 30-second timeout. Every form request it
		// sends carries this default Content-Type.
		client = new AsyncHttpClient(false, 80, 443);
		client.setTimeout(30 * 1000);
		client.addHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		try
		{
			TApplication.getInstance().getPackageManager().getApplicationInfo(TApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		StringBuilder builder = new StringBuilder();

		// The User-Agent joins a fixed client tag and version with the Android release, the device
		// model and the IMSI from PhoneUtil. It is set only here, so it stays the same for the
		// shared client's whole lifetime.
		builder.append("duanmatong/android/").append("4.1.9.24").append("(Android ").append(Build.VERSION.RELEASE).append(";").append(Build.MODEL).append(";").append(PhoneUtil.getImsi()).append(")");
		client.addHeader("User-Agent", builder.toString());
	}

	public static String getUUID()
	{
		// The first call stores a random UUID plus "_android" under "uuid_android". commit()
		// writes it before returning, and later calls read back that same value.
		String uuid = TApplication.getInstance().getPreferences().getString("uuid_android", null);
		if (uuid == null)
		{
			uuid = UUID.randomUUID().toString() + "_android";
			TApplication.getInstance().getPreferences().edit().putString("uuid_android", uuid).commit();
		}
		return uuid;
	}

	/**
	 * put, get, post and delete all pass IfModifiedSince 0, which makes httpWithVerifToken remove
	 * any If-Modified-Since header left on the shared client.
	 */
	public static void put(String url, RequestParams params, TextHttpResponseHandler responseHandler)
	{
		httpWithVerifToken(HttpType.PUT, url, 0, params, responseHandler);
	}
	
	public static void get(String url, RequestParams params, TextHttpResponseHandler responseHandler)
	{
		httpWithVerifToken(HttpType.GET, url, 0, params, responseHandler);
	}
	
	/** 带 If-Modified-Since 的 GET 请求 **/	
	public static void get(String url, RequestParams params,long IfModifiedSince,TextHttpResponseHandler responseHandler) {
		// A value above zero is sent as the decimal digits of the long, for example 1500 becomes
		// "1500", with no date formatting.
		httpWithVerifToken(HttpType.GET, url, IfModifiedSince, params, responseHandler);
	}


	public static void post(String url, RequestParams params, TextHttpResponseHandler responseHandler)
	{
		httpWithVerifToken(HttpType.POST, url, 0, params, responseHandler);
	}

	/**
	 * Sends a JSON body on a client of its own, so the shared client's headers and User-Agent are
	 * not used.
	 */
	public static void post(final String url, final StringEntity params, final JsonHttpResponseHandler responseHandler)
	{
		final AsyncHttpClient client;
		// On the main thread it uses an async client. On any other thread it uses SyncHttpClient,
		// which runs the request on the calling thread and blocks it until the handler has run.
		if(Looper.getMainLooper() == Looper.myLooper()){
			client = new AsyncHttpClient(false, 80, 443);
		}else{
			client = new SyncHttpClient(false, 80, 443);
		}
		client.setTimeout(30 * 1000);
		// The token comes from AccountManager, not from TokenResponseEntity as in
		// httpWithVerifToken. If it is empty, no Authorization header is sent.
		String token = AccountManager.getInstance().getAccess_token();
		if (!TextUtils.isEmpty(token))
		{
			StringBuilder builder = new StringBuilder();
			builder.append("Bearer ").append(token);
			client.addHeader("Authorization", builder.toString());
		}
		JsonHttpResponseHandler tokenResponseHandler = new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (responseHandler != null) {
					responseHandler.onSuccess(statusCode, headers, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response)  {
				// Only a 401 whose JSON "error" equals the literal below is held back. The request
				// is stored with saveHttp, and if no refresh is running, one is started. Returning
				// here means the caller's handler is not called yet. Other 401s, and bodies
				// without an "error" key, are passed to the caller.
				if (statusCode == 401 && response != null) {
					try {
						String error = response.getString("error");
						if ("access_token验证失败".equals(error)) {
							if (AccountManager.getInstance().isRefreshToken()) {
								AccountManager.getInstance().saveHttp(HttpType.POST, url, params, 0, responseHandler);
							} else {
								AccountManager.getInstance().saveHttp(HttpType.POST, url, params, 0, responseHandler);
								AccountManager.getInstance().autoRefreshAccessToken();
							}
							return;

						} 

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (responseHandler != null) {
					responseHandler.onFailure(statusCode, headers, throwable, response);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				if (responseHandler != null) {
					responseHandler.onFailure(statusCode, headers, responseString, throwable);
				}
			}
		};
		// Passes a null context, which the call accepts.
		client.post(null, getAbsoluteUrl(url), params, "application/json", tokenResponseHandler);
	}

	public static void delete(String url, RequestParams params, TextHttpResponseHandler responseHandler) {
		httpWithVerifToken(HttpType.DELETE, url, 0, params, responseHandler);
	}

	/**
	 * oauth_Token验证，控制http请求
	 * 
	 * @param httpType
	 * @param url
	 * @param params
	 * @param IfModifiedSince
	 * @param responseHandler
	 */
	private static void httpWithVerifToken(final HttpType httpType, final String url, final long IfModifiedSince, final RequestParams params, final TextHttpResponseHandler responseHandler) {
		// Creates the shared client lazily, on the first request.
		if (client == null) {
			init();
		}

		// 验证Access_token
		if (!url.equals(NetRequestConfig.USER_OAUTH_URL) && AccountManager.getInstance().isRefreshToken()) {
			AccountManager.getInstance().saveHttp(httpType, url, params, IfModifiedSince, responseHandler);
			return;
		}
		TextHttpResponseHandler tokenResponseHandler = new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// The failure body is parsed with fastjson. A body that is not JSON, or any error
				// while reading it, ends up in the catch block and is passed to the caller
				// unchanged.
				if (!TextUtils.isEmpty(responseString)) {
					try {
						com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(responseString);
						if (statusCode == 401) {
							String errorStr = result.getString("error");
							// On 401 "invalid_token" the request is stored for replay, and a
							// refresh is started if none is running; the caller hears nothing now.
							// An "invalid_grant" 401 or a "license_expired" 402 goes straight to
							// the caller's onFailure.
							if ("invalid_token".equals(errorStr)) {
								if (AccountManager.getInstance().isRefreshToken()) {
									AccountManager.getInstance().saveHttp(httpType, url, params, IfModifiedSince, responseHandler);
									return;

								} else {
									AccountManager.getInstance().saveHttp(httpType, url, params, IfModifiedSince, responseHandler);
									AccountManager.getInstance().autoRefreshAccessToken();

								}
								// 刷新token
								return;
							} else if ("invalid_grant".equals(errorStr)) {
								if (responseHandler != null) {
									responseHandler.onFailure(statusCode, headers, responseString, throwable);
								}
								return;
							}
						} else if (statusCode == 402) {
							String errorStr = result.getString("error");
							if ("license_expired".equals(errorStr)) {
								if (responseHandler != null) {
									responseHandler.onFailure(statusCode, headers, responseString, throwable);
								}
								return;
							}
						}
					} catch (Exception e) {
						// 不是json，继续执行逻辑
					}
				}
				if (responseHandler != null) {
					responseHandler.onFailure(statusCode, headers, responseString, throwable);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (responseHandler != null) {
					responseHandler.onSuccess(statusCode, headers, responseString);
				}
			}
		};

		// 验证码和注册校验请求不带授权头
		if (url.equals(Message.VERIFY_CODE) || url.contains(Account.REGISTER_VERIFY)) {
			client.removeHeader("Authorization");

		} else {
			String access_token = null;
			// NO_WRAP keeps line breaks out of the encoded value, which must fit on a single
			// header line.
			String BasicBase = Base64.encodeToString("CLIENT_ID_PLACEHOLDER:".getBytes(), Base64.NO_WRAP);
			// The token request, and a POST to the register path, use the fixed Basic credential
			// below. Every other request uses Bearer plus the stored access token, or falls back
			// to Basic with BasicBase when no token is stored. addHeader replaces whatever value
			// the previous request left on the shared client.
			if (url.equals(NetRequestConfig.USER_OAUTH_URL) || (url.equals(Account.REGISTER) && httpType == HttpType.POST)) {
				StringBuilder oAuthBasic = new StringBuilder();
				oAuthBasic.append("Basic ").append("ZDgwMDE5NmYtYzFhZi00YjJiLTg2N2QtMzdkYzk0ZTk4NmY2Og==");
				client.addHeader("Authorization", oAuthBasic.toString());

			} else {

				access_token = TokenResponseEntity.getTokenInstance().getAccess_token();
				if (TextUtils.isEmpty(access_token)) {
					StringBuilder temp = new StringBuilder();
					temp.append("Basic ").append(BasicBase);
					client.addHeader("Authorization", temp.toString());
				} else {
					StringBuilder nullStr = new StringBuilder();
					nullStr.append("Bearer ").append(access_token);
					client.addHeader("Authorization", nullStr.toString());
				}
			}

		}

		// The header is removed when the value is zero or below, so a value from an earlier
		// conditional GET is not sent again.
		if (IfModifiedSince > 0) {
			client.addHeader("If-Modified-Since", String.valueOf(IfModifiedSince));
		} else {
			client.removeHeader("If-Modified-Since");
		}

		// Only GET is wrapped in try. If it throws, the stack trace is printed and the caller's
		// handler is never called.
		if (httpType == HttpType.GET) {
			try {
				client.get(getAbsoluteUrl(url), params, tokenResponseHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (httpType == HttpType.POST) {
			client.post(getAbsoluteUrl(url), params, tokenResponseHandler);
		} else if (httpType == HttpType.DELETE) {
			client.delete(getAbsoluteUrl(url), params, tokenResponseHandler);
		} else if (httpType == HttpType.PUT) {
			client.put(getAbsoluteUrl(url), params, tokenResponseHandler);
		}
	}

	private static String getAbsoluteUrl(String relativeUrl) {
		return (relativeUrl.startsWith("http://") || relativeUrl.startsWith("https://")) ? relativeUrl : HTTP_APP_SERVER + relativeUrl;
	}
	
	private static long getCorpId() {
		// Reads the login corporation through AccountManager on every call; nothing is cached.
		return AccountManager.getInstance().getAccount().getLoginCorporation().getCorp_id();
	}

	public static String getCardUrl(){
		return "/yq-mod-caiyin/cy";
	}

	public static String getAboutCardUrl(){
		// Gives HTTP_APP_SERVER + "/yq-mod-caiyin/cy/concern.html".
		return HTTP_APP_SERVER+getCardUrl()+"/concern.html";
	}
	
	/**
     * 获取用户头像地址
     */
	public static String getUerHeadUrl(String uid, long avatarUpdateTime) {
        // Same avatar path as Account.getUerHeadUrl but with no size parameter. For uid "u1" and
        // time 5, the result is HTTP_APP_SERVER + "/neas/v1/users/u1/avatar?timetemp=5".
        return getAbsoluteUrl("/neas/v1/users/"+uid+"/avatar?timetemp="+avatarUpdateTime);
    }
}
