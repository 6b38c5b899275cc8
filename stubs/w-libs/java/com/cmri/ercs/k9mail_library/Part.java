// Replacement of the mail library's Part: one piece of a message (an attachment or a body).
package com.cmri.ercs.k9mail_library;

import java.io.InputStream;

public interface Part {
    String getMimeType();

    String getFileName();

    long getSize();

    InputStream getInputStream() throws MessagingException;
}
