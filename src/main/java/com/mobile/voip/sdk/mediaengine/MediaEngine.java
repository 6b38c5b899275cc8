package com.mobile.voip.sdk.mediaengine;

import android.content.Context;
import android.media.AudioManager;
import android.widget.RelativeLayout;

import com.suwoit.sip.android.CodecIns;

/**
 * Plain stand-in for the native media engine (a device-level engine, not served): the audio/video
 * media engine of one call. It holds the call's media settings (ports, remote addresses, codecs,
 * audio processing, video views and camera) and the running state. The native WebRTC voice/video
 * engines that move the media are not part of this build; speaker and mute go to the platform's
 * AudioManager.
 */
public class MediaEngine {

	public enum CamResolutionType {
		ResolutionTypeBasic, ResolutionTypeStandard, ResolutionTypeHigh, ResolutionTypeSuper
	}

	private final AudioManager mAudioManager;
	public boolean voeRunning_ = false;
	public boolean vieRunning_ = false;
	private boolean audio, sendVideo, receiveVideo, videoInited, agc, ec, ns, nack, muted;
	private int audioRxPort, audioTxPort, videoRxPort, videoTxPort, viewSelection;
	private int audioChannel = 0;
	private int cameraIndex = 1;
	private String remoteVoiceIp, remoteVideoIp;
	private CodecIns audioCodec, videoCodec;
	private CamResolutionType camResolutionType = CamResolutionType.ResolutionTypeBasic;
	private RelativeLayout localLayout, remoteLayout;

	public MediaEngine(Context context) {
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public void initCameraConfig(RelativeLayout localVideoLayout, RelativeLayout remoteVideoLayout) {
		localLayout = localVideoLayout;
		remoteLayout = remoteVideoLayout;
	}

	public void initSwitchLayout(RelativeLayout localVideoLayout, RelativeLayout remoteVideoLayout) {
		initCameraConfig(localVideoLayout, remoteVideoLayout);
	}

	public int swapLocalAndRemoteView() {
		RelativeLayout layout = localLayout;
		localLayout = remoteLayout;
		remoteLayout = layout;
		return 0;
	}

	public int toggleLocalCamera() {
		return switchCameraDevice(1 - cameraIndex);
	}

	public int switchCameraDevice(int cameraIndex) {
		this.cameraIndex = cameraIndex;
		return 0;
	}

	public int setCallVideoResolutionType(CamResolutionType type) {
		camResolutionType = type;
		return 0;
	}

	public void setCamResolutionType(CamResolutionType type) {
		camResolutionType = type;
	}

	public void initVideo() {
		videoInited = true;
	}

	public boolean isVideoInited() {
		return videoInited;
	}

	public void startCamera() {
		sendVideo = true;
	}

	public void stopVie() {
		vieRunning_ = false;
		videoInited = false;
	}

	public void switchToAudio() {
		sendVideo = false;
		stopVie();
	}

	public void switchToVideo() {
		sendVideo = true;
		vieRunning_ = voeRunning_;
	}

	public boolean isSendVideo() {
		return sendVideo;
	}

	public void setSendVideo(boolean sendVideo) {
		this.sendVideo = sendVideo;
	}

	public boolean isReceiveVideo() {
		return receiveVideo;
	}

	public void setReceiveVideo(boolean receiveVideo) {
		this.receiveVideo = receiveVideo;
	}

	public void setAudio(boolean audio) {
		this.audio = audio;
	}

	public void setAudioRxPort(int port) {
		audioRxPort = port;
	}

	public void setAudioTxPort(int port) {
		audioTxPort = port;
	}

	public void setVideoRxPort(int port) {
		videoRxPort = port;
	}

	public void setVideoTxPort(int port) {
		videoTxPort = port;
	}

	public void setRemoteVoiceIp(String ip, int port) {
		remoteVoiceIp = ip;
		audioTxPort = port;
	}

	public void setRemoteVideoIp(String ip, int port) {
		remoteVideoIp = ip;
		videoTxPort = port;
	}

	public void setAudioCodec(CodecIns codec) {
		audioCodec = codec;
	}

	public void setVideoCodec(CodecIns codec) {
		videoCodec = codec;
	}

	public void setAgc(boolean enable) {
		agc = enable;
	}

	public void setEc(boolean enable) {
		ec = enable;
	}

	public void setNs(boolean enable) {
		ns = enable;
	}

	public void setNack(boolean enable) {
		nack = enable;
	}

	public void setViewSelection(int viewSelection) {
		this.viewSelection = viewSelection;
	}

	/**
	 * Speaker off while a wired headset is plugged in, else on for video calls.
	 */
	public void orientAndHeadset() {
		setSpeaker(!mAudioManager.isWiredHeadsetOn() && (sendVideo || receiveVideo));
	}

	public void setSpeaker(boolean on) {
		mAudioManager.setSpeakerphoneOn(on);
	}

	public int getAudioChannel() {
		return audioChannel;
	}

	public void SetMute(int channel, boolean mute) {
		muted = mute;
		mAudioManager.setMicrophoneMute(mute);
	}

	public void start() {
		voeRunning_ = audio;
		vieRunning_ = sendVideo || receiveVideo;
	}

	public boolean isRunning() {
		return voeRunning_ || vieRunning_;
	}

	public void stop() {
		voeRunning_ = false;
		vieRunning_ = false;
	}

	public void dispose() {
		stop();
		if (muted) {
			SetMute(audioChannel, false);
		}
		localLayout = null;
		remoteLayout = null;
	}
}
