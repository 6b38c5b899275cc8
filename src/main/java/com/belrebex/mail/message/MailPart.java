package com.belrebex.mail.message;

import android.net.Uri;

import jakarta.mail.MessagingException;
import jakarta.mail.Part;

/** One part of a message (an attached file), with the message it belongs to. */
public class MailPart {
    public final Part part;
    /** Where the part's bytes are kept once downloaded. */
    public final Uri target;
    private final MailMessage message;

    public MailPart(Part part, MailMessage message, Uri target) {
        this.part = part;
        this.message = message;
        this.target = target;
    }

    public String getFileName() {
        try {
            return part.getFileName();
        } catch (MessagingException e) {
            return null;
        }
    }

    public MailMessage getMessage() {
        return message;
    }
}
