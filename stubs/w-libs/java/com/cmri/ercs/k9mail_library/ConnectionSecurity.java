// Replacement of the mail library's ConnectionSecurity.
package com.cmri.ercs.k9mail_library;

public enum ConnectionSecurity {
    NONE,
    SSL_TLS_REQUIRED
}
