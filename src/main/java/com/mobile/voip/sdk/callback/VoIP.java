package com.mobile.voip.sdk.callback;

import com.mobile.voip.sdk.model.Member;

import java.util.List;

/**
 * Shared callback types and the call type of the VoIP SDK.
 */
public class VoIP {

	public interface CallBack {
		public void onSuccess();

		public void onFailed(int errorNo, String errorMsg);
	}

	/**
	 * nativeInt is media type * 2 + (1 for a conference, 0 for a single call).
	 */
	public enum CallType {
		TYPE_AUDIO_1V1(0), TYPE_AUDIO_CONFERENCE(1), TYPE_VIDEO_1V1(2), TYPE_VIDEO_CONFERENCE(3);

		public final int nativeInt;

		CallType(int nativeInt) {
			this.nativeInt = nativeInt;
		}

		public static CallType fromInt(int nativeInt) {
			for (CallType type : values()) {
				if (type.nativeInt == nativeInt) {
					return type;
				}
			}
			return TYPE_AUDIO_1V1;
		}
	}

	/**
	 * 会议成员状态变化监听
	 */
	public interface OnMemberUpdatedListener {
		public void onResult(List<Member> members);

		public void onKicked(String conferenceId, String deleterName);
	}

	/**
	 * 会议结束监听，由SIP消息管理器持有
	 */
	public interface OnConferenceEndListener {
	}
}
