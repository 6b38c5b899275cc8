package com.solnedex.android.mms.pdu;

/**
 * m-notification-ind: where a new message can be fetched and until when.
 */
public class NotificationInd extends GenericPdu {

    long expiry;
    byte[] contentLocation;

    /**
     * Seconds: an absolute time since 1970, or a delay from now.
     */
    public long getExpiry() {
        return expiry;
    }

    public byte[] getContentLocation() {
        return contentLocation;
    }
}
