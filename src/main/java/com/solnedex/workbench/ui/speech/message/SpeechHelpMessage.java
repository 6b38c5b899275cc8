/*
 * A SpeechMessage with no fields of its own that passes the fixed value 1 to its parent.
 */
package com.solnedex.workbench.ui.speech.message;

public class SpeechHelpMessage extends SpeechMessage {

    public SpeechHelpMessage() {
        super(1);
    }
}
