// Replacement of the mail library's MimeUtility: MIME types by file name.
package com.cmri.ercs.k9mail_library.internet;

import java.net.URLConnection;

public class MimeUtility {
    public static final String DEFAULT_ATTACHMENT_MIME_TYPE = "application/octet-stream";

    public static String getMimeTypeByExtension(String filename) {
        String type = filename == null ? null : URLConnection.guessContentTypeFromName(filename.toLowerCase());
        return type != null ? type : DEFAULT_ATTACHMENT_MIME_TYPE;
    }
}
