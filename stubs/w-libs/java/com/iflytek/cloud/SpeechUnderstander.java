// Plain stand-in for the iflytek speech SDK (not served; a cloud speech service is not rebuilt): understanding (speech to meaning) never starts.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUnderstander extends SpeechEngine {
    private SpeechUnderstander(InitListener listener) {
        super(listener);
    }

    public static SpeechUnderstander createUnderstander(Context context, InitListener listener) {
        return new SpeechUnderstander(listener);
    }

    public int startUnderstanding(SpeechUnderstanderListener listener) {
        return ErrorCode.ERROR_ENGINE_NOT_SUPPORTED;
    }

    public boolean isUnderstanding() {
        return false;
    }

    public void stopUnderstanding() {
    }
}
