package com.solnedex.android.mms.pdu;

import java.nio.charset.Charset;

/**
 * A header text with its character set (UTF-8 unless the PDU names another).
 */
public class EncodedStringValue {

    private final byte[] text;
    private final Charset charset;

    EncodedStringValue(byte[] text, Charset charset) {
        this.text = text;
        this.charset = charset;
    }

    public String getString() {
        return new String(text, charset);
    }
}
