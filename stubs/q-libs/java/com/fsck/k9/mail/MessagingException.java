package com.fsck.k9.mail;

/**
 * The k9 mail library's failure of a mail server call (the library is not served; Q's mail
 * client throws it).
 */
public class MessagingException extends Exception {
    public MessagingException(String message, Throwable cause) {
        super(message, cause);
    }
}
