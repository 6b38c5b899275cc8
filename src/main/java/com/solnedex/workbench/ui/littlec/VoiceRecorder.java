package com.solnedex.workbench.ui.littlec;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录音与播放. Records a voice message to an AMR file and plays voice files, one at a time. While
 * recording, the handler gets VOICE_REFRESH (what 1, arg1 the level 1..8) every 100 ms, VOICE_TIP
 * (what 2, arg1 the seconds left) in the last ten seconds, and VOICE_LONG (what 3, arg1 the
 * duration) when the recording stopped at MAX_DURATION.
 */
public class VoiceRecorder {

    public interface MediaPlayerCallback {
        void onStart();

        void onStop();
    }

    /** 录音、图片文件名的时间格式. */
    public static SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

    public static final int MAX_DURATION = 60;
    private static final int TIME_TO_COUNT_DOWN = 10;

    public static boolean isPlaying = false;
    public static VoiceRecorder currentPlayListener = null;

    private final Handler handler;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private volatile boolean recording;
    /** Seconds recorded so far in the current recording. */
    public volatile int voice_duration;
    private MediaPlayer mediaPlayer;
    private MediaPlayerCallback playCallback;

    public VoiceRecorder(Context context, Handler handler) {
        this.handler = handler;
    }

    /** Starts recording into a new file (named by fileName, else the time); returns its path or null. */
    public String startRecording(String fileName, Context context) {
        discardRecording();
        File dir = new File(context.getFilesDir(), "voice");
        dir.mkdirs();
        file = new File(dir, (fileName == null ? mFormat.format(new Date()) : fileName) + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            file = null;
            return null;
        }
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        new Thread("voice-level") {
            @Override
            public void run() {
                while (recording) {
                    int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
                    voice_duration = seconds;
                    if (seconds >= MAX_DURATION) {
                        int duration = stopRecoding();
                        if (handler != null) {
                            handler.obtainMessage(3, duration, 0).sendToTarget();
                        }
                        return;
                    }
                    if (handler != null) {
                        int level;
                        synchronized (VoiceRecorder.this) {
                            MediaRecorder r = recorder;
                            level = r == null ? 0 : r.getMaxAmplitude() * 8 / 32768 + 1;
                        }
                        handler.obtainMessage(1, level, 0).sendToTarget();
                        if (MAX_DURATION - seconds <= TIME_TO_COUNT_DOWN) {
                            handler.obtainMessage(2, MAX_DURATION - seconds, 0).sendToTarget();
                        }
                    }
                    SystemClock.sleep(100);
                }
            }
        }.start();
        return file.getAbsolutePath();
    }

    public boolean isRecording() {
        return recording;
    }

    /** Stops recording and returns its length in whole seconds (0 when nothing was recorded). */
    public synchronized int stopRecoding() {
        if (!recording) {
            return 0;
        }
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped right after starting: nothing usable was recorded
            file = null;
        }
        recorder.release();
        recorder = null;
        return file == null ? 0 : (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    /** Stops recording and deletes what was recorded. */
    public synchronized void discardRecording() {
        if (recording) {
            stopRecoding();
        }
        if (file != null) {
            file.delete();
            file = null;
        }
    }

    /** The file of the last recording (of length seconds). */
    public String getVoiceFilePath(int length) {
        return file == null ? null : file.getAbsolutePath();
    }

    /** Plays the file at path, stopping whatever voice played before. */
    public void playVoice(String path, MediaPlayerCallback callback) {
        if (isPlaying && currentPlayListener != null) {
            currentPlayListener.stopPlayVoice();
        }
        playCallback = callback;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayVoice();
            }
        });
        isPlaying = true;
        currentPlayListener = this;
        mediaPlayer.start();
        callback.onStart();
    }

    public void stopPlayVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        currentPlayListener = null;
        if (playCallback != null) {
            MediaPlayerCallback callback = playCallback;
            playCallback = null;
            callback.onStop();
        }
    }
}
