package com.solnedex.workbench.ui.speech.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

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
}
