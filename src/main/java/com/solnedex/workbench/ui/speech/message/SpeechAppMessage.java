package com.solnedex.workbench.ui.speech.message;

/**
 * An app the assistant offers to open, by its name.
 */
public class SpeechAppMessage extends SpeechMessage {

    private final String appName;

    public SpeechAppMessage(String appName) {
        super(1);
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
