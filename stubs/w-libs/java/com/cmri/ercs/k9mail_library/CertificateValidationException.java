// Replacement of the mail library's CertificateValidationException: the server's certificate was refused.
package com.cmri.ercs.k9mail_library;

public class CertificateValidationException extends MessagingException {
    public CertificateValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
