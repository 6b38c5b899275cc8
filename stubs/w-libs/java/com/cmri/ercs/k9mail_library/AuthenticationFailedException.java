// Replacement of the mail library's AuthenticationFailedException: the server refused the login.
package com.cmri.ercs.k9mail_library;

public class AuthenticationFailedException extends MessagingException {
    public AuthenticationFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
