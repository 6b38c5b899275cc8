/*
 * Turns the conference event response from the inherited HTTP POST into Member objects and hands
 * them, with the next margin value, to the callback. Callers add request parameters through
 * addNameValuePairs before the task executes. onPostExecute then parses the JSON on the UI thread,
 * reports the result and closes the connection.
 */
package com.mobile.voip.sdk.api.utils.asyncTask;

import android.text.TextUtils;

import com.solnedex.workbench.common.utils.MyLogger;
import com.mobile.voip.sdk.callback.VoIpConferenceMemberStatusCallBack2;
import com.mobile.voip.sdk.config.VoIpConfig;
import com.mobile.voip.sdk.model.Member;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConferenceEventTask extends HttpPostTask {

	private static final MyLogger logger = MyLogger.getLogger(ConferenceEventTask.class.getSimpleName());

	private VoIpConferenceMemberStatusCallBack2 callBack = null;

	public ConferenceEventTask(VoIpConferenceMemberStatusCallBack2 callBack) {
		this.callBack = callBack;
	}

	/**
	 * Null or empty lists are ignored, so the inherited parameter list is only ever extended.
	 */
	public void addNameValuePairs(ArrayList<BasicNameValuePair> paramPairsArray) {
		if (paramPairsArray != null && paramPairsArray.size() > 0) {
			mNameValueArray.addAll(paramPairsArray);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Both defaults survive any parse failure. The callback then gets whatever members were
		// built before the exception, and margin stays 0 unless the whole parse succeeded.
		List<Member> _members = new ArrayList<Member>();
		int margin = 0;
		logger.e("返回数据：" + result);

		if (!TextUtils.isEmpty(result)) {

			try {
				JSONObject _jsonObject = new JSONObject(result);
				JSONArray _events_jsonArray = _jsonObject.getJSONArray("events");
				// This is read before the loop with getString, so a response without margin throws
				// here and gives an empty member list.
				String _margin = _jsonObject.getString("margin");
				for (int i = 0; i < _events_jsonArray.length(); i++) {
					JSONObject eventJsonObject = (JSONObject) _events_jsonArray.opt(i);
					if (eventJsonObject != null) {
						JSONObject content_Object = eventJsonObject.getJSONObject("content");
						if (content_Object != null) {
							String _userName = content_Object.getString("phone");
							if (!TextUtils.isEmpty(_userName)) {
								if (_userName.endsWith(VoIpConfig.appkey)) {
									// Removes the appkey from the phone value, so a user name
									// followed by the appkey becomes the bare user name.
									_userName = _userName.replace(VoIpConfig.appkey, "");
								}
								String _status = content_Object.optString("status");
								if (TextUtils.isEmpty(_status)) {
									_status = "3";
								}

								String _memberId = content_Object.optString("memberId");
								String _type = eventJsonObject.getString("type");
								if (!TextUtils.isEmpty(_type)) {

									Member _member = new Member();
									_member.setUserName(_userName);
									_member.setMemberId(_memberId);

									// Only type "1" with status "2" marks a member as joined. A
									// missing status becomes "3", so such an event is reported as
									// not joined.
									if (_type.trim().equals("1") && _status.trim().equals("2")) {
										// type为1，状态为2，表示入会
										_member.setJoined(true);
									} else {
										_member.setJoined(false);
									}

									String _creator = content_Object.optString("creator");
									if (!TextUtils.isEmpty(_creator)) {
										if (_creator.trim().equals("1")) {
											_member.setCreator(true);
										}
									}

									_members.add(_member);

								}
							}
						}
					}
				}

				if (!TextUtils.isEmpty(_margin)) {
					margin = Integer.valueOf(_margin);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		callBack.onResult(_members, margin);
		closeHttpConnection();
	}
}
