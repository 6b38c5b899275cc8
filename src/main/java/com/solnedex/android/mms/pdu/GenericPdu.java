package com.solnedex.android.mms.pdu;

/**
 * A multimedia message PDU (OMA MMS encapsulation): its message type and header values.
 */
public class GenericPdu {

    public static final int MESSAGE_TYPE_NOTIFICATION_IND = 0x82;
    public static final int MESSAGE_TYPE_RETRIEVE_CONF = 0x84;

    int messageType;
    byte[] transactionId;
    EncodedStringValue from;

    /**
     * The X-Mms-Message-Type value: 130 for a notification, 132 for a retrieved message.
     */
    public int getMessageType() {
        return messageType;
    }

    public byte[] getTransactionId() {
        return transactionId;
    }

    public EncodedStringValue getFrom() {
        return from;
    }
}
