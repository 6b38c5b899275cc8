package com.solnedex.workbench.ui.speech.message;

/**
 * One row of the speech assistant's conversation; from is 0 for what the user said, 1 for the
 * assistant's replies.
 */
public class SpeechMessage {

    private final int from;

    public SpeechMessage(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }
}
