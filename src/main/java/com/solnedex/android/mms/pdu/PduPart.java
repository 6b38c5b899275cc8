package com.solnedex.android.mms.pdu;

/**
 * One part of a message: its media type, name, Content-ID and data.
 */
public class PduPart {

    byte[] contentType;
    byte[] filename;
    byte[] contentId;
    byte[] data;

    public byte[] getContentType() {
        return contentType;
    }

    public byte[] getFilename() {
        return filename;
    }

    public byte[] getContentId() {
        return contentId;
    }

    public byte[] getData() {
        return data;
    }
}
