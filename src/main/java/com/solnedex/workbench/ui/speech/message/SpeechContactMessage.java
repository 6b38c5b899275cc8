package com.solnedex.workbench.ui.speech.message;

import com.solnedex.workbenck.data.common.pojo.Contact;

/**
 * A contact the assistant found, with call and message buttons.
 */
public class SpeechContactMessage extends SpeechMessage {

    private final Contact contact;

    public SpeechContactMessage(Contact contact) {
        super(1);
        this.contact = contact;
    }

    public Contact getContact() {
        return contact;
    }
}
