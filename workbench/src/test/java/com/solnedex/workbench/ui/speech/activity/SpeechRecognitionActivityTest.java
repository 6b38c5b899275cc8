package com.solnedex.workbench.ui.speech.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.solnedex.workbench.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The voice assistant opens with its greeting and help; its help button shows and hides the examples. */
@RunWith(RobolectricTestRunner.class)
public class SpeechRecognitionActivityTest {

    @Test
    public void greetsAndTheHelpButtonShowsAndHidesTheExamples() {
        SpeechRecognitionActivity activity = Robolectric.setupActivity(SpeechRecognitionActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView messages = activity.findViewById(R.id.rv_speech);
        assertEquals(3, messages.getAdapter().getItemCount());
        activity.findViewById(R.id.iv_help).performClick();
        PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(help.isShowing());
        activity.findViewById(R.id.iv_help).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void theListeningAnimationShowsWhileSpeakIsHeld() {
        SpeechRecognitionActivity activity = Robolectric.setupActivity(SpeechRecognitionActivity.class);
        View speak = activity.findViewById(R.id.ib_speak);
        long now = SystemClock.uptimeMillis();
        speak.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_anim).getVisibility());
        speak.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_anim).getVisibility());
    }
}
