/*
 * Declares the call-control operations a VoIP client provides: dialing with a dial callback,
 * answering or hanging up either a given channel or a default one, muting, sending DTMF key codes,
 * and creating instant or reserved conferences whose outcomes arrive through their callbacks.
 */
package com.mobile.voip.sdk;

import com.mobile.voip.sdk.callback.VoIpDialCallBack;
import com.mobile.voip.sdk.callback.VoIpInstantConferenceCallBack;
import com.mobile.voip.sdk.callback.VoIpReservationConferenceCallBack;

import java.util.List;
import java.util.Map;

public interface IVoiceExecute {

	void call(String number, VoIpDialCallBack voIpDialCallBack);

	void pickUpCall(int currentTalkingChannel);

	void hangUpCall(int currentTalkingChannel);

	void setMute(boolean isMute);

	void pickUpCall();

	void hangUpCall();

	void createInstantConference(VoIpInstantConferenceCallBack voIpInstantConferenceCallBack, String conferenceSubject, List<String> conferenceMembers);

	void createReservationConference(VoIpReservationConferenceCallBack voIpReservationConferenceCallBack, String conferenceSubject, List<String> conferenceMembers, Map<String, Integer> reservationTime, int minute);

	void sendDTMF(int keyCode);

}
