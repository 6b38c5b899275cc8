package com.belrebex.mail.message;

import jakarta.mail.internet.MimeMessage;

/** A message of a mail account's folder, as read from its server. */
public class MailMessage {
    public final MimeMessage mime;

    public MailMessage(MimeMessage mime) {
        this.mime = mime;
    }
}
