/*
 * Toggles playback of one local voice file when its view is clicked, animating an icon while it
 * plays. onClick starts or stops according to isPlaing. startPlayRecord sets up a MediaPlayer on
 * the file and registers a prepared listener that starts it, sets isPlaing and starts the
 * animation. Completion or a second click goes through stopPlayRecord, which resets the icon and
 * releases the player.
 */
package com.solnedex.workbench.ui.xxbd.show.tools;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.umeng.socialize.utils.Log;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.xxbd.show.base.MToastUtils;

import java.io.File;
import java.io.FileInputStream;

public class VoiceMessagePlayListener implements View.OnClickListener {
    String filePath;
    /**
     * Set to true only in the prepared callback and back to false in stopPlayRecord; it decides
     * whether a click starts or stops playback.
     */
    Boolean isPlaing = false;
    Context context;
    /**
     * Null when nothing is playing or after a failed start; stopPlayRecord releases and clears it.
     */
    MediaPlayer mediaPlayer;
    ImageView ivVoice;
    /**
     * Taken from ivVoice's drawable when the animation starts and null until then, which
     * stopVoiceMessageAnimation checks for.
     */
    AnimationDrawable anim;

    public VoiceMessagePlayListener(Context context, String filePath,
                                    ImageView ivVoice) {
        this.context = context;
        this.filePath = filePath;
        this.ivVoice = ivVoice;

    }

    @Override
    public void onClick(View v) {
        if (!isPlaing) {
            startPlayRecord(filePath);
        } else {
            stopPlayRecord();
        }
    }

    /**
     * A missing file only shows a toast. Each call makes a new MediaPlayer, turns the speakerphone
     * on, sets normal audio mode, and plays on the ring stream.
     */
    public void startPlayRecord(String path) {
        if (!new File(path).exists()) {
            MToastUtils.showMsg("该语音文件不存在！", context);
            return;
        }
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);

        try {
            mediaPlayer.reset();
            // The stream is closed as soon as setDataSource returns; MediaPlayer allows closing
            // the descriptor at that point.
            FileInputStream fis = new FileInputStream(new File(path));
            try {
                mediaPlayer.setDataSource(fis.getFD());
            } finally {
                fis.close();
            }
            mediaPlayer.prepare();
            mediaPlayer
                    .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            isPlaing = true;
                            startVoiceMessageAnimation();
                        }
                    });
            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopPlayRecord();
                        }
                    });

        } catch (Exception e) {
            // Any failure in reset, opening, setDataSource or prepare ends here. The player is
            // released and cleared, and isPlaing stays false, so the next click tries again.
            MToastUtils.showMsg("播放失败，文件已损坏~~", context);
            Log.i("播放错误:" + e.getMessage());
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The icon is reset even when no player exists; isPlaing is cleared only when one does.
     */
    public void stopPlayRecord() {
        stopVoiceMessageAnimation();
        if (mediaPlayer != null) {
            isPlaing = false;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void stopVoiceMessageAnimation() {
        ivVoice.setImageResource(R.drawable.chatfrom_voice_playing_f1);
        if (anim != null) {
            anim.stop();
        }
    }

    protected void startVoiceMessageAnimation() {
        ivVoice.setImageResource(R.drawable.anim_voice_playing);
        // anim_voice_playing must be an AnimationDrawable, or this cast throws.
        anim = (AnimationDrawable) ivVoice.getDrawable();
        anim.start();
    }
}
