/*
 * Carries an attachment-download result code as an IEventType; MailDetailActivity shows a failure
 * toast for any code above TYPE_SUCCESS (0).
 */
package com.solnedex.workbench.ui.mail;

public class MailDownloadAttachmentEvent implements IEventType {

    public static final int TYPE_PART_NOT_FOUND = 2;

    public static final int TYPE_SUCCESS = 0;

    public static final int TYPE_FAILED = 1;
    int type = 0;

    public MailDownloadAttachmentEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
