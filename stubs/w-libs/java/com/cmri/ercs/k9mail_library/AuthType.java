// Replacement of the mail library's AuthType.
package com.cmri.ercs.k9mail_library;

public enum AuthType {
    PLAIN
}
