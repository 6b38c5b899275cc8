/*
 * Base for screens tied to one meeting that refresh the meeting list each time they resume.
 * onCreate asks the subclass for the meeting ID once. Each onResume fetches the list, looks the ID
 * up in CacheData.meetings and stores the match in CacheData.meeting. When the meeting is found,
 * the subclass hooks are called for out-of-date data and the meeting guide is initialised; any
 * failure closes the screen with an error result.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.solnedex.workbench.business.MeetingGuideBusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.MeetingBusinessManager;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbenck.data.common.pojo.HYXXEntity;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

public abstract class MettingAssistantAgendaSigninBase extends BaseActivity {
	private static final int SUCCESS = 0;
	private static final int SYSTEM_ERROR = 1;
	/**
	 * Holds -1 until onCreate stores the subclass's ID; checkVersion does nothing for -1.
	 */
	private int curID = -1;

	public static final int REQUEST_CODE_GET_MEETING_LIST = 0x000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read only once here, so the subclass must be able to supply the ID by the time onCreate
		// runs.
		curID = getCurMeetingID();

	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		// 取得会议列表
		MeetingBusinessManager.getMeetingList(REQUEST_CODE_GET_MEETING_LIST, TokenResponseEntity.getUserName(),
				new NetRequest.NetRequestCallBack() {

					@Override
					public void onResponse(int requestCode, int responseCode, String msg) {
						switch (responseCode) {
						case 2452: // request succeeded
							if (CacheData.meetings != null) {
								// If the ID is no longer in the list, CacheData.meeting becomes
								// null and the screen closes.
								CacheData.meeting = getCurMeeting(curID);

								if (CacheData.meeting != null) {
									checkVersion(curID);
									// 初始化会议指南
									MeetingGuideBusinessManager.initMeetingGuide();
									// This break leaves the switch and skips onError; reaching
									// onError below means the list or the meeting was missing.
									break;
								}
							}
							onError();
							break;
						default:
							onError();
							break;
						}
					}
				});
	}

	/**
	 * The subclass supplies the ID of the meeting this screen shows.
	 */
	protected abstract int getCurMeetingID();

	// onError
	private void onError() {
		// Closes with MettingAssistant's error result code so the caller can tell this outcome apart.
		setResult(MettingAssistant.REQUEST_ERROR_CODE);
		finish();
	}

	// get curMeeting
	private HYXXEntity getCurMeeting(int id) {
		// Linear search that returns the first meeting with the ID, or null when none matches or
		// the list is empty.
		for (HYXXEntity temp : CacheData.meetings) {
			if (temp.ID == id) {
				return temp;
			}
		}

		return null;
	}

	// checkVersion
	private void checkVersion(int id) {
		if (id == -1) {
			return;
		}

		// Scans the whole list, so every entry with this ID fires the hooks. A false
		// blhYXX_RYXXVerSion calls onMemberUpdate and a false blhYXX_FZXXVerSion calls
		// onMemberGroupUpdate, each independently.
		for (HYXXEntity temp : CacheData.meetings) {
			if (temp.ID == id) {
				if (temp.blhYXX_RYXXVerSion == false) {
					onMemberUpdate();
				}

				if (temp.blhYXX_FZXXVerSion == false) {
					onMemberGroupUpdate();
				}
			}
		}
	}
	
	/**
	 * Hooks called from checkVersion during a successful refresh; both can run in the same
	 * refresh.
	 */
	protected abstract void onMemberUpdate();

	protected abstract void onMemberGroupUpdate();
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case SUCCESS:
				if (CacheData.meetings != null) {
					CacheData.meeting = getCurMeeting(curID);

					if (CacheData.meeting != null) {
						checkVersion(curID);
						// 初始化会议指南
						MeetingGuideBusinessManager.initMeetingGuide();
						break;
					}
				}
				onError();
				break;
			default:
				onError();
				break;
			}
		}

	};

}
