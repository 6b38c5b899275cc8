// Plain stand-in for the iflytek speech SDK (not served; a cloud speech service is not rebuilt): what the engines share: start-up reports that no engine is here, parameters are kept, and no
// session starts.
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

abstract class SpeechEngine {
    final Map<String, String> parameters = new HashMap<>();

    SpeechEngine(final InitListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.ERROR_ENGINE_NOT_SUPPORTED);
                }
            });
        }
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
