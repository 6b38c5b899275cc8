package com.solnedex.workbench.ui.mail;

import com.cmri.ercs.k9mail_library.Part;

/**
 * 一个附件的显示信息.
 */
public class AttachmentViewInfo {
    public final String mimeType;
    public final String displayName;
    public final long size;
    public final Part part;

    public AttachmentViewInfo(Part part) {
        this.part = part;
        this.mimeType = part.getMimeType();
        this.displayName = part.getFileName();
        this.size = part.getSize();
    }
}
