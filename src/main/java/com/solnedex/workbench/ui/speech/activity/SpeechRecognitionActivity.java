/*
 * Runs a voice assistant screen: pressing the speak button starts the iFlytek speech understander,
 * and each JSON result is parsed and turned into chat-style messages in a RecyclerView. Releasing
 * the button ends recording, and sliding up before release cancels it instead. The recognized text
 * is routed by its operation to contact lookup, message sending, calling or app launching. Calls
 * and launches show a wait dialog and run after a delay on a shared Timer. A broadcast receiver
 * adds a confirmation when a message has been sent, and onDestroy releases the receiver, both
 * speech engines and the timer.
 */
package com.solnedex.workbench.ui.speech.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.UnderstanderResult;
import com.melmemex.tt.tools.NetUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.speech.adapter.SpeechRecognitionAdapter;
import com.solnedex.workbench.ui.speech.bean.RecognitionResult;
import com.solnedex.workbench.ui.speech.manager.SpeechManager;
import com.solnedex.workbench.ui.speech.message.SpeechAppMessage;
import com.solnedex.workbench.ui.speech.message.SpeechContactMessage;
import com.solnedex.workbench.ui.speech.message.SpeechHelpMessage;
import com.solnedex.workbench.ui.speech.message.SpeechMessage;
import com.solnedex.workbench.ui.speech.message.SpeechSendMessage;
import com.solnedex.workbench.ui.speech.message.SpeechTextMessage;
import com.solnedex.workbench.ui.speech.view.WaitDialog;
import com.solnedex.workbench.ui.util.Dip2PxTools;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 语音识别的Activity
 *
 */

public class SpeechRecognitionActivity extends Activity {
    /**
     * 消息发送后的广播动作.
     */
    public static final String RECEIVER_ACTION = "zqcy.message.send";

    /**
     * Folder that holds both audio files written by the engines: sud.wav from the understander and
     * tts.wav from the synthesizer.
     */
    public static String SPEECH_DIR = TApplication.ZQCY_DIR + "/speech";

    static {
        // Runs once, when the class loads, so the folder exists before any recording starts;
        // mkdirs also creates missing parent folders.
        File tDir = new File(SPEECH_DIR);
        if (!tDir.exists()) {
            tDir.mkdirs();
        }
    }

    /**
     * Milliseconds that the wait dialog stays up before a call or an app launch really starts.
     */
    private final static long DELAY_TIME = 2000;

    /**
     * Recording animation taken from iv_anim's background; startSpeak starts it and stopSpeak and
     * endSpeak stop it.
     */
    private AnimationDrawable drawable;
    private AppCompatImageView iv_anim;
    private RecyclerView rv_speech;
    private AppCompatImageView iv_back;
    private AppCompatImageView iv_help;
    private PopupWindow help;
    private AppCompatImageButton ib_speak;

    // 语义理解对象（语音到语义）。
    private SpeechUnderstander mSpeechUnderstander;
    // 语音合成对象。
    private SpeechSynthesizer mTts;
    //适配器
    private SpeechRecognitionAdapter speechRecognitionAdapter;
    //消息集合
    private ArrayList<SpeechMessage> messages = new ArrayList<SpeechMessage>();
    //pop的位置
    private int[] location = new int[2];
    /**
     * Shown by call and openApp, and dismissed by their timer tasks.
     */
    private WaitDialog waitDialog;
    /**
     * One Timer runs every delayed call and launch task; onDestroy cancels it, so tasks that have
     * not run yet are dropped.
     */
    private Timer timer = new Timer();
    //按下时的纵坐标
    private float downY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must exist before the adapter is set, and the adapter must exist
        // before initMessage, because addMessage notifies it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_recognition);
        initView();
        initAdapter();
        initListener();
        initSpeak();
        initMessage();
        initReceiver();
    }

    /**
     * 初始化广播
     */
    private void initReceiver() {
        // Listens only for RECEIVER_ACTION; the receiver stays registered until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(RECEIVER_ACTION);
        registerReceiver(speechReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases everything onCreate set up: the receiver, the understander session and engine,
        // and the synthesizer. The timer is cancelled last, so no delayed dial or launch runs
        // after the screen is gone.
        unregisterReceiver(speechReceiver);
        mSpeechUnderstander.cancel();
        mSpeechUnderstander.destroy();
        mTts.stopSpeaking();
        mTts.destroy();
        speechRecognitionAdapter.cancel();
        timer.cancel();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        rv_speech = (RecyclerView) findViewById(R.id.rv_speech);
        iv_back = (AppCompatImageView) findViewById(R.id.iv_back);
        iv_help = (AppCompatImageView) findViewById(R.id.iv_help);
        iv_anim = (AppCompatImageView) findViewById(R.id.iv_anim);
        ib_speak = (AppCompatImageButton) findViewById(R.id.ib_speak);

        // The layout must give iv_anim an AnimationDrawable background, or this cast throws.
        drawable = (AnimationDrawable) iv_anim.getBackground();

        waitDialog = new WaitDialog(this);

        // The help popup is focusable but ignores outside touches, so it is closed mainly by
        // tapping iv_help again.
        View view = View.inflate(this, R.layout.pop_speech_help, null);
        help = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        help.setFocusable(true);
        help.setOutsideTouchable(false);
        // This local ColorDrawable hides the drawable field; the field still holds the recording
        // animation.
        ColorDrawable drawable = new ColorDrawable(0);
        drawable.setAlpha(123);
        help.setBackgroundDrawable(drawable);

        // Shows the popup centred horizontally and lifted from the bottom edge. Example: if the
        // screen is 1080 by 1920 px and 300 dp and 358 dp convert to 900 px and 1074 px, the popup
        // goes to x = (1080 - 900) / 2 = 90 and y = 1920 - 1074 = 846.
        location = Dip2PxTools.getScreen(this);  //得到手机屏幕的宽高
        location[0] = (location[0] - Dip2PxTools.dip2px(this, 300)) / 2;
        //358是help高度
        location[1] = location[1] - Dip2PxTools.dip2px(this, 358);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // A grid with one column, so it lays messages out as a single vertical list.
        rv_speech.setLayoutManager(new GridLayoutManager(this, 1));
        // The adapter gets this same messages list, and addMessage appends to it before it
        // notifies the adapter.
        speechRecognitionAdapter = new SpeechRecognitionAdapter(this, messages);
        rv_speech.setAdapter(speechRecognitionAdapter);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (help.isShowing()) {
                    help.dismiss();
                } else {
                    help.showAtLocation(iv_help, Gravity.NO_GRAVITY, location[0], location[1]);
                }
            }
        });

        // The vertical distance is measured in pixels from the press point. Example: down at y =
        // 500 and up at y = 350 gives 150 > 100, so recognition is cancelled; up at y = 450 gives
        // only 50, so it ends normally and a result is awaited.
        ib_speak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = motionEvent.getY();
                        startSpeak();
                        break;
                    case MotionEvent.ACTION_UP:
                        //滑动到上面取消语义识别
                        if (downY - motionEvent.getY() > 100) {
                            stopSpeak();
                        } else {
                            endSpeak();
                        }
                        break;
                }
                // Returning false does not consume the event, so the button's own touch handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 初始化语音对象
     */
    private void initSpeak() {
        //初始化语义对象
        mSpeechUnderstander = SpeechUnderstander.createUnderstander(this, null);
        // 设置语言
        mSpeechUnderstander.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // Results must be JSON because onResult parses them with Gson into RecognitionResult.
        mSpeechUnderstander.setParameter("result_type", "json");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mSpeechUnderstander.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mSpeechUnderstander.setParameter("vad_eos", "1000");
        // 设置标点符号,设置为"0"返回结果无标点
        mSpeechUnderstander.setParameter("asr_ptt", "0");
        //设置音频保存格式和路径
        mSpeechUnderstander.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mSpeechUnderstander.setParameter(SpeechConstant.ASR_AUDIO_PATH,
                SPEECH_DIR + "/sud.wav");

        // 初始化合成对象
        mTts = SpeechSynthesizer.createSynthesizer(this, new InitListener() {
            @Override
            public void onInit(int i) {
                if (i != ErrorCode.SUCCESS) {
                    Toast.makeText(SpeechRecognitionActivity.this, "初始化语音识别失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // 根据合成引擎设置相应参数
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置在线合成发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        // 设置合成语速
        mTts.setParameter(SpeechConstant.SPEED, "50");
        // 设置合成音调
        mTts.setParameter(SpeechConstant.PITCH, "50");
        // 设置合成音量
        mTts.setParameter(SpeechConstant.VOLUME, "50");
        // 设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mTts.setParameter("tts_audio_path", SPEECH_DIR + "/tts.wav");
    }

    /**
     * 初始化消息
     */
    private void initMessage() {
        addMessage(new SpeechTextMessage(1, "语音技术由科大讯飞提供支持"));
        addMessage(new SpeechTextMessage(1, "试试以下说法吧!"));
        addMessage(new SpeechHelpMessage());
    }

    /**
     * 开始语义理解
     */
    private void startSpeak() {
        iv_anim.setVisibility(View.VISIBLE);
        drawable.start();
        if (mSpeechUnderstander.isUnderstanding()) {
            mSpeechUnderstander.stopUnderstanding();
        } else {
            // A non-zero return code means the session did not start, so no callback will arrive
            // for it.
            int ret = mSpeechUnderstander.startUnderstanding(mSpeechUnderstanderListener);
            if (ret != 0) {
                Toast.makeText(this, "语义理解失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Cancels the session so neither onResult nor a reply for this utterance is produced.
     */
    private void stopSpeak() {
        drawable.stop();
        iv_anim.setVisibility(View.GONE);
        mSpeechUnderstander.cancel();
        Toast.makeText(this, "取消识别", Toast.LENGTH_SHORT).show();
    }

    /**
     * 结束语义理解
     */
    private void endSpeak() {
        drawable.stop();
        iv_anim.setVisibility(View.GONE);
        //判断网络是否可用
        if ("close".equals(NetUtils.checkNetStatus(this))) {
            addNetExceptionMessage();
            mSpeechUnderstander.cancel();
        } else {
            mSpeechUnderstander.stopUnderstanding();
        }
    }

    /**
     * 添加消息
     *
     * @param speechMessage 消息
     */
    public void addMessage(SpeechMessage speechMessage) {
        // Appends the message, notifies the adapter of the new last index, and scrolls there.
        // Example: with 3 messages the new one goes to index 3.
        messages.add(speechMessage);
        speechRecognitionAdapter.notifyItemInserted(messages.size() - 1);
        rv_speech.scrollToPosition(messages.size() - 1);
    }

    /**
     * 添加语音播放消息
     *
     * @param message 消息
     */
    public void addVoiceMessage(String message) {
        // Type 1 marks every reply in this class; the user's own recognized text is added with 0.
        addMessage(new SpeechTextMessage(1, message));
        speak(message);
    }

    /**
     * 找不到时回复
     */
    private void addNoFoundMessage() {
        addVoiceMessage("没有匹配结果，请尝试以下说法");
        addMessage(new SpeechHelpMessage());
    }

    /**
     * 找到了
     *
     * @param bHasMore 是否语音播报
     */
    private void addFoundMessage(boolean bHasMore) {
        // Only the true case also passes the text to speak.
        if (bHasMore) {
            addVoiceMessage("为您找到以下结果");
        } else {
            addMessage(new SpeechTextMessage(1, "为您找到以下结果"));
        }
    }

    /**
     * 识别错误时回复
     */
    private void addExceptionMessage() {
        addVoiceMessage("没听清楚，请尝试以下说法");
        addMessage(new SpeechHelpMessage());
    }

    /**
     * 网络不好时回复
     */
    private void addNetExceptionMessage() {
        addVoiceMessage("网络不好，请检查网络并尝试以下说法");
        addMessage(new SpeechHelpMessage());
    }

    /**
     * 语义返回
     */
    private SpeechUnderstanderListener mSpeechUnderstanderListener = new SpeechUnderstanderListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(UnderstanderResult understanderResult) {
            // The result JSON holds the recognized text, the operation, and semantic slots with
            // name and content.
            String result = understanderResult.getResultString();
            Log.i("onResulttest", result);
            RecognitionResult recognitionResult = new Gson().fromJson(result, RecognitionResult.class);
            String text = recognitionResult.getText();
            String name = "";
            String operation = recognitionResult.getOperation();
            // name stays empty unless there is an operation and the whole semantic, slots and name
            // chain is present.
            if (!TextUtils.isEmpty(operation)
                    && recognitionResult.getSemantic() != null
                    && recognitionResult.getSemantic().getSlots() != null
                    && recognitionResult.getSemantic().getSlots().getName() != null) {
                name = recognitionResult.getSemantic().getSlots().getName();
            }
            //纠正“智办公”被识别成“至办公”的问题
            if (name.equals("至办公") && operation.equals("LAUNCH")) {
                name = "智办公";
                text = text.replace("至办公", "智办公");
            }
            // The user's utterance is shown first, before any reply.
            addMessage(new SpeechTextMessage(0, text));
            //查询某人的号码
            if (text.contains("查") && text.contains("的号码")) {
                //substring(int beginIndex, int endIndex)
                //参数 beginIndex - 指定要开始截取的索引。
                //参数 endIndex - 指定要结束截取的索引。
                String sName = text.substring(text.indexOf("查") + 1, text.indexOf("的号码"));
                List<Contact> cContacts = SpeechManager.getContactInfo(sName);
                if (cContacts == null || cContacts.isEmpty()) {
                    addNoFoundMessage();
                } else {
                    addFoundMessage(true);
                    for (Contact cContact : cContacts) {
                        addMessage(new SpeechContactMessage(cContact));
                    }
                }
            } else {
                // Replies in order: no operation gives the generic error reply, an operation with
                // no name gives the not-found reply, and otherwise the operation decides.
                if (operation == null) {
                    addExceptionMessage();
                } else if (TextUtils.isEmpty(name)) {
                    addNoFoundMessage();
                } else {
                    switch (operation) {
                        case "CALL": {
                            List<Contact> cContacts = SpeechManager.getContactInfo(name);
                            if (cContacts == null || cContacts.isEmpty()) {
                                addNoFoundMessage();
                            } else {
                                // A single match is announced without speech and dialled at once;
                                // several matches are spoken and listed so that the user can
                                // choose.
                                if (cContacts.size() == 1) {
                                    addFoundMessage(false);
                                    addMessage(new SpeechContactMessage(cContacts.get(0)));
                                    call(SpeechManager.getPhoneNumber(cContacts.get(0)));
                                } else {
                                    addFoundMessage(true);
                                    for (Contact cContact : cContacts) {
                                        addMessage(new SpeechContactMessage(cContact));
                                    }
                                }
                            }
                            break;
                        }
                        case "SEND": {
                            // getSemantic().getSlots() below cannot be null here, because a
                            // non-empty name only comes from that chain.
                            List<Contact> sContacts = SpeechManager.getContactInfo(name);
                            if (sContacts == null || sContacts.isEmpty()) {
                                addNoFoundMessage();
                            } else {
                                addFoundMessage(true);
                                // Send type 1 is used when the text contains 短, otherwise 0; each
                                // matching contact gets its own send message with the same content
                                // slot.
                                if (text.contains("短")) {
                                    for (Contact sContact : sContacts) {
                                        addMessage(new SpeechSendMessage(1, sContact, recognitionResult.getSemantic().getSlots().getContent()));
                                    }
                                } else {
                                    for (Contact sContact : sContacts) {
                                        addMessage(new SpeechSendMessage(0, sContact, recognitionResult.getSemantic().getSlots().getContent()));
                                    }
                                }
                            }
                            break;
                        }
                        case "LAUNCH":
                            // Only these seven names are opened; any other name gets the not-found
                            // reply.
                            switch (name) {
                                case "会议助理":
                                case "请示审批":
                                case "移动考勤":
                                case "邮箱":
                                case "智办公":
                                case "掌上营业厅":
                                case "电话会议":
                                    addFoundMessage(false);
                                    addMessage(new SpeechAppMessage(name));
                                    openApp(name);
                                    break;
                                default:
                                    addNoFoundMessage();
                                    break;
                            }
                            break;
                        default:
                            //处理异常
                            addExceptionMessage();
                            break;
                    }
                }
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            Log.i("onErrortest", speechError.toString());
            // Error code 20001 gets the network reply, and every other error code gets the generic
            // one.
            if (speechError.getErrorCode() == 20001)
                addNetExceptionMessage();
            else
                addExceptionMessage();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

        }
    };


    /**
     * 语音合成回调监听
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

        }
    };

    private void speak(String arg) {
    }

    /**
     * Shows a toast and does nothing more when the SIM check fails; otherwise it shows the call
     * dialog and dials after DELAY_TIME.
     */
    public void call(final String phoneNumber) {
        if (!SpeechManager.checkSIM(this)) {
            Toast.makeText(this, "请插入SIM卡", Toast.LENGTH_SHORT).show();
        } else {
            speak("正在为您拨号");
            waitDialog.showCall();
            TimerTask task = new TimerTask() {
                // Runs on the Timer's own background thread about 2000 ms later, not on the main
                // thread.
                public void run() {
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                    SpeechManager.call(SpeechRecognitionActivity.this, phoneNumber);
                }
            };
            timer.schedule(task, DELAY_TIME);
        }
    }

    /**
     * Works like call but has no SIM check: it shows the open-app dialog and asks SpeechManager to
     * open the named app after DELAY_TIME.
     */
    public void openApp(final String name) {
        speak("正在为您打开应用");
        waitDialog.showOpenApp();
        TimerTask task = new TimerTask() {
            public void run() {
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                SpeechManager.openAPP(SpeechRecognitionActivity.this, name);

            }
        };
        timer.schedule(task, DELAY_TIME);
    }

    /**
     * 语音界面接收消息的广播
     */
    private BroadcastReceiver speechReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only RECEIVER_ACTION is registered, so the default case is never reached through
            // initReceiver's filter.
            switch (intent.getAction()) {
                case RECEIVER_ACTION:
                    addMessage(new SpeechTextMessage(1, "消息已发送"));
                    break;
                default:
                    break;
            }
        }
    };
}
