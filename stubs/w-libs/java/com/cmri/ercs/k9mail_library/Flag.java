// Replacement of the mail library's Flag: server flags and the local download state.
package com.cmri.ercs.k9mail_library;

public enum Flag {
    DELETED,
    SEEN,
    ANSWERED,
    FLAGGED,
    FORWARDED,
    X_DOWNLOADED_FULL,
    X_DOWNLOADED_PARTIAL
}
