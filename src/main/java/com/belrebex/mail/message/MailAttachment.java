package com.belrebex.mail.message;

import android.net.Uri;

/** An attached file of a message: its name and size, the part, and where its bytes are kept once downloaded. */
public class MailAttachment {
    public String name;
    public long size;
    public Uri uri;
    public Object part;
}
