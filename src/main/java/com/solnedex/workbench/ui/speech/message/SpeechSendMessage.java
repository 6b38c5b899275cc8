package com.solnedex.workbench.ui.speech.message;

import com.solnedex.workbenck.data.common.pojo.Contact;

/**
 * A message being written to a contact: type 0 an IM message, 1 a short message (SMS).
 */
public class SpeechSendMessage extends SpeechMessage {

    private final int type;
    private final Contact contact;
    private String content;

    public SpeechSendMessage(int type, Contact contact, String content) {
        super(1);
        this.type = type;
        this.contact = contact;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public Contact getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
