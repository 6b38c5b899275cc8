package com.solnedex.android.mms.pdu;

/**
 * m-retrieve-conf: a fetched message with its sender, subject, date and parts.
 */
public class RetrieveConf extends GenericPdu {

    long date;
    EncodedStringValue subject;
    PduBody body;

    /**
     * Seconds since 1970.
     */
    public long getDate() {
        return date;
    }

    public EncodedStringValue getSubject() {
        return subject;
    }

    public PduBody getBody() {
        return body;
    }
}
