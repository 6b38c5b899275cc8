// Replacement of the mail library's MessagingException (the library is not served).
package com.cmri.ercs.k9mail_library;

public class MessagingException extends Exception {
    public MessagingException(String message) {
        super(message);
    }

    public MessagingException(String message, Throwable cause) {
        super(message, cause);
    }
}
