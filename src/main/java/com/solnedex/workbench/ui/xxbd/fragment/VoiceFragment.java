/*
 * Records a voice clip while the user holds a mic icon, animates and times it, and hands the
 * finished file to a DingContentCallBack. The PressToSpeakListen touch handler starts, stops or
 * discards recordings through the RecordUtils singleton. A Handler given to RecordUtils.init
 * receives its messages and updates recordTime, isAbort and the views. viewsOnRecord switches the
 * widgets between the idle, recording and recorded looks, and its reset state also reports a null
 * file. A screen-dim wake lock is taken when a press starts recording and is released on the stop,
 * cancel, pause and permission-result paths.
 */
package com.solnedex.workbench.ui.xxbd.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.littlec.sdk.utils.CommonUtils;
import com.melmemex.tt.tools.PermissionUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.xxbd.utils.RecordUtils;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.f_ding_voice)
public class VoiceFragment extends Fragment {
    private static final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 29;
    private DingContentCallBack dingContentCallBack;

    public DingContentCallBack getDingContentCallBack() {
        return dingContentCallBack;
    }

    public void setDingContentCallBack(DingContentCallBack dingContentCallBack) {
        this.dingContentCallBack = dingContentCallBack;
    }

    @ViewById(R.id.ding_voice_play_animation)
    ImageView ding_voice_play_animation;
    @ViewById(R.id.ding_voice_play_delete)
    ImageView ding_voice_play_delete;
    @ViewById(R.id.ding_voice_play_time)
    TextView ding_voice_play_time;
    @ViewById(R.id.ding_voice_play_text)
    TextView ding_voice_play_text;
    @ViewById(R.id.ding_voice_play_layout)
    RelativeLayout ding_voice_play_layout;
    @ViewById(R.id.ding_voice_play_icon)
    ImageView ding_voice_play_icon;

    /**
     * Taken when a press starts a recording and released on the paths that end or abandon it, so
     * the screen stays on while recording.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Three animation frames, built in afterViews. The handler picks one from each progress
     * message's arg1.
     */
    private Drawable[] micImages;
    /**
     * Set only by ACTION_MOVE. A DOWN that arrives while it is still true ends the current
     * recording instead of starting a new one.
     */
    private boolean isRecording = false;
    /**
     * Set by handler message 4. The next DOWN only resets, and the next UP shows the failure toast
     * and then clears it.
     */
    private boolean isAbort = false;
    /**
     * Seconds taken from the handler's arg2. A value below 2 at release means the clip is thrown
     * away as too short.
     */
    private int recordTime = 0;
    private Handler mHandler;

    /**
     * These values are the states viewsOnRecord accepts. ING and ED also serve as handler message
     * codes.
     */
    private static final int RECORD_STATE_PRE = 0;
    private static final int RECORD_STATE_ING = 1;
    private static final int RECORD_STATE_ED = 2;
    public static final int RECORD_STATE_RESET = RECORD_STATE_ED + 1;

    @AfterViews
    public void afterViews() {
        wakeLock = ((PowerManager) getActivity().getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "cmchat");
        micImages = new Drawable[]{
                getResources().getDrawable(R.drawable.ding_voice_play_1),
                getResources().getDrawable(R.drawable.ding_voice_play_2),
                getResources().getDrawable(R.drawable.ding_voice_play_3)};
        ding_voice_play_icon.setOnTouchListener(new PressToSpeakListen());
        // Created without a Looper argument, so its messages run on the thread that runs
        // afterViews and can touch the views.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case RECORD_STATE_ING:
                        // Picks a frame from arg1 modulo 3. For example, arg1 = 7 gives 7 % 3 = 1
                        // and shows micImages[1]. arg1 = 9 gives 0, and any negative remainder
                        // also falls to micImages[0].
                        switch ((msg.arg1) % 3) {
                            case 1:
                                ding_voice_play_animation.setImageDrawable(micImages[1]);
                                break;
                            case 2:
                                ding_voice_play_animation.setImageDrawable(micImages[2]);
                                break;
                            default:
                                ding_voice_play_animation.setImageDrawable(micImages[0]);
                                break;
                        }
                        // An arg2 of -1 carries no time, so the time already shown is kept.
                        if (msg.arg2 != -1) {
                            recordTime = msg.arg2;
                            ding_voice_play_time.setText(msg.arg2 + "'");
                        }
                        break;
                    case RECORD_STATE_ED:
                        ding_voice_play_time.setTextColor(getResources().getColor(R.color.red));
                        if (msg.arg2 >= 0) {
                            recordTime = msg.arg2;
                            ding_voice_play_time.setText(msg.arg2 + "'");
                        }
                        break;

                    // Stores the final time and shows the recorded look without stopping or
                    // discarding anything.
                    case 3: {
                        recordTime = msg.arg2;
                        viewsOnRecord(RECORD_STATE_ED);
                    }
                    break;
                    // Drops the recording and sets isAbort, so the press still in progress ends
                    // with the failure toast instead of a saved file.
                    case 4: { // set Error
                        viewsOnRecord(RECORD_STATE_RESET);
                        RecordUtils.getInstance().discardRecording();
                        isRecording = false;
                        isAbort = true;
                    }
                    break;
                    default:
                        break;
                }
            }
        };
        // Must run after mHandler is built, because RecordUtils receives it here to post its
        // messages.
        RecordUtils.getInstance().init(getContext(), mHandler);

    }


    /**
     * Leaving the screen discards the recording, frees the wake lock and clears both flags, so the
     * next press starts from idle.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        RecordUtils.getInstance().discardRecording();
        isAbort = false;
        isRecording = false;
    }

    /**
     * The delete icon discards the clip. The reset look also reports a null file to the callback.
     */
    @Click(R.id.ding_voice_play_delete)
    public void clickEvents(View view) {
        switch (view.getId()) {
            case R.id.ding_voice_play_delete: {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                viewsOnRecord(RECORD_STATE_RESET);
                RecordUtils.getInstance().discardRecording();
            }
            break;

            default:
                break;
        }
    }


    /**
     * Any permission result first tears down the recording state that the prompt interrupted. Only
     * request code 2001 then gets a toast saying whether recording was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        RecordUtils.getInstance().discardRecording();
        viewsOnRecord(RECORD_STATE_RESET);
        isRecording = false;
        isAbort = false;
        switch (requestCode) {

            case 2001: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showCenter(getContext(), "您已获取录音权限，可以开始录制语音啦");
                } else {
                    ToastUtils.showCenter(getContext(), "您必须允许录音权限才能录制语音");
                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * PRE and RESET draw the same idle look, but only RESET tells the callback there is no file by
     * passing null. Unknown states change nothing.
     */
    public void viewsOnRecord(int state) {
        switch (state) {
            case RECORD_STATE_PRE: {
                ding_voice_play_animation.setVisibility(View.GONE);
                ding_voice_play_delete.setVisibility(View.GONE);
                ding_voice_play_text.setVisibility(View.VISIBLE);
                ding_voice_play_text.setText("按住录音");
                ding_voice_play_time.setText("限制180秒");
                ding_voice_play_time.setTextColor(getResources().getColor(R.color.common_gray));
                ding_voice_play_text.setTextColor(getResources().getColor(R.color.common_gray));
                ding_voice_play_text.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            break;
            // Leaves colors alone. On a fresh press, the reset that comes before this has already
            // set them gray.
            case RECORD_STATE_ING: {
                ding_voice_play_animation.setVisibility(View.VISIBLE);
                ding_voice_play_delete.setVisibility(View.GONE);
                ding_voice_play_text.setVisibility(View.VISIBLE);
                ding_voice_play_text.setText("上滑取消录音");
                ding_voice_play_time.setText("0'");
            }
            break;

            case RECORD_STATE_ED: {
                ding_voice_play_animation.setVisibility(View.VISIBLE);
                ding_voice_play_delete.setVisibility(View.VISIBLE);
                ding_voice_play_text.setVisibility(View.GONE);
                ding_voice_play_text.setTextColor(getResources().getColor(R.color.common_gray));
            }
            break;
            case RECORD_STATE_RESET: {
                ding_voice_play_animation.setVisibility(View.GONE);
                ding_voice_play_delete.setVisibility(View.GONE);
                ding_voice_play_text.setVisibility(View.VISIBLE);
                ding_voice_play_text.setText("按住录音");
                ding_voice_play_time.setText("限制180秒");
                ding_voice_play_time.setTextColor(getResources().getColor(R.color.common_gray));
                ding_voice_play_text.setTextColor(getResources().getColor(R.color.common_gray));
                ding_voice_play_text.setBackgroundColor(getResources().getColor(R.color.transparent));
                if (dingContentCallBack != null) {
                    dingContentCallBack.saveVoiceFile(null);
                }
            }
            break;
            default:
                break;

        }
    }


    /**
     * DOWN starts a recording, or ends one left open. MOVE marks the press as recording and tints
     * the prompt while the finger is above the icon. UP saves or cancels, and any other action
     * resets everything.
     */
    class PressToSpeakListen implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // After an error the press only resets and returns false, so this gesture gets
                    // no further events.
                    if (isAbort) {
                        viewsOnRecord(RECORD_STATE_RESET);
                        RecordUtils.getInstance().discardRecording();

                        return false;
                    }
                    // Ends the open recording using the same 2-second rule as ACTION_UP, and
                    // consumes the press.
                    if (isRecording) {
                        if (recordTime < 2) {
                            ToastUtils.showCenter(getContext(), "录制时间太短");
                            viewsOnRecord(RECORD_STATE_RESET);
                            RecordUtils.getInstance().discardRecording();
                        } else {
                            if (wakeLock.isHeld())
                                wakeLock.release();
                            viewsOnRecord(RECORD_STATE_ED);
                            RecordUtils.getInstance().stopRecording();
                            if (dingContentCallBack != null) {
                                dingContentCallBack.saveVoiceFile(new File(RecordUtils.getInstance().getCurrentVoiceFilePath()));
                            }

                        }
                        isRecording = false;
                        return true;
                    } else {
                        // With no recording open, any earlier clip is cleared before a new one
                        // starts.
                        viewsOnRecord(RECORD_STATE_RESET);
                        RecordUtils.getInstance().discardRecording();
                    }

                    // The wake lock and the recording look are set before the permission check,
                    // which is why the no-permission branch undoes both.
                    if (CommonUtils.isExitsSdcard()) {
                        wakeLock.acquire();

                        viewsOnRecord(RECORD_STATE_ING);
                        if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                            recordTime = 0;
                            RecordUtils.getInstance().startRecording();
                            return true;
                        } else {
                            // Without audio permission nothing is recorded, and the code falls
                            // through to return false.
                            if (wakeLock.isHeld())
                                wakeLock.release();

                            RecordUtils.getInstance().discardRecording();
                            viewsOnRecord(RECORD_STATE_RESET);
                            isRecording = false;
                            isAbort = false;

                        }
                    } else {
                        ToastUtils.showCenter(getContext(), "发送语音需要sdcard支持！");
                    }

                    return false;


                case MotionEvent.ACTION_UP:

                    v.setPressed(false);

                    // An error during this press ends with the failure toast and a full reset.
                    // Clearing isAbort lets the next press record normally.
                    if (isAbort) {

                        ToastUtils.showCenter(getContext(), "录音失败，请检查录音权限");
                        viewsOnRecord(RECORD_STATE_RESET);
                        RecordUtils.getInstance().discardRecording();
                        isAbort = false;// clear status for next time
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        isRecording = false;
                        return true;// return true if consume the touch event
                    }
                    isRecording = false;
                    isAbort = false;


                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    // A negative Y means the finger was released above the icon's top edge, which
                    // cancels the clip.
                    if (event.getY() < 0) {// 如果滑动到按钮外部，则取消发送

                        viewsOnRecord(RECORD_STATE_RESET);
                        RecordUtils.getInstance().discardRecording();

                    } else {
                        // Example: a recordTime of 1 is discarded as too short. A value of 2 or
                        // more stops RecordUtils and passes the file at its current path to the
                        // callback.
                        if (recordTime < 2) {

                            ToastUtils.showCenter(getContext(), "录制时间太短");
                            viewsOnRecord(RECORD_STATE_RESET);
                            RecordUtils.getInstance().discardRecording();
                        } else {
                            viewsOnRecord(RECORD_STATE_ED);
                            RecordUtils.getInstance().stopRecording();
                            if (dingContentCallBack != null) {
                                dingContentCallBack.saveVoiceFile(new File(RecordUtils.getInstance().getCurrentVoiceFilePath()));
                            }
                        }

                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (isAbort)
                        return false;

                    // This is the only place isRecording becomes true, so a press with no movement
                    // never sets it.
                    isRecording = true;
                    v.setPressed(true);
                    // The red background warns that releasing now, above the icon, will cancel the
                    // clip.
                    if (event.getY() < 0) {
                        ding_voice_play_text.setBackgroundColor(getResources().getColor(R.color.red));
                    } else {
                        ding_voice_play_text.setBackgroundColor(getResources().getColor(R.color.transparent));
                    }

                    return true;
                // Any other action, such as a cancelled gesture, drops the recording, resets the
                // look and clears both flags.
                default:
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    viewsOnRecord(RECORD_STATE_RESET);
                    RecordUtils.getInstance().discardRecording();
                    isRecording = false;
                    isAbort = false;
                    return false;
            }
        }
    }

}
