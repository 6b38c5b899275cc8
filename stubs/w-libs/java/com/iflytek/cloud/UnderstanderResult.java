// Plain stand-in for the iflytek speech SDK (not served; a cloud speech service is not rebuilt): a session's result text.
package com.iflytek.cloud;

public class UnderstanderResult {
    private final String resultString;

    public UnderstanderResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
