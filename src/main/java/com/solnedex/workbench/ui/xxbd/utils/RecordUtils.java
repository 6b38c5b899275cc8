/*
 * Records microphone audio to an AMR-NB file through a process-wide singleton and reports progress
 * to the Handler passed to init, so init must run before startRecording. startRecording opens a
 * MediaRecorder and starts two threads that loop while the volatile isRecording flag is true. One
 * thread samples the amplitude every 100 ms and posts decibel messages with arg2 = -1. The other
 * posts the elapsed seconds each second with arg1 = -1 and calls stopRecording once MAX_DURATION
 * has passed. stopRecording and discardRecording clear the flag to end both loops, release the
 * recorder and reset the shared silence counters, and discardRecording also deletes the file.
 */
package com.solnedex.workbench.ui.xxbd.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.littlec.sdk.constants.CMChatGlobalStorage;
import com.solnedex.workbench.ui.littlec.VoiceRecorder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordUtils {

    private static String playSource = null;
    private static SimpleDateFormat mFormat = new SimpleDateFormat("yyyMMddHHmmssSSS");
    private VoiceRecorder.MediaPlayerCallback mMediaPlayerCallback;

    public static boolean isPlaying = false;
    public static VoiceRecorder currentPlayListener = null;

    public static final String EXTENSION = ".amr";

    public static final String PREFIX = "voice";

    /**
     * 存放录音文件的目前位置
     */
    private String fileName = null;
    private static MediaPlayer mediaPlayer = null;

    private static AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = null;
    AudioManager mAudioMgr;

    /**
     * Elapsed seconds, advanced only by the timer thread and reset to 0 by stopRecording and
     * discardRecording.
     */
    public int voice_duration;// 表明声音时间长短

    /**
     * These values travel in Message.what to the Handler.
     */
    public static final int RECORD_STATE_ING = 1;//语音录取中
    public static final int RECORD_STATE_COUNTDOWN = 2;//语音录取倒计时
    public static final int RECORD_STATE_STOP = 3;//语音录取已完成
    public static final int RECORD_STATE_DISCARD = 4; //语音录取将要被意外取消的提醒

    public static final int MAX_DURATION = 180;// 一次录取最长允许的时间,单位是秒
    /**
     * Example: with MAX_DURATION 180, countdown messages begin at second 171, when 180 - 171 = 9 <
     * 10.
     */
    public static final int TIME_TO_COUNT_DOWN = 10;// 当录取剩余这个值的时候开始倒计时，单位是秒

    private long startTime;
    private Context context;// 上下文对象
    private File file;
    private Handler handler;

    MediaRecorder recorder;

    private volatile static RecordUtils instance;

    private RecordUtils() {
    }

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static RecordUtils getInstance() {
        if (instance == null) {
            synchronized (RecordUtils.class) {
                if (instance == null) {
                    instance = new RecordUtils();
                }
            }
        }
        return instance;
    }

    public void init(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
        // The audio focus listener interface exists only from API level 8.
        if (Build.VERSION.SDK_INT > 7) {
            mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS && RecordUtils.isPlaying) {
                    }
                }
            };
        }
    }

    /**
     * deStore holds the previous dB reading, and sameDbCount counts consecutive readings that
     * equal it while at or below 0 dB.
     */
    private int deStore = 0;
    private int sameDbCount = 0;
    /**
     * Set by the timer thread after it zeroes sameDbCount once per recording, and by the amplitude
     * thread when it signals a discard.
     */
    private boolean hasReset = false;
    private volatile boolean isRecording = false;
    private String voiceFilePath = null;

    public String startRecording() {
        // Deletes the previous recording's file, so callers must finish with that path before
        // starting again.
        if (file != null && file.exists() && !file.isDirectory()) {
            file.delete();
        }
        file = null;
        try {
            // Set before the recorder exists so both worker loops run, and cleared again if setup
            // fails with IOException.
            isRecording = true;
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); //声音的编码格式
            recorder.setAudioChannels(1); //设置MediaRecorder录制的音频通道数
            /*
            常见采样率：
            CD音质：44100, Hz
            DVD音质：48000 Hz
            WAV音质：48000 Hz
            电话音质：8000 Hz
            */
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(64);


            // getVoiceFilePath also stores the path in fileName, which getCurrentVoiceFilePath
            // returns.
            voiceFilePath = getVoiceFilePath();
            file = new File(voiceFilePath);
            recorder.setOutputFile(file.getAbsolutePath());
            // MediaRecorder needs every setter and prepare to run before start.
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            isRecording = false;
            recorder.release();
            recorder = null;
            return null;
        }

        new Thread(new Runnable() {
            double ratio;
            int db = 0;
            // 振幅的基准值
            private int BASE = 1;

            @Override
            public void run() {
                try {
                    // Any exception, such as reading the amplitude after the recorder was released
                    // or set to null, is swallowed and ends this loop.
                    while (isRecording) {
                        Message msg = new Message();
                        // getMaxAmplitude reports the peak since the previous call, and BASE 1
                        // leaves it unscaled. Example: 1000 gives 20 * log10(1000) = 60 dB. A
                        // ratio of 1 or less keeps the previous db value, starting from 0.
                        ratio = (double) recorder.getMaxAmplitude() / BASE;
                        // 分贝 = 20 * log10(振幅)
                        if (ratio > 1) {
                            db = (int) (20 * Math.log10(ratio));// 得到当前声音分贝
                        }
                        msg.what = RECORD_STATE_ING;
                        msg.arg1 = db;
                        msg.arg2 = -1;// 当前量标识为-1

                        //和上一次进行比较，如果相同且返回分贝为负数或0，那么取消。
                        if (deStore == db && db <= 0) {
                            sameDbCount++;
                            if (sameDbCount >= 20) {
                                msg.what = RECORD_STATE_DISCARD;
                                handler.sendMessage(msg);

                                sameDbCount = 0;
                                hasReset = true;
                                break;
                            }
                        }
                        deStore = db;
                        handler.sendMessage(msg);
                        SystemClock.sleep(100);
                    }
                } catch (Exception e) {
                }

            }
        }).start();

        // 另一个线程用来：实时改变录取时间并发送
        new Thread(new Runnable() {
            public void run() {
                try {
                    while (isRecording) {
                        if (recorder != null) {
                            // Clears any silence count left from before the timer's first pass.
                            if (!hasReset) {
                                sameDbCount = 0;
                                hasReset = true;
                            }
                            Message msg = new Message();
                            msg.arg1 = -1;// 标识这不是分贝信息，而是录音的时间信息
                            msg.arg2 = voice_duration;// 时间
                            // Trace: at 171 s, 180 - 171 = 9 gives COUNTDOWN. At 180 s the
                            // difference is 0, still COUNTDOWN. At 181 s it is -1, so STOP is
                            // posted and recording ends.
                            if (MAX_DURATION - voice_duration < TIME_TO_COUNT_DOWN) {
                                if (MAX_DURATION - voice_duration < 0) {
                                    voice_duration = 0;
                                    msg.what = RECORD_STATE_STOP;
                                    handler.sendMessage(msg);
                                    // 时间到反回给调用者
                                    stopRecording();
                                } else {
                                    msg.what = RECORD_STATE_COUNTDOWN;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                msg.what = RECORD_STATE_ING;
                                handler.sendMessage(msg);
                                // 录取中
                            }
                            Thread.sleep(1000);
                            // Incremented after the sleep, so the first message reports 0 s.
                            voice_duration++;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }).start();

        // Taken after the threads start. stopRecording measures the length in seconds from this
        // time.
        startTime = new Date().getTime();
        if (file != null) {
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    public int stopRecording() {
        int mDuration = 0;
        sameDbCount = 0;
        hasReset = false;
        deStore = 0;
        if (recorder != null) {
            try {
                isRecording = false;
                voice_duration = 0;
                recorder.stop();
                recorder.release();
                recorder = null;
                long endTime = new Date().getTime();
                // The long difference is cast to int before dividing, and the division truncates:
                // 2500 ms gives 2.
                mDuration = (int) (endTime - startTime) / 1000;
            } catch (RuntimeException e) {
                recorder.release();
                recorder = null;
            }
        }
        return mDuration;
    }

    public void discardRecording() {
        sameDbCount = 0;
        hasReset = false;
        deStore = 0;
        // Rebuilds the file from the saved path so the current recording is the one deleted.
        if (voiceFilePath != null) {
            file = new File(voiceFilePath);
        }
        if (file != null && file.exists() && !file.isDirectory()) {
            file.delete();
        }
        if (recorder != null) {
            try {
                isRecording = false;
                voice_duration = 0;
                recorder.stop();
                recorder.release();
                recorder = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * 得到当前录音文件路径
     */
    public String getCurrentVoiceFilePath() {
        // Returns an empty string instead of null before any path has been generated.
        if (fileName != null) {
            return fileName;
        } else {
            return "";
        }
    }

    /**
     * 删除录音文件
     *
     * @param path 文件路径
     */
    public void deleteVoiceFile(@NonNull String path) {
        File file = new File(path);
        if (file != null && file.exists() && !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * 删除文件
     *
     * @param file 文件
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists() && !file.isDirectory()) {
            file.delete();
        }
    }

    /**
     * 获取文件路径
     */
    public String getVoiceFilePath() {
        // Each call makes a new timestamped name under MTC_DOWNLOAD_PATH with the .amr extension
        // and overwrites fileName.
        return fileName = CMChatGlobalStorage.MTC_DOWNLOAD_PATH + "/" + mFormat.format(new Date()) + EXTENSION;
    }

    /**
     * Releases a recorder that was never stopped when the instance is finalized.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (recorder != null) {
            recorder.release();
        }
    }
}
