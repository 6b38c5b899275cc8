package com.solnedex.workbench.ui.speech.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.solnedex.workbench.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The voice assistant opens with its greeting and help; the speech engine stand-in reports that no engine is here. */
@RunWith(RobolectricTestRunner.class)
public class SpeechRecognitionActivityTest {

    @Test
    public void greetsAndReportsThatNoEngineIsHere() {
        SpeechRecognitionActivity activity = Robolectric.setupActivity(SpeechRecognitionActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView messages = activity.findViewById(R.id.rv_speech);
        assertEquals(3, messages.getAdapter().getItemCount());
        assertEquals("初始化语音识别失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pressingSpeakAnimatesAndSaysNoSessionStarted() {
        SpeechRecognitionActivity activity = Robolectric.setupActivity(SpeechRecognitionActivity.class);
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.ib_speak).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_anim).getVisibility());
        assertEquals("语义理解失败", ShadowToast.getTextOfLatestToast());
    }
}
