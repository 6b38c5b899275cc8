/*
 * Validates conference requests against the signed-in account held in AccountSave, builds request
 * parameters or URLs, and runs HTTP tasks. Each task's onPostExecute override reads the server's
 * JSON code and reports through the caller's callback. Creating a conference runs
 * checkConferenceData and then a POST task; the instant variant also dials into the new conference
 * over SIP once the server answers with code 0. Inviting and kicking members fill a VoIpConfig URL
 * template with URL-encoded, pipe-separated names or IDs, the conference number and the encoded
 * creator. Most requests read AccountSave.account when they are called, so it must be set first.
 */
package com.mobile.voip.sdk.api.utils;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.mobile.voip.sdk.api.utils.asyncTask.ConferenceEventTask;
import com.mobile.voip.sdk.api.utils.asyncTask.HttpGetTask;
import com.mobile.voip.sdk.api.utils.asyncTask.HttpPostTask;
import com.mobile.voip.sdk.callback.QueryConferenceStatusBack;
import com.mobile.voip.sdk.callback.VoIP;
import com.mobile.voip.sdk.callback.VoIpConferenceCallBack;
import com.mobile.voip.sdk.callback.VoIpConferenceMemberStatusCallBack2;
import com.mobile.voip.sdk.callback.VoIpInstantConferenceCallBack;
import com.mobile.voip.sdk.callback.VoIpReservationConferenceCallBack;
import com.mobile.voip.sdk.config.VoIpConfig;
import com.mobile.voip.sdk.model.AccountSave;
import com.mobile.voip.sdk.model.Member;
import com.solnedex.workbench.common.utils.MyLogger;
import com.suwoit.sip.android.SipJni;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceUtil {

	private static final MyLogger logger = MyLogger.getLogger("ConferenceUtil");
	
	/**
	 * 返回参会人不合法的提示信息
	 * @param subject
	 * @param members
	 * @param startTime
	 * @param pin
	 * @param membersStr
	 * @return
	 */
	private static String checkConferenceData(String subject,
			List<String> members, String startTime, String pin, StringBuilder membersStr) {
		// The creator is always the signed-in account, so an invalid or unset account throws
		// before any member is looked at.
		String creator = AccountSave.account;
		if (!StringUtils.checkUserName(creator)){
			throw new IllegalArgumentException("创建会议人输入有误");
		}
		if (subject == null){
			throw new NullPointerException("会议主题必填");
		}
		if (members == null || members.isEmpty()){
			return "会议参会人为空，创建失败";
		}

		// Removes duplicates while keeping the caller's order, so [a, b, a, me] becomes [a, b, me]
		// before counting.
		List<String> memberList = new ArrayList<String>(new LinkedHashSet<String>(members));
		if (memberList.size() == 1 && memberList.contains(creator)){
			return "会议参会人仅有自己，创建失败";
		}

		// An empty or null pin is allowed and means no password; a non-empty pin must be exactly
		// six digits.
		if (!TextUtils.isEmpty(pin) && !checkPinValid(pin)){
			return "会议密码为6位数字";
		}

		// Counts only invited members other than the creator; the builder receives each one in
		// app-key form followed by "|", so the finished string always ends with a separator.
		int membersNum = 0;
		for (String member : memberList) {
			// A malformed name throws instead of returning a message, and it can do so after
			// earlier members were already appended to the caller's builder.
			if (!StringUtils.checkUserName(member)){
				throw new IllegalArgumentException(member+",会议参与人输入有误");
			}
			// The match is case-sensitive on the raw name, because lowercasing happens only
			// afterwards; "Alice" is still counted when the creator is "alice".
			if (member.equals(creator)){//不将自己算入会议成员
				continue;
			}
			membersStr.append(StringUtils.getStringWithAppkey(member.toLowerCase()));
			membersStr.append("|");
			membersNum++;
		}

		// For example, [a, b, me] gives membersNum 2 and passes, while [a, me] gives 1 and fails;
		// a list of six others fails even though every name is valid.
		if (membersNum < 2 || membersNum > 5) {
			return "除了创会者外，最少邀请2人，最多邀请5人";
		}
		// The subject is checked last, so a bad pin or member count is reported before an empty or
		// over-long subject.
		if (subject.isEmpty()) {
			return "请填写会议主题，长度不超过20个字";
		} else if (subject.length() > 20) {
			return "会议主题长度不超过20个字";
		}else{
			return null;
		}
	}
	
	/**
	 * Variant used for inviting members: it applies the same dedupe, creator skip and pipe format,
	 * but sets no limit on how many members are added.
	 */
	private static String checkConferenceData(List<String> members ,int accessCode, StringBuffer membersStr) {
		String creator = AccountSave.account;
		if(members == null || members.isEmpty()) {
			return "会议成员不能为空";
		}
		
		List<String> memberList = new ArrayList<String>(new LinkedHashSet<String>(members));
		if (memberList.size() == 1 && memberList.contains(creator)){
			return "会议成员为除本人以外的其他人";
		}
		
		for (String member : memberList) {
			if (!StringUtils.checkUserName(member)){
				throw new IllegalArgumentException(member+",会议参与人输入有误");
			}
			if (member.equals(creator)){//不将自己算入会议成员
				continue;
			}
			membersStr.append(StringUtils.getStringWithAppkey(member.toLowerCase()));
			membersStr.append("|");
		}
		return null;
		
	}
	

	/**
	 * 创建即时会议
	 * @param callBack
	 * @param conference_type
	 * @param subject
	 * @param members
	 * @param startTime
	 * @param pin
	 */
	public static void createConference(VoIpInstantConferenceCallBack callBack, int conference_type,
	                        String subject, List<String> members, String startTime, String pin) {
		if(callBack == null) {
			throw new NullPointerException();
		}

		// checkConferenceData fills this builder and the request sends it as the member list, so
		// it must be created before validation runs.
		StringBuilder membersStr = new StringBuilder();
		String errorData = checkConferenceData(subject, members, startTime, pin, membersStr);
		// Validation failures are reported through the callback and send nothing; invalid names or
		// a null subject throw instead.
		if (errorData != null) {
			callBack.onError(errorData);
			return;
		}
		// The reply is handled in InstantConferenceCreateTask, which calls onSuccess only after
		// the SIP dial-in also succeeds.
		InstantConferenceCreateTask conferenceCreateTask = new InstantConferenceCreateTask(callBack,conference_type);
		conferenceCreateTask.addNameValuePair("creator", StringUtils.getStringWithAppkey(AccountSave.account));
		conferenceCreateTask.addNameValuePair("subject", subject);

		logger.w("InstantConference 参会人："+membersStr.toString());
		conferenceCreateTask.addNameValuePair("member", membersStr.toString());
		conferenceCreateTask.addNameValuePair("type", "" + conference_type);
		conferenceCreateTask.addNameValuePair("startTime", startTime);
		// The pin pair is left out entirely when no password was given, rather than sent empty.
		if (!TextUtils.isEmpty(pin)) {
			conferenceCreateTask.addNameValuePair("pin", pin);
		}

		logger.w("url："+VoIpConfig.getConferenceCreateUrl());
		conferenceCreateTask.execute(VoIpConfig.getConferenceCreateUrl());
	}

	/**
	 * 预约类型创建会议
	 * @param callBack
	 * @param conference_type
	 * @param subject
	 * @param members
	 * @param startTime
	 * @param minute		会议持续时间，最低1分钟，最多300分钟
	 * @param pin
	 */
	public static void createConference(VoIpReservationConferenceCallBack callBack, int conference_type,
                                        String subject, List<String> members, String startTime, int minute, String pin) {
		if(callBack == null) {
			throw new NullPointerException();
		}
		StringBuilder membersStr = new StringBuilder();
		
		String errorData = checkConferenceData(subject, members, startTime, pin, membersStr);
		if (errorData != null) {
			callBack.onError(errorData);
			return;
		}
		
		// The duration is checked only after member and subject validation, so those errors reach
		// the callback before this exception can be thrown; valid values are 1 to 300.
		if (minute > 300 || minute <= 0){
			throw new IllegalArgumentException("minute=" +  minute +",会议时长至少1分钟,最大5小时");
		}
		
		ReservationConferenceCreateTask conferenceCreateTask = new ReservationConferenceCreateTask(callBack,conference_type);
		conferenceCreateTask.addNameValuePair("creator", StringUtils.getStringWithAppkey(AccountSave.account));
		conferenceCreateTask.addNameValuePair("subject", subject);

		System.out.println("参会人："+membersStr.toString());
		conferenceCreateTask.addNameValuePair("member", membersStr.toString());
		conferenceCreateTask.addNameValuePair("timeout", minute + "");
		conferenceCreateTask.addNameValuePair("type", "" + conference_type);
		conferenceCreateTask.addNameValuePair("startTime", startTime);
		if (!TextUtils.isEmpty(pin)) {
			conferenceCreateTask.addNameValuePair("pin", pin);
		}

		logger.w("url："+VoIpConfig.getConferenceCreateUrl());
		conferenceCreateTask.execute(VoIpConfig.getConferenceCreateUrl());
	}
	
	/**
	 * Formats a minute count as hours and zero-padded minutes, for example 125 gives h=2, minute=5
	 * and returns "2:05".
	 */
	private static String toTime(int time) {
		int h = time / 60;
		int minute = time % 60;
		return h + ":" + ((minute > 9) ? minute : "0"+minute);
	}

	private static boolean checkPinValid(String pin) {
		// matches() requires the whole string to fit, so "123456" passes while "12345" and
		// "1234567" fail.
		return pin.matches("[0-9]{6}$");
	}

	/**
	 * 获取会议状态
	 * @param callback
	 * @param confId
	 */
	public static void getConferenceMemberStatus(VoIpConferenceCallBack callback, String confId) {
		// A null callback ends the call silently, unlike the create and invite methods, which
		// throw.
		if (callback == null){
			return;
		}
		if (TextUtils.isEmpty(confId)){
			// An empty conference ID is answered at once with a null result and sends no request.
			callback.onResult(null);
		}
		else {
			ConferenceMemberStatusTask conferenceMemberStatusTask = new ConferenceMemberStatusTask(callback);
			conferenceMemberStatusTask.addNameValuePair("confId", confId);
			conferenceMemberStatusTask.execute(VoIpConfig.getConferenceMemberStatusUrl());
		}
	}

	/**
	 * 根据会议accessCode查询会议成员在线状态
	 * @param callback
	 * @param conferenceCode 会议号
	 */
	public static void queryConferenceStatus(QueryConferenceStatusBack callback, String conferenceCode) {
		queryConferenceStatusTask conferenceMemberStatusTask = new queryConferenceStatusTask(callback);
		// The account is sent as is, without the app-key form used by the other requests.
		conferenceMemberStatusTask.addNameValuePair("member", AccountSave.account);
		conferenceMemberStatusTask.addNameValuePair("accessCode",conferenceCode);
		conferenceMemberStatusTask.execute(VoIpConfig.getQueryConferenceStatusUrl());
	}

	/**
	 * 获取会议信息
	 * @param callback
	 * @param connectId 附加的参数串，格式为 key=value&key=value
	 * @param size 要获取事件的最大个数，须大于0
	 */
	public static void getConferenceEvent(VoIpConferenceMemberStatusCallBack2 callback, String connectId, int size) {
		if(callback == null) {
			throw new NullPointerException();
		}
		String username = AccountSave.account;
		if (!StringUtils.checkUserName(username)){
			throw new IllegalArgumentException("用户名无效!");
		}
		if(size <= 0){
			throw new IllegalArgumentException("事件的数量必须大于0!");
		}


		ConferenceEventTask conferencEventTask = new ConferenceEventTask(callback);
		conferencEventTask.addNameValuePair("name", StringUtils.getStringWithAppkey(username));
		conferencEventTask.addNameValuePair("size", size + "");
		// Extra pairs parsed from connectId are appended after name and size; a null or empty list
		// adds nothing.
		ArrayList<BasicNameValuePair> mBodyParams = getBodyParams(connectId);

		if (mBodyParams != null && mBodyParams.size() > 0){
			conferencEventTask.addNameValuePairs(mBodyParams);
		}
		conferencEventTask.execute(VoIpConfig.getConferenceEventGetUrl());
	}
	

	/**
	 * 邀请成员加入会议
	 * @param conferenceNumber
	 * @param members
	 * @param callback
	 */
	public static void inviteMembersToConference(int conferenceNumber, List<String> members, VoIP.CallBack callback) {
		if(callback == null) {
			throw new NullPointerException();
		}

		StringBuffer membersStr = new StringBuffer();
		// The conference number is passed to the validator, but only the member list and the
		// creator decide the result.
		String errorData = checkConferenceData(members, conferenceNumber, membersStr);
		if (errorData != null) {
			callback.onFailed(-1000, errorData);
			return;
		}
		ConferenceMembersAddTask mAsyncTask = new ConferenceMembersAddTask(callback);
		String _membersStr;
		try {
			// The whole pipe-joined string is URL-encoded because it is placed directly into a GET
			// URL rather than sent as a form pair.
			_membersStr = URLEncoder.encode(membersStr.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			callback.onFailed(-1000, "参数编码出错");
			return;
		}
		// The format arguments must stay in the order member list, conference number, creator,
		// matching the placeholders of the template from VoIpConfig.
		String url = String.format(VoIpConfig.getAddConferenceMembersUrl(), _membersStr, conferenceNumber, UrlEncode(StringUtils.getStringWithAppkey(AccountSave.account)));
		logger.w("url:"+url);
		mAsyncTask.execute(url);
	}
	
	/**
	 * 从会议中删除成员
	 * @param conferenceNumber
	 * @param member
	 * @param callback
	 */
	public static void kickMemberFromConference(int conferenceNumber, String member, VoIP.CallBack callback) {
		if(callback == null) {
			throw new NullPointerException();
		}

		if (TextUtils.isEmpty(member)){
			callback.onFailed(-1000, "请输入要剔除会议成员的用户名");
			return;
		}
		
		if (!StringUtils.checkUserName(member)){
			throw new IllegalArgumentException("剔除的会议成员用户名不合法");
		}
		
		List<String> _memberList = new  ArrayList<String>();
		_memberList.add(member);
		
		// Looks up server-side member IDs for the user name; the kick request is built from these
		// IDs, not from the name itself.
		List<String> membersIds = ConferenceEventManager.getInstance().getConferenceMemberIdsByUserName(_memberList);
		if (membersIds.isEmpty()){
			callback.onFailed(-1000, "会议成员ID参数异常");
			return;
		}
		
		// A count mismatch is only logged, and the request still goes ahead with the IDs that were
		// found.
		if (_memberList.size() != membersIds.size()) {
			logger.e("kickMembersFromConference:members usernames size not  equals  ids size,  usernames is:"+_memberList.toString());
		}
		
		ConferenceMembersKickTask conferenceMembersKickTask = new ConferenceMembersKickTask(callback);
		
		String _url = VoIpConfig.getKickMembersFromConferenceUrl();
		StringBuffer _membersIds = new StringBuffer();
		for (String _id : membersIds) {
			// Empty IDs are skipped, so the joined string holds only non-empty IDs, each followed
			// by "|".
			if(!TextUtils.isEmpty(_id)){
				_membersIds.append(_id + "|");
			}
		}
		String _memberIdsStr;
		
		try {
			_memberIdsStr  = URLEncoder.encode(_membersIds.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			callback.onFailed(-1000, "参数编码出错"); 
			return;
		}
		
		// Same argument order as the invite URL: encoded IDs, conference number, encoded creator.
		String url = String.format(_url, _memberIdsStr, conferenceNumber,  UrlEncode(StringUtils.getStringWithAppkey(AccountSave.account)));
		logger.w("url:"+url);
		conferenceMembersKickTask.execute(url);
	}


	 /** 
	 * 将形如 key=value&key=value 的参数串拆分为键值对列表
	 * @param params
	 * @return 参数串为空时返回null
	 */
	public static ArrayList<BasicNameValuePair> getBodyParams(String params) {
		// Returns null for an empty string, but a string made only of separators returns an empty
		// list.
		if (TextUtils.isEmpty(params)){
			return null;
		}
		ArrayList<BasicNameValuePair> mValueArray = new ArrayList<BasicNameValuePair>();
		String[] _paramsArray = params.split("&");
		
		for (String _param : _paramsArray) {
			if (TextUtils.isEmpty(_param)){
				continue;
			}
			// For example, "a=1&&b=&=c" yields a="1" and b=""; the empty piece is skipped, and
			// "=c" is dropped because its key is empty.
			String[] _keyValue = _param.split("=");
			if (_keyValue == null || _keyValue.length == 0){
				continue;
			}
			String _key = "";
			String _value = "";
			if (_keyValue.length >= 1){
				_key = _keyValue[0];
				if (TextUtils.isEmpty(_key)){
					continue;
				}
			}
			// Only the first "=" splits key and value, and anything after a second "=" is
			// discarded, so "k=1=2" gives k="1".
			if (_keyValue.length >= 2){
				_value = _keyValue[1];
				if (TextUtils.isEmpty(_value)){
					_value = "";
				}
			}
			BasicNameValuePair _value2= new BasicNameValuePair(_key, _value);
			mValueArray.add(_value2);
		}
		return mValueArray;
	}
	
	 /**
	  * Maps dial-pad key codes to the ASCII codes of their characters, for example KEYCODE_5 gives
	  * 53 ('5') and KEYCODE_POUND gives 35 ('#'); any other key returns 0.
	  */
	 public static int converToAscii(int keycode) {
	        int result_code = 0;
	        switch (keycode) {
	        case KeyEvent.KEYCODE_0:
	            result_code = 48;
	            break;
	        case KeyEvent.KEYCODE_1:
	            result_code = 49;
	            break;
	        case KeyEvent.KEYCODE_2:
	            result_code = 50;
	            break;
	        case KeyEvent.KEYCODE_3:
	            result_code = 51;
	            break;
	        case KeyEvent.KEYCODE_4:
	            result_code = 52;
	            break;
	        case KeyEvent.KEYCODE_5:
	            result_code = 53;
	            break;
	        case KeyEvent.KEYCODE_6:
	            result_code = 54;
	            break;
	        case KeyEvent.KEYCODE_7:
	            result_code = 55;
	            break;
	        case KeyEvent.KEYCODE_8:
	            result_code = 56;
	            break;
	        case KeyEvent.KEYCODE_9:
	            result_code = 57;
	            break;
	        case KeyEvent.KEYCODE_STAR:
	            result_code = 42;
	            break;
	        case KeyEvent.KEYCODE_POUND:
	            result_code = 35;
	            break;
	        }
	        return result_code;
	    }
	 
	  /**
	   * Returns an empty string for empty input and also when encoding fails, so callers never get
	   * null.
	   */
	  private static String UrlEncode(String url) {
		  String _str = "";
		  if (TextUtils.isEmpty(url)){
			  return _str;
		  }
		try {
			_str =  URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return _str;
	  }
	
	/**
	 * 创建即时会议
	 *
	 */
	private static class InstantConferenceCreateTask extends HttpPostTask {
		private VoIpInstantConferenceCallBack callBack = null;
		private int type;

		public InstantConferenceCreateTask(VoIpInstantConferenceCallBack callBack, int type){
			this.callBack = callBack;
			this.type = type;
		}

		@Override
		protected void onPostExecute(String result) {
			try{
				if(TextUtils.isEmpty(result)) {
					callBack.onError("会议创建失败，无返回值");
					closeHttpConnection();
					return;
				}
				logger.e("返回数据:"+result);
				JSONObject obj = new JSONObject(result);
				// getInt throws a JSONException when "code" is missing or not numeric, and the
				// catch below reports that as a parse error.
				int _code = obj.getInt("code");
				if (_code == 0){
					// 通过SIP拨入会议
					int accessCode = obj.optInt("accessCode");
					//等待1秒再拨出
					try {
						// Waits one second after the server confirms creation before dialing in.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Dials the access code over SIP; the conference counts as created only when
					// this call returns 0, otherwise the caller gets an error even though the
					// server accepted it.
					int calloutResult = SipJni.callout(0, String.valueOf(accessCode), 2);

					if (calloutResult == 0){
						callBack.onSuccess(obj.optInt("accessCode"), obj.optString("confId"));
					}else{
						callBack.onError("会议创建失败,接口调用失败");
					}
				}else {

					// Maps known server codes to messages; any other non-zero code is reported
					// with its number.
					if (_code == -1006){
						callBack.onError("会议创建失败，预约的开始时间早于当前网络时间");
					}else if (_code == 6){
						callBack.onError("会议创建失败，会议主题出错");
					}else if (_code == 5){
						callBack.onError("会议创建失败，没有创建者");
					} else if(_code == -1005) {
						callBack.onError("会议创建失败,会议开始的时间格式不对");
					} else {
						callBack.onError("会议创建失败，return code :" +  _code);
					}
				}
			}catch (JSONException e) {
				callBack.onError("会议创建失败，字符串解析出错");
				e.printStackTrace();
			}
			closeHttpConnection();
		}
	}

	private static class ReservationConferenceCreateTask extends HttpPostTask {

		private VoIpReservationConferenceCallBack callBack = null;
		private int type;

		public ReservationConferenceCreateTask(VoIpReservationConferenceCallBack callBack, int type){
			this.callBack = callBack;
			this.type = type;
		}

		@Override
		protected void onPostExecute(String result) {
			try{
				if(TextUtils.isEmpty(result)) {
					callBack.onError("会议创建失败，无返回值");
					closeHttpConnection();
					return;
				}
				JSONObject obj = new JSONObject(result);
				int _code = obj.getInt("code");
				// The reservation reply is reported as it is, with no SIP dial-in and no wait.
				if (_code == 0){
					logger.d("result:"+result);
					callBack.onSuccess(obj.optInt("accessCode"), obj.optString("confId"));
				}else {
					if (_code == -1006){
						callBack.onError("会议创建失败，预约的开始时间早于当前网络时间");
					}else if (_code == 6){
						callBack.onError("会议创建失败，会议主题出错");
					}else if (_code == 5){
						callBack.onError("会议创建失败，没有创建者");
					}
					else {
						callBack.onError("会议创建失败，return code :" +  _code);
					}
				}
			}catch (JSONException e) {
				callBack.onError("会议创建失败，字符串解析出错");
				e.printStackTrace();
			}
			closeHttpConnection();
		}
	}
	 /**
		 * 获取会议状态任务
		 *
		 */
		private static class ConferenceMemberStatusTask extends HttpPostTask {
			private VoIpConferenceCallBack callBack = null;
			
			public ConferenceMemberStatusTask(VoIpConferenceCallBack callBack){
				this.callBack = callBack;
			}

			@Override
			protected void onPostExecute(String result) {
				// Passes the raw reply text, which may be null or empty, straight to the caller
				// without parsing it.
				callBack.onResult(result);
				closeHttpConnection();
			}
	 }

	/**
	 * 获取queryConference状态任务
	 *
	 */
	private static class queryConferenceStatusTask extends HttpPostTask {
		private QueryConferenceStatusBack callBack = null;

		public queryConferenceStatusTask(QueryConferenceStatusBack callBack){
			this.callBack = callBack;
		}

		@Override
		protected void onPostExecute(String result) {
			// The connection is closed before parsing, so every return path below leaves it
			// closed.
			closeHttpConnection();
			List<Member> _members = new ArrayList<Member>();
			if(!TextUtils.isEmpty(result)) {
				try {
					final JSONObject json = new JSONObject(result);
					int code = json.getInt("code");
					if (code == 0){
						JSONArray jsonArray = json.getJSONArray("members");
						for (int i = 0; i < jsonArray.length(); i++) {
							// Entries that are not JSON objects, or that have an empty phone
							// value, are skipped rather than failing the whole list.
							JSONObject eventJsonObject = (JSONObject) jsonArray.opt(i);
							if (eventJsonObject == null){
								continue;
							}
							String _userName = eventJsonObject.getString("phone");
							if (TextUtils.isEmpty(_userName)){
								continue;
							}
							String _status = eventJsonObject.getString("status");
							Member _member = new Member();
							_member.setUserName(_userName);
							// A status of exactly 1 marks the member as joined; any other number
							// marks them as not joined.
							if(Integer.parseInt(_status) == 1)
								_member.setJoined(true);
							else
								_member.setJoined(false);

							_members.add(_member);
						}
					}else{
						// A non-zero server code is passed to onFail as it is, and onSuccess is
						// not called.
						callBack.onFail(code);
						return;
					}

				} catch (JSONException e){
					e.printStackTrace();
				}
				// Reached after a JSONException as well, so a parse error partway through still
				// reports success with the members read before it.
				callBack.onSuccess(_members);
			}else{
				// An empty reply is reported with the fixed code -1007.
				callBack.onFail(-1007);
			}
		}
	}

	/**
	 * 从会议中删除成员任务
	 *
	 */
	private static class ConferenceMembersKickTask extends HttpGetTask {
		private VoIP.CallBack callBack = null;
		private static final MyLogger logger = MyLogger.getLogger("ConferenceMembersKickTask");
		
		public ConferenceMembersKickTask(VoIP.CallBack callBack){
			this.callBack = callBack;
		}
	
		@Override
		protected void onPostExecute(String result) {
			// The base class's post-processing runs before the reply is examined.
			super.onPostExecute(result);
			try {
				if (TextUtils.isEmpty(result)) {
					callBack.onFailed(1, "剔除会议成员失败，无返回值");
				} else {
					int _code = new JSONObject(result).getInt("code");
					if (_code == 0) {
						callBack.onSuccess();
					} else if (_code == 1) {
						callBack.onFailed( 1, "剔除会议成员失败，下载失败");
					} else if (_code == -1000) {
						callBack.onFailed( -1000, "剔除会议成员失败，参数校检失败");
					} else if (_code == -1003) {
						callBack.onFailed( -1003, "剔除会议成员失败，只有会议创建者才有权限");
					} else {
						callBack.onFailed( _code, "剔除会议成员失败");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				callBack.onFailed( 1, "解析出错");
			}
		}
	}
	/**
	 * 会议中增加成员任务
	 *
	 */
	private static class ConferenceMembersAddTask extends HttpGetTask {
		private static final MyLogger logger = MyLogger.getLogger("ConferenceMembersAddTask");
		private VoIP.CallBack callBack = null;

		public ConferenceMembersAddTask(VoIP.CallBack callBack) {
			this.callBack = callBack;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				if (TextUtils.isEmpty(result)) {
					callBack.onFailed( 1, "邀请会议成员失败，无返回值");
				} else {
					// Known codes keep their own value in onFailed, and unknown non-zero codes are
					// passed through unchanged.
					int _code = new JSONObject(result).getInt("code");
					if (_code == 0) {
						callBack.onSuccess();
					} else if (_code == 1) {
						callBack.onFailed( 1, "邀请会议成员失败，下载失败");
					}  else if (_code == -1000) {
						callBack.onFailed( -1000, "邀请会议成员失败，参数校检失败");
					} else if (_code == -1002) {
						callBack.onFailed( -1002, "邀请会议成员失败,指定的会议不存在 ");
					} else if (_code == -1004) {
						callBack.onFailed( -1004, "邀请会议成员失败,会议成员人数达到最大值 ");
					} else {
						callBack.onFailed( _code, "邀请会议成员失败");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				callBack.onFailed( 1, "解析出错");
			}
		}
	}
}
