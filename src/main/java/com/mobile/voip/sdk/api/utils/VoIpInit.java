/*
 * Watches the SIP call state of channel 0 and turns each change into media-engine actions and
 * listener callbacks. init starts a daemon thread that polls VoIpConstant.getCurrentCallState
 * every 100 ms and calls onCallStateChanged whenever the value differs from the last one. That
 * method handles the state, sometimes through mHandler on the main thread, and usually then passes
 * it to notifyObservers, which maps state codes to VoIpCallStateCallBack methods. Incoming calls
 * go only to the single VoIpInComingCallListener. stopCheckVoIpStatus ends polling, stops the
 * register schedule and drops all state callbacks, so callbacks must be added again after
 * startThread.
 */
package com.mobile.voip.sdk.api.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mobile.voip.sdk.api.VoIpManager;
import com.mobile.voip.sdk.callback.VoIP;
import com.mobile.voip.sdk.callback.VoIpCallStateCallBack;
import com.mobile.voip.sdk.callback.VoIpInComingCallListener;
import com.mobile.voip.sdk.config.VoIpConfig;
import com.mobile.voip.sdk.constants.VoIpConstant;
import com.mobile.voip.sdk.mediaengine.MediaEngine;
import com.mobile.voip.sdk.model.AccountSave;
import com.solnedex.workbench.common.utils.MyLogger;
import com.suwoit.sip.android.SipJni;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VoIpInit {
	/**
	 * CHANNEL_ONE is the only channel the polling loop reads.
	 */
	public static final int CHANNEL_ONE=0;
	public static final int CHANNEL_TWO=1;
    private final static MyLogger sLogger = MyLogger.getLogger("VoIpInit");

	private VoIpInComingCallListener mInComingCallListener = null;// 来电通知回调接口
    private RegisterSchdule mRegisterSchduleThread = null;// 重新计算注册的间隔
    /**
     * A copy-on-write list lets notifyObservers iterate on the polling thread while callbacks are
     * added or removed from other threads.
     */
    private List<VoIpCallStateCallBack> mCallBackList = new CopyOnWriteArrayList<>();// 通话过程中状态回调接口
    /**
     * Both fields are volatile because stopCheckVoIpStatus and startThread write them from another
     * thread while the polling loop reads them on every cycle.
     */
    private volatile Thread mDaemonThread = null;//守护线程
    private volatile boolean mStop = false;

    /**
     * Message codes for mHandler. Each one moves media-engine work or a hang-up from the polling
     * thread to the main looper.
     */
    private static final int MEDIAENGINE_START_WITH_VIDEO = 100;
    private static final int INIT_AUDIO_ONLY = 101;
    private static final int INIT_AUDIO_AND_VIDEO = 102;
    private static final int CAMERA_START_PREVIEW = 103;
    private static final int ACTION_HANGUP = 104;
    private static final int SWITCH_RESULT = 105;
    /**
     * Compared with SipJni.GetCallMediaType results: 0 means audio and 1 means video.
     */
    private static final int CALL_SWITCH_FOLLOWING_STATE_AUDIO = 0;
    private static final int CALL_SWITCH_FOLLOWING_STATE_VIDEO = 1;

    public VoIpInit() {
    }

    public void setVoIpReceiveCallCallBack(VoIpInComingCallListener mCallBack) {
        this.mInComingCallListener = mCallBack;
    }

    public void addVoIpCallStateCallBack(VoIpCallStateCallBack mCallBack) {
        if (mCallBack != null) {
            this.mCallBackList.add(mCallBack);
        }
    }

    public void removeCallStateListener(VoIpCallStateCallBack mCallBack) {
        if (mCallBack != null) {
            this.mCallBackList.remove(mCallBack);
        }
    }

    private String getIncomingNumber(int channel) {
        return SipJni.GetCallerDisplayName(channel);
    }

    private int getCallerPhoneStatus(int channel) {
        return SipJni.CallReasonGet(channel);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MEDIAENGINE_START_WITH_VIDEO:
                    MediaEngineManager.getInstance().startMediaEngine(false,true, msg.arg1);
                    break;
                case INIT_AUDIO_ONLY:
                    MediaEngineManager.getInstance().initMediaEngine(true,false);
                    break;
                case INIT_AUDIO_AND_VIDEO:
                    MediaEngineManager.getInstance().initMediaEngine(false,false);
                    break;
                case CAMERA_START_PREVIEW:
                    MediaEngineManager.getInstance().startCamera();
                    break;
                case ACTION_HANGUP:
                    VoIpManager.getInstance().hangUpCall(msg.arg1);// 挂断
                    break;
                case SWITCH_RESULT:
                    // arg2 holds the media type the call switched to, and arg1 holds the channel.
                    int mWhichAudioOrVideoAccepted = msg.arg2;
                    MediaEngine mMediaEngine = MediaEngineManager.getEngine();
                    if (mWhichAudioOrVideoAccepted == CALL_SWITCH_FOLLOWING_STATE_AUDIO) {
                        // 切换到音频，首先关闭视频的相关流程
                        if (mMediaEngine.isSendVideo() || mMediaEngine.isReceiveVideo()) {
                            mMediaEngine.setReceiveVideo(false);
                            // 把视频通道关了
                            mMediaEngine.switchToAudio();// 切换到音频
                        }
                    } else if (mWhichAudioOrVideoAccepted == CALL_SWITCH_FOLLOWING_STATE_VIDEO) { // 切换到视频
                        // 把音频关掉，切换到视频之后
                        if (MediaEngineManager.getInstance().getCurrentCallType().nativeInt == VoIP.CallType.TYPE_AUDIO_1V1.nativeInt) {
                            MediaEngineManager.getInstance().setCurrentCallType(VoIP.CallType.TYPE_VIDEO_1V1, false);
                            mMediaEngine.setReceiveVideo(true);
                            mMediaEngine.setAudio(false);
                            MediaEngineManager.getInstance().initMediaEngine(false,true);
                            MediaEngineManager.getInstance().startMediaEngine(false, false, msg.arg1);
                        } else{
                            mMediaEngine.setReceiveVideo(true);
                            mMediaEngine.switchToVideo();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * 获取来电类型
     */
    private VoIP.CallType getIncomingCallType(String tel,int ch) {
        VoIP.CallType mCallType;
        int type = SipJni.GetCallMediaType(ch);
        int oneOrMore = SipJni.NormalCallOrConference(ch);
        // Each media type and normal/conference pair gets its own code: type 1 with oneOrMore 0
        // gives 2, and type 0 with oneOrMore 1 gives 1.
        mCallType = VoIP.CallType.fromInt((type * 2) + oneOrMore);
        return mCallType;
    }

    /**
     * 处理来电逻辑
     * @param channel
     */
    private void handleInComingCall(int channel){
        String tel = getIncomingNumber(channel);
        if(!TextUtils.isEmpty(tel)&&tel.endsWith(VoIpConfig.appkey)){
            // replace removes every occurrence of the appkey, not only the trailing one.
            tel = tel.replace(VoIpConfig.appkey, ""); // 去掉号码中的appkey
        }
        VoIP.CallType callType = getIncomingCallType(tel,channel);
        MediaEngineManager.getInstance().setCurrentCallType(callType, false);// 设置当前通话的类型
        sLogger.e(AccountSave.account+"收到来电:" + tel + ", 类型" + callType+", channel is :"+channel);
        // The listener is non-null here because onCallStateChanged checks it before calling this
        // method.
        mInComingCallListener.onInComingCall(tel, callType, channel);// 来电消息
    }

    /**
     * 处理求话消息
     */
    private void handleCallProceeding(){
        //召叫
    }

    /**
     * 处理振铃消息
     */
    private void handleCallAlerting(){
        // 判断是否是视频外呼，只有这个视频
        if (MediaEngineManager.getInstance().isVideoOutGoing()) {
            // Both messages go to the same handler, so the engine is initialized before the camera
            // preview starts.
            mHandler.sendEmptyMessage(INIT_AUDIO_AND_VIDEO);
            mHandler.sendEmptyMessage(CAMERA_START_PREVIEW);
        }
    }
    /**
     * 处理接通通话逻辑
     * @param channel
     */
    private void handleCallAnswered(int channel){
        MediaEngineManager.getInstance().setCurrentTalkingChannel(channel);
        VoIP.CallType callType =  MediaEngineManager.getInstance().getCurrentCallType();
        // Audio calls are set up directly on the polling thread. Video calls are set up through
        // mHandler on the main thread.
        if (callType == VoIP.CallType.TYPE_AUDIO_1V1 || callType == VoIP.CallType.TYPE_AUDIO_CONFERENCE) {
            MediaEngineManager.getInstance().initMediaEngine(true,false);
            MediaEngineManager.getInstance().startMediaEngine(true,true,channel);
            // 如果是音频的话直接把视频关闭
            if (MediaEngineManager.getEngine().isVideoInited()) {
                MediaEngineManager.getEngine().stopVie();
            }
        } else {
            // A video outgoing call was already initialized at the alerting state, so only the
            // start is posted here.
            if (!MediaEngineManager.getInstance().isVideoOutGoing()) {
                mHandler.sendEmptyMessage(INIT_AUDIO_AND_VIDEO);
            }
            Message msg = mHandler.obtainMessage(MEDIAENGINE_START_WITH_VIDEO);
            msg.arg1 = channel;
            msg.sendToTarget();
        }
        //accept phone with mute status
        if(MediaEngineManager.getInstance().getSetMuteStatusBeforeAnswered()){
            VoIpManager.getInstance().setMute(true);
        }
    }

    /**
     * 处理server alarm voice
     * @param channel
     */
    private void receiveServerAlarmVoice(int channel){
        // Video sending and receiving are switched off before the audio-only init, so the prompt
        // tone plays over audio alone.
        MediaEngineManager.getEngine().setReceiveVideo(false);
        MediaEngineManager.getEngine().setSendVideo(false);
        MediaEngineManager.getInstance().initMediaEngine(true,false);
        MediaEngineManager.getInstance().startMediaEngine(true,true,channel);
        sLogger.d("linphone start voice end");
    }


    /**
     * 处理网络接口监听
     *
     * @param newState
     * @param channel 频道
     */
    private void onCallStateChanged(int newState, int oldState, int channel) {
        // Sent to notifyObservers as the failure reason for state 4, the new media type for state
        // 17, and 0 for every other state.
        int mCallerStatus = 0; //主叫接通码，也就是通话是否失败的原因码;

        switch (newState) {
            case 5://通话振铃中
                sLogger.w("CALL_STATE_ALERTING,当前手机振铃中");
                handleCallAlerting();
                break;
            case 3: //通话中
                sLogger.w("CALL_STATE_ANSWERED,当前手机通话中");
                handleCallAnswered(channel);
                break;
            case 2://来电
                if (mInComingCallListener != null) {
                    // Returning here skips notifyObservers, so state callbacks never see an
                    // incoming call. With no listener set, the state falls through to
                    // notifyObservers, which has no case for 2.
                    handleInComingCall(channel);
                    return;
                }
                break;
            case 1: //正在拨打电话
                sLogger.w("CALL_STATE_PROCEEDING,当前手机拨打电话中");
                handleCallProceeding();
                break;
            case 4: //通话失败
                // A failure straight after an incoming call is hung up on the polling thread and
                // no observer is notified. Any other failure reads the reason code and posts the
                // hang-up to the main thread.
                if (oldState == 2) { //来电失败
                    sLogger.d("来电中，but then currentState become pending，后台挂断");
                    VoIpManager.getInstance().hangUpCall(channel);
                    return;
                } else {
                    mCallerStatus = getCallerPhoneStatus(channel);
                    sLogger.d("非来电中，then currentState is pending ,挂断");
                    Message hangupMsg = mHandler.obtainMessage(ACTION_HANGUP);// 挂断
                    hangupMsg.arg1 = channel;
                    hangupMsg.sendToTarget();
                }
                break;
            /**
             * 收到音视频切换，根据获取的type判断是音频0 还是视频1，
             * 需要时执行AcceptOrNot(0,channel)应答对方。
             */
            case 15:
                int callerNextCallType = SipJni.GetCallMediaType(channel);
                sLogger.w("CALL_REBUILD 音频(0)或者视频(1) ,callerNextCallType:" + callerNextCallType);
                // A request that matches the current media is accepted here without notifying
                // anyone. An audio request during video is also accepted silently below. Only a
                // video request during audio reaches notifyObservers, which leaves accepting it to
                // onReceiveCallSwitch.
                if (callerNextCallType == CALL_SWITCH_FOLLOWING_STATE_VIDEO// 判断收到呼叫的类型
                        && MediaEngineManager.getEngine().isReceiveVideo()) {
                    // 收到网络的切换，下一个是视频，当前在视频通话中，不用走下面的观察者模式
                    SipJni.AcceptOrNot(0, channel);
                    sLogger.w("收到网络的切换，下一个是视频，当前在视频通话中，不用走下面的观察者模式");
                    return;
                } else if (callerNextCallType == CALL_SWITCH_FOLLOWING_STATE_AUDIO// 判断收到呼叫的类型
                        && !MediaEngineManager.getEngine().isReceiveVideo()) {
                    // 收到网络的切换，下一个是音频，当前在音频通话中，不用走下面的观察者模式
                    SipJni.AcceptOrNot(0, channel);
                    sLogger.w("收到网络的切换，下一个是音频，当前在音频通话中，不用走下面的观察者模式");
                    return;
                } else {
                    sLogger.d("收到音视频的切换，下一个是切换至音频(0)或者视频(1)。 Get the callerNextCallType："
                            + callerNextCallType);
                    if (callerNextCallType == CALL_SWITCH_FOLLOWING_STATE_AUDIO) {// 判断收到呼叫的类型
                        SipJni.AcceptOrNot(0, channel);
                        return;
                    }
                    break;
                }
            case 17:
                // This reuses the variable declared under case 15, since all switch cases share
                // one scope, but reads a fresh value.
                callerNextCallType = SipJni.GetCallMediaType(channel);
                sLogger.w("RESULT，音频(0)或者视频(1)。 callerNextCallType：" + callerNextCallType);
                Message switchResultMsg = mHandler.obtainMessage(SWITCH_RESULT);
                switchResultMsg.arg1 = channel;
                switchResultMsg.arg2 = callerNextCallType;
                switchResultMsg.sendToTarget();
                // The new media type travels as callerStatus to onCallSwitchResult.
                mCallerStatus = callerNextCallType;
                break;
            case 12: // 播放呼叫提示音
                sLogger.d("呼叫提示音");
                receiveServerAlarmVoice(channel);
                break;
            default:
                break;
        }
        // Reached only by states that did not return early.
        notifyObservers(newState, mCallerStatus, channel);
    }

    /**
     * 初始化检测状态线程
     */
    public void init() {
        sLogger.w("启动线程检测状态");
        mDaemonThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 每100ms轮询通道0的通话状态，状态变化时回调
                int oldOne = 0;
                // mStop, or this thread no longer being mDaemonThread, ends the loop. Both are
                // checked once per 100 ms cycle, so stopping takes up to that long.
                while (true && !mStop && mDaemonThread == Thread.currentThread()) {
                    int currentOne = VoIpConstant.getCurrentCallState(CHANNEL_ONE);
                    if (currentOne != oldOne) {
                        sLogger.w("current one:" + currentOne + ",last one: " + oldOne);
                        // Only values seen at the 100 ms samples are handled. A state that begins
                        // and ends between two polls is never seen, and each change is handled
                        // once.
                        onCallStateChanged(currentOne, oldOne, CHANNEL_ONE);
                        oldOne = currentOne;
                    }
                    try {
                        // An interrupt only shortens the sleep. The loop still ends only through
                        // mStop or by the thread being replaced.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        // As a daemon thread, the poller does not keep the process alive on its own.
        mDaemonThread.setDaemon(true);
        mDaemonThread.start();
    }

    /**
     * 停止检测状态
     */
    public void stopCheckVoIpStatus() {
        this.mStop = true;
        // Clearing mDaemonThread also ends the loop through its identity check. Callbacks are
        // cleared here, so they must be added again after a restart.
        this.mDaemonThread = null;
        if (this.mRegisterSchduleThread != null) {
            this.mRegisterSchduleThread.stopSchdule();
        }
        this.mRegisterSchduleThread = null;
        this.mCallBackList.clear();
    }

    /**
     * 开启检测状态
     */
    public void startThread() {
        this.mStop = false;
        // init replaces mDaemonThread, so any older loop still running exits at its next check and
        // only the newest thread polls.
        init();
    }

    /**
     * 状态更新
     *
     * @param status      状态码
     * @param callerStatus 主叫接通码/切换结果
     * @param channel     频道
     */
    private void notifyObservers(int status, int callerStatus, int channel) {
        sLogger.e("notifyObservers, currentstatus:" + status + ",callerStatus:" + callerStatus + " ,channel:" + channel + ",mCallBackList.size:" + mCallBackList.size());
        for (VoIpCallStateCallBack mCallBack : mCallBackList) {

            if (mCallBack == null) {
                continue;
            }
            // State 2 and any other unlisted code call nothing on the callbacks.
            switch (status) {
                case 0:
                    sLogger.d("通道空闲" + status);
                    mCallBack.onCallReleased(channel);
                    break;
                case 1:
                    sLogger.d("主叫呼出等待" + status);
                    mCallBack.onCallProceeding(channel);
                    break;
                case 5:
                    sLogger.d("通话铃声" + status);
                    mCallBack.onCallAlerting(channel);
                    break;
                case 4:
                    sLogger.e("=======pending and callerStatu is:" + callerStatus);
                    sLogger.d("通话失败" + status);
                    // A zero reason from CallReasonGet means no failure callback is made for this
                    // state.
                    if (callerStatus != 0) {
                        mCallBack.onMakeCallFailed(channel, callerStatus);
                    }
                    break;
                case 3:
                    sLogger.d("接通电话" + status);
                    mCallBack.onCallAnswered(channel);
                    break;
                case 12:
                    sLogger.d("停止通话铃声" + status);
                    mCallBack.onStopCallAlerting(channel);
                    break;
                case 15:// 收到呼叫类型 audio(0) 或者video(1)
                    mCallBack.onReceiveCallSwitch(channel);
                    break;
                case 17:// 收到切换之后的类型
                    mCallBack.onCallSwitchResult(channel, callerStatus);
                    break;
            }
        }
    }

    public void startRegisterSchdule(Context context) {
        // Any running schedule is stopped before the new one starts, so only one runs at a time.
        if (mRegisterSchduleThread != null) {
            mRegisterSchduleThread.stopSchdule();
            mRegisterSchduleThread = null;
        }
        mRegisterSchduleThread = new RegisterSchdule(context);
        mRegisterSchduleThread.startSchdule();
    }
}
