/*
 * Provides one process-wide facade over the native SIP layer, the media engine and the conference
 * helpers. Callers run init first to store the application context and the normalized app key,
 * then doLogin. doLogin tears down any earlier session, fetches server configuration and runs the
 * login task. When the task invokes the schedule callback, the VoIP thread starts and register
 * scheduling begins two minutes later. Call, answer and hang-up methods work on numeric channels
 * and read the current talking channel from MediaEngineManager to decide whether media and
 * conference members must be reset first. Conference and video methods mostly validate input and
 * delegate, and destroy and release share clear for teardown.
 */
package com.mobile.voip.sdk.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.mobile.voip.sdk.IVoiceExecute;
import com.mobile.voip.sdk.api.utils.ConferenceEventManager;
import com.mobile.voip.sdk.api.utils.ConferenceUtil;
import com.mobile.voip.sdk.api.utils.MediaEngineManager;
import com.solnedex.workbench.common.utils.MyLogger;
import com.mobile.voip.sdk.api.utils.NetworkMonitor;
import com.mobile.voip.sdk.api.utils.RegisterSchdule;
import com.mobile.voip.sdk.api.utils.StringUtils;
import com.mobile.voip.sdk.api.utils.VoIpInit;
import com.mobile.voip.sdk.api.utils.asyncTask.GetVoipConfigTask;
import com.mobile.voip.sdk.api.utils.asyncTask.VoIpLoginTask;
import com.mobile.voip.sdk.callback.QueryConferenceStatusBack;
import com.mobile.voip.sdk.callback.VoIP;
import com.mobile.voip.sdk.callback.VoIpCallStateCallBack;
import com.mobile.voip.sdk.callback.VoIpDialCallBack;
import com.mobile.voip.sdk.callback.VoIpInComingCallListener;
import com.mobile.voip.sdk.callback.VoIpInstantConferenceCallBack;
import com.mobile.voip.sdk.callback.VoIpLoginCallBack;
import com.mobile.voip.sdk.callback.VoIpReservationConferenceCallBack;
import com.mobile.voip.sdk.config.VoIpConfig;
import com.mobile.voip.sdk.constants.VoIpConstant;
import com.mobile.voip.sdk.mediaengine.MediaEngine;
import com.suwoit.sip.android.SipJni;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VoIpManager implements IVoiceExecute {
	/**
	 * Static so the context stored by init is visible to every method and callback; it stays null
	 * until init succeeds, and release and destroy skip media-engine teardown while it is null.
	 */
	private static Context mAppContext;
	private static final MyLogger sLogger = MyLogger.getLogger("VoIpManager");

	private static VoIpManager mVoIpManager = null;
	/**
	 * Created lazily by onlogin or by the listener methods, whichever runs first, and never set
	 * back to null here, so the same instance is reused after release and by the next login.
	 */
	private VoIpInit voIpInit = null;
	private NetworkMonitor mNetworkMonitor = null;
	/**
	 * Holds the pending delayed-registration timer so a new schedule callback or clear can cancel
	 * it before it fires.
	 */
	private Timer mRegisterTimer = null;

	private VoIpManager() {
	}

	/**
	 * Returns true, so doLogin always fetches the server configuration before logging in and its
	 * direct onlogin branch is not reached.
	 */
	private static boolean isAppkeyEnvironmentNeedChange() {
		return true;
	}

	public Context getApplicationContext() {
		return mAppContext;
	}

	/**
	 * The unlocked check avoids synchronizing on every call; the locked re-check stops two threads
	 * that both saw null from creating two instances.
	 */
	public static VoIpManager getInstance() {
		if (mVoIpManager == null) {
			synchronized (VoIpManager.class) {
				if (mVoIpManager == null) {
					mVoIpManager = new VoIpManager();
				}
			}
		}
		return mVoIpManager;
	}

	/**
	 * 初始化函数，客户应该首先调用，然后才能执行其它的外部接口
	 * @param context
	 * @param appkey 6位数字后加2位字母
	 * @throws NullPointerException context为空
	 * @throws RuntimeException appkey格式不正确
	 */
	public void init(Context context, String appkey) {
		sLogger.e("init");
		if (context == null) {
			throw new NullPointerException("context 为空");
		}

		// The trimmed key must be exactly six digits followed by two letters: " 123456AB " passes
		// and is stored as "123456ab", while "12345AB" or "123456A1" throw before any state is
		// changed.
		if (TextUtils.isEmpty(appkey) || !appkey.trim().matches("^\\d{6}[a-zA-Z]{2}$")) {
			throw new RuntimeException("app key 传入出错,应该为6位数字后加2位字母");
		}
		mAppContext = context;
		VoIpConfig.appkey = appkey.trim().toLowerCase();
	}

	/**
	 * 登录：先获取服务器配置，成功后再登录
	 * @param params 登录参数map
	 * @param voIpLoginCallBack
	 * @throws NullPointerException
	 */
	public synchronized void doLogin(final Map<String, String> params, final VoIpLoginCallBack voIpLoginCallBack) {
		if (params == null || voIpLoginCallBack == null) {
			throw new NullPointerException("入参为空");
		}

		VoIpConstant.VOIP_PHONE_MODEL = "手机型号:" + Build.MODEL;
		sLogger.e("doLogin");
		// Tears down any previous session (timer, SIP stack, network monitor, conference state,
		// media engine) before the configuration request, so a repeated login starts from scratch
		// even if the request then fails.
		release();
		if (isAppkeyEnvironmentNeedChange()) {
			GetVoipConfigTask task = new GetVoipConfigTask(new VoIP.CallBack() {

				@Override
				public void onSuccess() {

					// Uses the static context saved by init rather than a parameter, so init must
					// have run before doLogin.
					onlogin(mAppContext, params, voIpLoginCallBack);
				}

				@Override
				public void onFailed(int errorNo, String errorMsg) {
					sLogger.e(errorMsg);
					// A configuration failure ends the login here; onlogin and the login task
					// never run.
					voIpLoginCallBack.onLoginFailed(errorNo);
				}
			});
			sLogger.d("GetVoipConfigTask" + VoIpConfig.getServerConfigAddress());
			task.execute(VoIpConfig.getServerConfigAddress());
		} else {
			onlogin(mAppContext, params, voIpLoginCallBack);
		}

	}

	/**
	 * @param context
	 * @param params
	 * @param voIpLoginCallBack
	 */
	private void onlogin(final Context context, final Map<String, String> params, final VoIpLoginCallBack voIpLoginCallBack) {
		// Existing objects are reused; clear nulls the monitor but not voIpInit, so after release
		// only the monitor is rebuilt.
		if (mNetworkMonitor == null)
			mNetworkMonitor = new NetworkMonitor(context);
		if (voIpInit == null) {
			sLogger.d("new VoIpInit()");
			voIpInit = new VoIpInit();
		}
		RegisterSchdule.SchduleCallBack callBack = new RegisterSchdule.SchduleCallBack() {

			@Override
			public void schduleCallBack() {
				if (voIpInit != null) {
					// 开启voip线程，两分钟后开始注册调度
					voIpInit.startThread();
					// Cancels a timer left by an earlier schedule callback so only one delayed
					// registration is pending at a time.
					if (mRegisterTimer != null)
						mRegisterTimer.cancel();
					Timer timer = new Timer();
					mRegisterTimer = timer;
					// The delay is 120 * 1000 ms, so register scheduling starts two minutes after
					// the VoIP thread is started.
					timer.schedule(new TimerTask() {

						@Override
						public void run() {
							if (context != null)
								voIpInit.startRegisterSchdule(context);
						}
					}, 120 * 1000);

				}
			}
		};

		// The task receives the schedule callback; the thread start and delayed registration above
		// happen only when the task invokes it.
		VoIpLoginTask loginTask = new VoIpLoginTask(context, params, voIpLoginCallBack, callBack);
		loginTask.execute("");
	}

	/**
	 * A null listener throws; VoIpInit is created here if login has not yet done so, so the
	 * incoming-call listener can be set before doLogin.
	 */
	public void addInComingCallListener(VoIpInComingCallListener mVoIpReceiveCall) {
		if (mVoIpReceiveCall == null)
			throw new NullPointerException("回调接口不能为null");
		if (voIpInit == null)
			voIpInit = new VoIpInit();
		voIpInit.setVoIpReceiveCallCallBack(mVoIpReceiveCall);
	}

	/**
	 * 
	 * 添加通话的回调监听
	 * @param callBack
	 * @throws NullPointerException
	 */
	public void addCallStateListener(VoIpCallStateCallBack callBack) {
		if (callBack == null)
			throw new NullPointerException("回调接口不能为null");
		if (voIpInit == null)
			voIpInit = new VoIpInit();
		// Same lazy creation as for the incoming-call listener; onlogin later reuses this VoIpInit
		// with its listeners.
		voIpInit.addVoIpCallStateCallBack(callBack);
	}

	/**
	 * 移除监听接口
	 * 
	 * @param callBack
	 */
	public void removeCallStateListener(VoIpCallStateCallBack callBack) {
		// Does nothing if no VoIpInit exists yet, since no listener could have been added.
		if (voIpInit != null)
			voIpInit.removeCallStateListener(callBack);
	}

	/**
	 * 拒绝切换为视频通话
	 */
	public void refuseToVideo() {
		sLogger.d("refuseToVideo");
		// First argument 1 refuses and 0 (in agreeToVideo) accepts; both act on the current
		// talking channel.
		SipJni.AcceptOrNot(1, MediaEngineManager.getInstance().getCurrentTalkingChannel());
	}

	/**
	 * 同意切换为视频通话
	 * 
	 * @param mFloatLayout
	 *            : local view
	 * @param mFullScreenLayout
	 *            : remote view
	 */
	public void agreeToVideo(RelativeLayout mFloatLayout, RelativeLayout mFullScreenLayout) {
		// 保存local view、remote view的容器
		MediaEngine meg = MediaEngineManager.getEngine();
		// The containers are stored in the engine before accepting, so the video views have a
		// place to go once the switch happens.
		meg.initSwitchLayout(mFloatLayout, mFullScreenLayout);
		SipJni.AcceptOrNot(0, MediaEngineManager.getInstance().getCurrentTalkingChannel());
	}

	/**
	 * switch the current audio call to video
	 * 
	 * @param mFloatLayout
	 *            : local view
	 * @param mFullScreenLayout
	 *            :remote view
	 */
	public void switchToVideo(RelativeLayout mFloatLayout, RelativeLayout mFullScreenLayout) {
		// 保存local view、remote view的容器
		MediaEngine meg = MediaEngineManager.getEngine();
		meg.initSwitchLayout(mFloatLayout, mFullScreenLayout);
		// Mode 1 requests video and mode 0 (switchToAudio) requests audio on the current talking
		// channel; the native result is only logged.
		int result = SipJni.SwitchAudioVideo(1, MediaEngineManager.getInstance().getCurrentTalkingChannel());
		sLogger.e("switchToAudio,result:" + result);
	}

	/**
	 * switch the current video call to audio
	 */
	public void switchToAudio() {
		int result = SipJni.SwitchAudioVideo(0, MediaEngineManager.getInstance().getCurrentTalkingChannel());
		sLogger.e("switchToAudio,result:" + result);
	}

	/**
	 * 初始化VoiceEngine中的VideoEngineConfig
	 * @param mFloatLayout 放置local view的容器
	 * @param mFullScreenLayout 放置remote view的容器
	 */
	public void initCameraConfig(RelativeLayout mFloatLayout, RelativeLayout mFullScreenLayout) {
		if (mFullScreenLayout == null || mFloatLayout == null) {
			throw new NullPointerException("view should not be null");
		}
		sLogger.e("initCameraConfig");
		MediaEngineManager.getInstance().initCameraConfig(mFloatLayout, mFullScreenLayout);
	}

	/**
	 * Swap local view and remote view
	 */
	public int swapLocalAndRemoteView() {
		return MediaEngineManager.getEngine().swapLocalAndRemoteView();
	}

	/**
	 * switch camera
	 */
	public int toggleLocalCamera() {
		return MediaEngineManager.getEngine().toggleLocalCamera();
	}

	/**
	 * @param cameraIndex 0：后置摄像头，1：前置摄像头
	 */
	public int switchCameraDevice(int cameraIndex) {
		// Only 0 (back) and 1 (front) are accepted; any other index throws instead of reaching the
		// engine.
		if (cameraIndex != 0 && cameraIndex != 1) {
			throw new IllegalStateException("Illegal camera index " + cameraIndex + " , only CameraInfo.CAMERA_FACING_BACK(0) or CameraInfo.CAMERA_FACING_FRONT(1)");
		}
		return MediaEngineManager.getEngine().switchCameraDevice(cameraIndex);
	}

	/**
	 * @param nIndex,有效值为0-3
	 * @return -2 the index beyond (0~3)
	 */
	public int setCallVideoResolutionType(int nIndex) {
		int nRet = -2;
		// Out-of-range indexes return -2 without touching the engine. Otherwise the index maps 0
		// to Basic, 1 to Standard, 2 to High and 3 to Super (for example, 2 selects
		// ResolutionTypeHigh), and the engine's result is returned.
		if (nIndex < 0 || nIndex > 3) {
			return nRet;
		}

		MediaEngine.CamResolutionType videoType = MediaEngine.CamResolutionType.ResolutionTypeBasic;
		if (nIndex == 0) {
			videoType = MediaEngine.CamResolutionType.ResolutionTypeBasic;
		} else if (1 == nIndex) {
			videoType = MediaEngine.CamResolutionType.ResolutionTypeStandard;
		} else if (2 == nIndex) {
			videoType = MediaEngine.CamResolutionType.ResolutionTypeHigh;
		} else {
			videoType = MediaEngine.CamResolutionType.ResolutionTypeSuper;
		}
		nRet = MediaEngineManager.getEngine().setCallVideoResolutionType(videoType);
		return nRet;
	}

	/**
	 * 自由呼叫 （互联网或短号）
	 * @param number 呼叫的号码
	 * @param voIpDialCallBack 呼叫回调接口
	 * @throws NullPointerException
	 */
	@Override
	public void call(String number, VoIpDialCallBack voIpDialCallBack) {
		// Plain audio call: call type 0 with no priority.
		call(number, 0, null, voIpDialCallBack);
	}

	/**
	 * 获取呼叫通道的优先级
	 */
	public String getCallPriority(int Channel) {
		return SipJni.GetCallPriority(Channel);
	}

	/**
	 * 自由呼叫 （互联网或短号）带有优先级
	 * @param number 呼叫的号码
	 * @param priority 优先级
	 * @param voIpDialCallBack 呼叫回调接口
	 * @throws NullPointerException
	 */
	public void call(String number, String priority, VoIpDialCallBack voIpDialCallBack) {
		call(number, 0, priority, voIpDialCallBack);
	}

	/**
	 * 外呼接口
	 * @param tel 外呼的目标号码
	 * @param callType 通话类型
	 * @param priority 优先级，不带优先级时传null
	 */
	private static int sipCallout(String tel, int callType, String priority) {
		int result = 0;
		// A null priority selects the plain callout; any other value, even an empty string, uses
		// the priority variant. The leading 0 is passed unchanged to both native calls.
		if (priority == null) {
			result = SipJni.callout(0, tel, callType);
		} else {
			sLogger.e("带有优先级的call，优先级：" + priority);
			result = SipJni.CallOutWithCallPriority(0, tel, callType, priority);
		}
		return result;
	}

	/**
	 * Shared by every dialing entry point: callType 0 is audio, 1 is video and 2 is a conference
	 * join. A null callback throws, while bad numbers and native failures are reported through the
	 * callback with codes 1 and 2.
	 */
	private static void call(String tel, int callType, String priority, VoIpDialCallBack voIpDialCallBack) {
		if (voIpDialCallBack == null) {
			throw new NullPointerException("voIpDialCallBack回调接口传入出错,不能为null");
		}

		// The whole number must consist of '+', digits, letters or '_': "+8613800" passes, while
		// "138 0000" (space) or an empty string report error 1 without dialing.
		if ((TextUtils.isEmpty(tel) || !tel.matches("[+0-9A-Za-z_]*$"))) {
			voIpDialCallBack.onHandleDialError(1);
			return;
		}

		
		sLogger.e("voip call:" + StringUtils.getStringWithAppkey(tel));
		// The number passes through StringUtils.getStringWithAppkey before it is dialed or logged.
		int result = sipCallout(StringUtils.getStringWithAppkey(tel), callType, priority);

		// A native result of 0 means success. The recorded call type is video 1V1 only for
		// callType 1, so a conference join (type 2) is recorded as audio 1V1.
		if (result == 0) {
			voIpDialCallBack.onHandleDialSuccess();
			if (callType == 1) {
				MediaEngineManager.getInstance().setCurrentCallType(VoIP.CallType.TYPE_VIDEO_1V1, true);
			} else {
				MediaEngineManager.getInstance().setCurrentCallType(VoIP.CallType.TYPE_AUDIO_1V1, false);
			}
		} else {
			sLogger.w("call failed:" + StringUtils.getStringWithAppkey(tel));
			voIpDialCallBack.onHandleDialError(2);
		}
	}

	/**
	 * 视频呼叫
	 * @param number 要外呼的号码
	 * @param voIpDialCallBack
	 */
	public void makeVideoCall(String number, VoIpDialCallBack voIpDialCallBack) {
		sLogger.e("makeVideoCall");
		call(number, 1, null, voIpDialCallBack);
	}

	/**
	 * 加入会议，流程同呼叫，使用会议呼叫类型
	 * @param mtelWithConfNo 会议号码
	 * @param voIpDialCallBack
	 */
	public void joinConference(String mtelWithConfNo, VoIpDialCallBack voIpDialCallBack) {
		sLogger.e("joinConference");
		call(mtelWithConfNo, 2, null, voIpDialCallBack);
	}

	/**
	 * 接听来电，若与当前通话的Channel不同则先挂断当前通话
	 * @param currentTalkingChannel--要接听的Channel
	 */
	@Override
	public void pickUpCall(int currentTalkingChannel) {
		sLogger.e("接听 pickUpCall,channel is :" + currentTalkingChannel);
		// Only one talking channel is kept. With current 0, answering 1 runs hangup(0), clears
		// conference members, then pickup(1); answering the current channel just picks it up.
		int oldChannel = MediaEngineManager.getInstance().getCurrentTalkingChannel();
		if (currentTalkingChannel != oldChannel) {
			sLogger.e("挂断上一次通话,TalkingChannel:" + oldChannel);
			SipJni.hangup(oldChannel);
			ConferenceEventManager.getInstance().clearMembers();
		}
		int pickpuResult = SipJni.pickup(currentTalkingChannel);
		sLogger.e("pickup result :" + pickpuResult + ",channel:" + currentTalkingChannel);
	}

	/**
	 * @param isMute --是否静音
	 */
	@Override
	public void setMute(boolean isMute) {
		MediaEngineManager.getInstance().setMute(isMute);
	}

	private void clear() {
		// Teardown order: cancel the pending registration, stop status checks and quit the SIP
		// stack, then destroy the network monitor and conference state. SIP quit runs only when a
		// VoIpInit exists.
		if (mRegisterTimer != null) {
			mRegisterTimer.cancel();
			mRegisterTimer = null;
		}
		if (voIpInit != null) {
			voIpInit.stopCheckVoIpStatus();
			SipJni.quit();
		}
		if (mNetworkMonitor != null) {
			mNetworkMonitor.destory();
			mNetworkMonitor = null;
		}
		ConferenceEventManager.getInstance().destroy();
	}
	
	@Override
	public void hangUpCall(int currentTalkingChannel) {
		sLogger.e("挂断 hangUpCall begin ，channel is :" + currentTalkingChannel);
		// Media disposal and member clearing happen only for the current talking channel; any
		// other channel is just hung up natively.
		if (currentTalkingChannel == MediaEngineManager.getInstance().getCurrentTalkingChannel()) {
			MediaEngineManager.getInstance().disposeMediaEngine();
			ConferenceEventManager.getInstance().clearMembers();
		}
		int result = SipJni.hangup(currentTalkingChannel);
		sLogger.e("挂断 hangUpCall done ，channel is :" + currentTalkingChannel + " ,result:" + result);
	}

	/**
	 * Unlike release, which only disposes the media engine before a new login, this destroys
	 * MediaEngineManager state, and only once init has stored a context.
	 */
	public void destroy() {
		sLogger.e("destroy");
		clear();
		if (mAppContext != null) {
			MediaEngineManager.getInstance().destroy();
		}
	}

	private void release() {
		clear();
		if (mAppContext != null) {
			MediaEngineManager.getInstance().disposeMediaEngine();
		}
	}

	/**
	 * 创建即时会议
	 * @param voIpInstantConferenceCallBack
	 * @param conferenceSubject
	 * @param conferenceMembers
	 */
	@Override
	public void createInstantConference(VoIpInstantConferenceCallBack voIpInstantConferenceCallBack, String conferenceSubject, List<String> conferenceMembers) {
		sLogger.e("createInstantConference");
		// Conference type 3 with start time "0"; reservations use type 2 with a validated start
		// time and a duration.
		ConferenceUtil.createConference(voIpInstantConferenceCallBack, 3, conferenceSubject, conferenceMembers, "0", null);
	}

	@Override
	public void createReservationConference(VoIpReservationConferenceCallBack voIpReservationConferenceCallBack, String conferenceSubject, List<String> conferenceMembers, Map<String, Integer> reservationTime, int duration) {
		// A null or empty map is reported through the callback. Each of year, month, day, hour and
		// minute must be present, because unboxing a missing key throws NullPointerException.
		if (reservationTime == null || reservationTime.size() <= 0) {
			voIpReservationConferenceCallBack.onError("输入map年月日时分属性值为空");
			return;
		}
		int year = reservationTime.get("year");
		int month = reservationTime.get("month");
		int day = reservationTime.get("day");
		int hour = reservationTime.get("hour");
		int minute = reservationTime.get("minute");
		// Years from 2037 on are rejected before the date is validated.
		if (year >= 2037) {
			 voIpReservationConferenceCallBack.onError("预约年份不能是2037年或之后");
			 return;
		}
		
		
		//判断时间合法性
		final String dataDescription = new StringBuilder(String.valueOf(StringUtils.single2Double(year))).append("-").append(StringUtils.single2Double(month)).append("-").append(StringUtils.single2Double(day)).append(" ").append(StringUtils.single2Double(hour)).append(":").append(StringUtils.single2Double(minute)).toString();
		// The fields are joined as year-month-day hour:minute, each through single2Double.
		// checkValidDate returns null for an invalid result; otherwise its value becomes the start
		// time passed on with the duration.
		String startTime = StringUtils.checkValidDate(dataDescription);
		if (startTime == null) {
			 voIpReservationConferenceCallBack.onError("输入map中年月日时分属性值有误");
			 return;
		}
		sLogger.e("createReservationConference");
		ConferenceUtil.createConference(voIpReservationConferenceCallBack, 2, conferenceSubject, conferenceMembers, startTime, duration, null);
	}
	
	/**
	 * 发送DTMF
	 * @param keyCode 0-9、*、#对应的按键码
	 */
	@Override
	public synchronized void sendDTMF(int keyCode) {
		// Only keys 0–9, * and # are converted by converToAscii and sent with first argument 0;
		// any other key is logged and dropped. The method is synchronized, so concurrent calls
		// send one tone at a time.
		if ((keyCode >=KeyEvent.KEYCODE_0 && keyCode <=KeyEvent.KEYCODE_9) || keyCode ==KeyEvent.KEYCODE_STAR || keyCode==KeyEvent.KEYCODE_POUND) {
			int result_code =ConferenceUtil.converToAscii(keyCode);
			SipJni.sendDtmf(0, result_code);
		} else {
			sLogger.e("keyCode is incorrect");
		}
	
	}

	public void queryConferenceStatus(String conference_accessCode, QueryConferenceStatusBack queryConferenceStatusBack){
		// An empty access code or a null callback throws IllegalArgumentException before any query
		// is made.
		if (TextUtils.isEmpty(conference_accessCode)||queryConferenceStatusBack == null) {
			throw new IllegalArgumentException("param is illegalArgument ");
		}
		ConferenceUtil.queryConferenceStatus(queryConferenceStatusBack,conference_accessCode);
	}
	
	/**
	 * Conference listeners are held by ConferenceEventManager, whose destroy is called from clear
	 * on both release and destroy.
	 */
	public void addConferenceUpdateListener(VoIP.OnMemberUpdatedListener callBack) {
		ConferenceEventManager.getInstance().addConferenceUpdateListener(callBack);
	}
	public void setConferenceEndListener(VoIP.OnConferenceEndListener callBack) {
		ConferenceEventManager.getInstance().setConferenceEndListener(callBack);
	}
	
	public void removeConferenceUpdateListener(VoIP.OnMemberUpdatedListener callBack) {
		ConferenceEventManager.getInstance().removeConferenceUpdateListener(callBack);
	}
	
	public void inviteMembersToConference(int conferenceNumber, List<String> memberList, VoIP.CallBack callBack) {
		sLogger.e("inviteMembersToConference");
		ConferenceUtil.inviteMembersToConference(conferenceNumber, memberList, callBack);
	}
	
	public void kickMemberFromConference(int conferenceNumber, String member, VoIP.CallBack callBack) {
		sLogger.e("kickMemberFromConference");
		ConferenceUtil.kickMemberFromConference(conferenceNumber, member, callBack);
	}

	private int getOtherChannel(){
		// Returns the low bit of the current talking channel: 0 or 2 give 0, 1 or 3 give 1.
		int ch = MediaEngineManager.getInstance().getCurrentTalkingChannel();
		return ch&1;
	}
	
	@Override
	public void pickUpCall() {

		// When the returned channel equals the current one (current 0 or 1), pickUpCall answers it
		// without hanging anything up first.
		pickUpCall(getOtherChannel());
	}

	@Override
	public void hangUpCall() {

		// Always targets channel 0; the media engine is disposed only if 0 is the current talking
		// channel.
		hangUpCall(0);
	}
	
}
