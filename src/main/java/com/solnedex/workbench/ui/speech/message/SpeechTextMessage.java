package com.solnedex.workbench.ui.speech.message;

/**
 * A text bubble, the user's (from 0) or the assistant's (from 1).
 */
public class SpeechTextMessage extends SpeechMessage {

    private final String text;

    public SpeechTextMessage(int from, String text) {
        super(from);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
