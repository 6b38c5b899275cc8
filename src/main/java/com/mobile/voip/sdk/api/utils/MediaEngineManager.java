/*
 * Owns the process-wide MediaEngine and sets it up for a call. initMediaEngine applies audio and
 * optional video parameters; startMediaEngine then applies the remote codecs and remote addresses
 * that SipJni reports for a channel, and starts the engine only if every address was found. A
 * private HandlerThread worker registers the native media engine context when the manager is built
 * and, on destroy, unregisters it and quits. The engine is a static field created lazily by
 * getEngine and released by disposeMediaEngine, both under the class lock. Call type, mute state
 * and talking channel are plain per-instance fields.
 */
package com.mobile.voip.sdk.api.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.mobile.voip.sdk.api.VoIpManager;
import com.mobile.voip.sdk.callback.VoIP;
import com.mobile.voip.sdk.mediaengine.MediaEngine;
import com.mobile.voip.sdk.mediaengine.NativeMediaengineContextRegistry;
import com.solnedex.workbench.common.utils.MyLogger;
import com.suwoit.sip.android.CodecIns;
import com.suwoit.sip.android.SipJni;

public class MediaEngineManager {

    private static final MyLogger logger = MyLogger.getLogger("MediaEngineManager");
    private static final int CODE_REGISTER = 100;
    private static final int CODE_UNREGISTER = 101;
    private static final int CODE_START_AUDIO_MEDIAENGINE = 102;
    private static final int CODE_START_AUDIO_AND_VIDEO_MEDIAENGINE = 103;
    private NativeMediaengineContextRegistry mContextRegistry = null;
    private static volatile MediaEngineManager mInstance = null;
    private WorkHandler mWorkHandler;
    /**
     * Static, so every manager instance shares one engine; getEngine creates it and
     * disposeMediaEngine sets it back to null.
     */
    private static volatile MediaEngine mMediaEngine = null;
    /**
     * Stays a one-to-one audio call until setCurrentCallType is called.
     */
    private VoIP.CallType mCallType = VoIP.CallType.TYPE_AUDIO_1V1;
    private boolean isVideoOutGoing = false;
    private boolean isSetMute = false;
    private int currentTalkingChannel;

    /**
     * Each construction starts its own worker thread; registration is queued to it, not run here,
     * so it completes asynchronously. A null application context makes registerNativeMediaengine
     * throw and aborts construction.
     */
    private MediaEngineManager() {
        HandlerThread thread = new HandlerThread("MediaEngineManager", Thread.MAX_PRIORITY);
        thread.start();
        mWorkHandler = new WorkHandler(thread.getLooper());
        registerNativeMediaengine(VoIpManager.getInstance().getApplicationContext());
    }

    /**
     * After destroy this builds a new manager, with a new worker thread and a new registration.
     */
    public static MediaEngineManager getInstance() {
        if (mInstance == null) {
            synchronized (MediaEngineManager.class) {
                if (mInstance == null) {
                    logger.w("为null，new MediaEngineManager()");
                    mInstance = new MediaEngineManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     *
     * @param localVideoLayout
     * @param remoteVideoLayout
     */
    public void initCameraConfig(RelativeLayout localVideoLayout, RelativeLayout remoteVideoLayout) {
        logger.i("strat initCameraConfig");
        getEngine().initCameraConfig(localVideoLayout, remoteVideoLayout);
    }

    /**
     * 必须添加
     *
     * @return
     */
    public static MediaEngine getEngine() {
        // Creation holds the same class lock as disposeMediaEngine; throws NullPointerException
        // while VoIpManager has no application context.
        if (mMediaEngine == null) {
            synchronized (MediaEngineManager.class) {
                if (mMediaEngine == null) {
                    final Context mContext = VoIpManager.getInstance().getApplicationContext();
                    if (mContext == null) {
                        throw new NullPointerException(" context is null!");
                    }
                    mMediaEngine = new MediaEngine(mContext);
                }
            }
        }
        return mMediaEngine;
    }

    /**
     * 针对拨打视频通话进行视频的设置
     */
    public void startCamera() {
        // Reads the field directly rather than calling getEngine, so the engine must already
        // exist, for example after initMediaEngine.
        mMediaEngine.startCamera();
    }


    /**
     * 注册NativeMediaEngine
     */
    private void registerNativeMediaengine(final Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        Message msg = mWorkHandler.obtainMessage();
        msg.what = CODE_REGISTER;
        msg.obj = context;
        msg.sendToTarget();
    }

    /**
     * 反注册NativeMediaEngine
     */
    private void unRegisterNativeMediaengine() {
        Message msg = mWorkHandler.obtainMessage();
        msg.what = CODE_UNREGISTER;
        msg.sendToTarget();
    }

    /**
     * 初始化语音
     */
    private void initAudio() {
        logger.i(" initAudio");
        // initAudio is the step that creates a missing engine, so it has to run before the video
        // settings and before startMediaEngine.
        if (mMediaEngine == null) {
            mMediaEngine = getEngine();
        }
        //设置音频接收端口
        mMediaEngine.setAudio(true);
        mMediaEngine.setAudioRxPort(11113);
        // 开启自动增益
        mMediaEngine.setAgc(true);
        // 开启回声消除
        mMediaEngine.setEc(true);
        //开启噪声抑制
        mMediaEngine.setNs(true);
        mMediaEngine.orientAndHeadset();
        // Audio setup turns video sending and receiving off; the video branch of initMediaEngine
        // turns them back on afterwards.
        mMediaEngine.setReceiveVideo(false);
        mMediaEngine.setSendVideo(false);
    }

    /**
     * 初始化MediaEngine
     *
     * @param isOnlyAudio
     * @param isOnlyInitVideo
     */
    public void initMediaEngine(boolean isOnlyAudio, boolean isOnlyInitVideo) {
        logger.w("initMediaEngine begin");
        // Flag combinations: (true, false) audio only; (false, false) audio then video; (false,
        // true) video only, which skips initAudio, so mMediaEngine must already exist.
        if (!isOnlyInitVideo) {
            initAudio();
        }
        if (!isOnlyAudio) {
            // initVideo runs once per engine; later calls only reapply the send, receive, speaker,
            // resolution and port settings.
            if (!mMediaEngine.isVideoInited()) {
                logger.e("mMediaEngine , video is Inited");
                mMediaEngine.initVideo();
            }
            mMediaEngine.setReceiveVideo(true);
            mMediaEngine.setSendVideo(true);
            mMediaEngine.setSpeaker(true);
            mMediaEngine.setCamResolutionType(MediaEngine.CamResolutionType.ResolutionTypeHigh);
            mMediaEngine.setVideoRxPort(9078);
            mMediaEngine.setViewSelection(1);
            mMediaEngine.setNack(true);
            logger.w("initMediaEngine end");
        }
    }

    /**
     * 注销操作
     */
    public void destroy() {
        logger.i("start destroy");
        // The engine is disposed first, then the singleton is cleared. Unregistering is queued to
        // the worker.
        disposeMediaEngine();
        synchronized (MediaEngineManager.class) {
            if (mInstance == this) {
                mInstance = null;
            }
        }
        // Queued after mInstance is cleared; if getInstance builds a new manager in between, the
        // old worker's identity check in CODE_UNREGISTER leaves the new instance in place.
        unRegisterNativeMediaengine();
        logger.i("end destroy");
    }

    /**
     * 清空MediaEngine
     */
    public synchronized void disposeMediaEngine() {
        logger.w("start disposeMediaEngine");
        // The outgoing-video and mute flags are reset with the engine, so
        // getSetMuteStatusBeforeAnswered returns false afterwards.
        isVideoOutGoing = false;
        isSetMute = false;
        // Holding the class lock that getEngine uses means getEngine cannot return the engine
        // while it is being stopped and disposed.
        synchronized (MediaEngineManager.class) {
            stopEngine();
            if (mMediaEngine != null) {
                mMediaEngine.dispose();
                mMediaEngine = null;
            }
        }
        logger.w("end disposeMediaEngine");
    }

    /**
     * 检查远端地址或端口是否有效，无效时释放MediaEngine
     *
     * @param candidate
     * @return 有效 true , 无效 false
     */
    private boolean isRemoteDestValid(final String candidate) {
        // 有可能返回null
        if (TextUtils.isEmpty(candidate)) {
            logger.e("!!!!RemoteDestValid is empty, and then disposeMediaEngine ");
            // A missing value disposes the whole engine, not just the address, so after any
            // failure mMediaEngine is null and must be recreated before another start.
            disposeMediaEngine();
            return false;
        }
        return true;
    }

    /**
     * Returns 0 when every address was applied, otherwise -1 (voice port), -2 (voice IP), -3
     * (video IP) or -4 (video port); each negative result has already disposed the engine. Ports
     * go through Integer.parseInt, which throws NumberFormatException on non-numeric text.
     */
    public int setRemoteIP(boolean isOnlyAudio, int channel) {
        int ret = 0;
        logger.e("setRemoteIP, channel:" + channel);
        String tempVoicePort = SipJni.GetRemoteVoicePort(channel);
        logger.e("VoicePort:" + tempVoicePort);
        if (!isRemoteDestValid(tempVoicePort)) {
            logger.e("!!!!setRemoteIP voicePort is empty");
            return -1;
        }
        int remoteVoicePort = Integer.parseInt(tempVoicePort);
        mMediaEngine.setAudioTxPort(remoteVoicePort);
        String remoteVoiceIP = SipJni.GetRemoteVoiceIP(channel);
        if (!isRemoteDestValid(remoteVoiceIP)) {
            logger.e("!!!!setRemoteIP remoteVoiceIP is empty");
            return -2;
        } else {
            mMediaEngine.setRemoteVoiceIp(remoteVoiceIP, remoteVoicePort);
            logger.i("remoteVoicePort:" + remoteVoicePort + "   remoteVoiceIP:" + remoteVoiceIP);
        }
        if (!isOnlyAudio) {
            // 音视频
            String remoteVideoIP = SipJni.GetRemoteVideoIP(channel);
            if (!isRemoteDestValid(remoteVideoIP)) {
                logger.e("!!!!setRemoteIP remoteVideoIP is empty");
                return -3;
            } else {
                String videoPort = SipJni.GetRemoteVideoPort(channel);
                if (!isRemoteDestValid(videoPort)) {
                    logger.e("!!!!setRemoteIP videoPort is empty");
                    return -4;
                }
                int remoteVideoPort = Integer.parseInt(videoPort);
                mMediaEngine.setVideoTxPort(remoteVideoPort);
                logger.i("remoteVideoPort:" + remoteVideoPort + "remoteVideoIP:" + remoteVideoIP);
                // With video, the voice destination is set a second time, now pairing the video IP
                // with the voice port.
                mMediaEngine.setRemoteVoiceIp(remoteVideoIP, remoteVoicePort);
                mMediaEngine.setRemoteVideoIp(remoteVideoIP, remoteVideoPort);
            }
        }
        return ret;
    }

    /**
     * 设置音频、视频信息
     * @param isOnlyAudio
     * @param channel
     */
    public void updateMediaCodec(boolean isOnlyAudio, int channel) {
        logger.i("updateMediaCodec,chnl:" + channel + ",isOnlyAudio:" + isOnlyAudio);
        // Unlike initAudio, this does not create the engine, so calling it after a dispose throws.
        if (mMediaEngine == null) {
            throw new NullPointerException("MediaEngine is null");
        }
        CodecIns audioCodec = SipJni.GetRemoteVoiceCodec(channel);
        logger.i("updateMediaCodec, get audiocodec:");
        // A null codec is only logged and never passed to the engine.
        if (audioCodec != null) {
            logger.i("updateMediaCodec, get native  voice codec:" + audioCodec.toString());
            mMediaEngine.setAudioCodec(audioCodec);
        } else {
            logger.e("updateMediaCodec, failed to get native  voice codec.");
        }
        if (!isOnlyAudio) {
            CodecIns videoCodec = SipJni.GetRemoteVideoCodec(channel);
            if (videoCodec != null) {
                logger.i("updateMediaCodec, get native video codec:" + videoCodec.toString());
                mMediaEngine.setVideoCodec(videoCodec);
            } else {
                logger.e("updateMediaCodec, can't get video codec from native");
            }
        }
    }

    /**
     * 启动MediaEngine
     * @param isOnlyAudio
     * @param isStopEngine
     * @param channel
     */
    public void startMediaEngine(boolean isOnlyAudio, boolean isStopEngine, int channel) {
        logger.i("startMediaEngine begin,chnl:" + channel + ",isOnlyAudio:" + isOnlyAudio);
        if (mMediaEngine == null) {
            throw new NullPointerException("MediaEngine is null");
        }
        if (isStopEngine) {
            stopEngine();
        }
        // Codecs are applied before addresses, and start happens only on result 0, since every
        // other result means the engine was already disposed.
        updateMediaCodec(isOnlyAudio, channel);
        if (setRemoteIP(isOnlyAudio, channel) == 0) {
            mMediaEngine.start();
        }
        logger.i("startMediaEngine end");
    }

    /**
     * 设置静音
     * @param isMute
     */
    public void setMute(boolean isMute) {
        logger.i("start setMute");
        // The requested state is stored even when there is no engine, so
        // getSetMuteStatusBeforeAnswered can report it; with an engine, mute goes to its current
        // audio channel.
        isSetMute = isMute;
        if (mMediaEngine != null) {
            mMediaEngine.SetMute(mMediaEngine.getAudioChannel(), isMute);
        }
        logger.i("end setMute");
    }

    /**
     * 停止发送接收
     */
    private void stopEngine() {
        logger.i("stopEngine");
        // The isRunning check makes calls on a stopped or missing engine a no-op, so
        // disposeMediaEngine and startMediaEngine can both call this.
        if (mMediaEngine != null && mMediaEngine.isRunning()) {
            logger.i("startVideoEngine, 如果正在运行,先停止!");
            mMediaEngine.stop();
        }
        logger.i("stopEngine end");


    }

    public VoIP.CallType getCurrentCallType() {
        return mCallType;
    }

    public void setCurrentCallType(VoIP.CallType curCallType, boolean isVideoOutGoing) {
        this.mCallType = curCallType;
        setVideoOutGoing(isVideoOutGoing);
    }

    public boolean isVideoOutGoing() {
        return isVideoOutGoing;
    }

    private void setVideoOutGoing(boolean isVideoOutGoing) {
        this.isVideoOutGoing = isVideoOutGoing;
    }

    public boolean getSetMuteStatusBeforeAnswered() {
        return isSetMute;
    }

    /**
     * NetworkMonitor reads this channel when it sends a call update after the network returns.
     */
    public int getCurrentTalkingChannel() {
        return currentTalkingChannel;
    }

    public void setCurrentTalkingChannel(int currentTalkingChannel) {
        this.currentTalkingChannel = currentTalkingChannel;
    }

    /**
     * 子线程对应处理器
     */
    private class WorkHandler extends Handler {
        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            logger.d("handleMessage " + msg.what);
            switch (msg.what) {
                case CODE_REGISTER: {
                    // Registers only while no registry exists, so a repeated CODE_REGISTER on the
                    // same worker does nothing.
                    if (mContextRegistry == null) {
                        logger.e("start to registerMediaengine");
                        mContextRegistry = new NativeMediaengineContextRegistry();
                        mContextRegistry.register((Context) msg.obj);
                        logger.e("end registerMediaengine");
                    }
                }
                break;
                case CODE_UNREGISTER: {
                    if (mContextRegistry != null) {
                        logger.e("unRegister");
                        mContextRegistry.unRegister();
                        mContextRegistry = null;
                    }
                    // Normally already cleared by destroy; only cleared here while it is still
                    // this instance. The worker thread ends after unregistering.
                    synchronized (MediaEngineManager.class) {
                        if (mInstance == MediaEngineManager.this) {
                            mInstance = null;
                        }
                    }
                    getLooper().quit();
                }
                break;
                default:
                    break;
            }
        }
    }
}
