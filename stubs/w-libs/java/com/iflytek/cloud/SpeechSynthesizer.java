// Plain stand-in for the iflytek speech SDK (not served; a cloud speech service is not rebuilt): speech output says nothing.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechSynthesizer extends SpeechEngine {
    private SpeechSynthesizer(InitListener listener) {
        super(listener);
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(listener);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        return ErrorCode.ERROR_ENGINE_NOT_SUPPORTED;
    }

    public void stopSpeaking() {
    }
}
