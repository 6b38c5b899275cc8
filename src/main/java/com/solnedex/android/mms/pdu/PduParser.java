package com.solnedex.android.mms.pdu;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a binary multimedia message PDU (OMA MMS encapsulation over WSP encodings): the
 * headers of an m-notification-ind or m-retrieve-conf and the parts of a multipart body.
 */
public class PduParser {

    private static final int MESSAGE_TYPE = 0x0C, TRANSACTION_ID = 0x18, DATE = 0x05, FROM = 0x09,
            SUBJECT = 0x16, EXPIRY = 0x08, CONTENT_LOCATION = 0x03, CONTENT_TYPE = 0x04;
    private static final int PART_CONTENT_LOCATION = 0x0E, PART_CONTENT_ID = 0x40;
    private static final Map<Integer, String> MEDIA = new HashMap<>();
    private static final Map<Integer, Charset> CHARSETS = new HashMap<>();

    static {
        String[] media = {"*/*", "text/*", "text/html", "text/plain"};
        for (int i = 0; i < media.length; i++) MEDIA.put(i, media[i]);
        MEDIA.put(0x06, "text/x-vCalendar");
        MEDIA.put(0x07, "text/x-vCard");
        MEDIA.put(0x1D, "image/gif");
        MEDIA.put(0x1E, "image/jpeg");
        MEDIA.put(0x1F, "image/tiff");
        MEDIA.put(0x20, "image/png");
        MEDIA.put(0x21, "image/vnd.wap.wbmp");
        MEDIA.put(0x23, "application/vnd.wap.multipart.mixed");
        MEDIA.put(0x26, "application/vnd.wap.multipart.alternative");
        MEDIA.put(0x33, "application/vnd.wap.multipart.related");
        CHARSETS.put(3, StandardCharsets.US_ASCII);
        CHARSETS.put(4, StandardCharsets.ISO_8859_1);
        CHARSETS.put(106, StandardCharsets.UTF_8);
        CHARSETS.put(1000, StandardCharsets.UTF_16BE);
        CHARSETS.put(113, Charset.forName("GBK"));
        CHARSETS.put(2025, Charset.forName("GB2312"));
    }

    private final byte[] pdu;
    private int pos;

    public PduParser(byte[] pdu) {
        this.pdu = pdu;
    }

    /**
     * The message, or null when the data is no notification or retrieved message or is cut short.
     */
    public GenericPdu parse() {
        try {
            return parseHeaders();
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    private GenericPdu parseHeaders() {
        if (pdu == null || pdu.length < 2 || (pdu[0] & 0x7F) != MESSAGE_TYPE) {
            return null;
        }
        int type = pdu[1] & 0xFF;
        GenericPdu message;
        if (type == GenericPdu.MESSAGE_TYPE_NOTIFICATION_IND) {
            message = new NotificationInd();
        } else if (type == GenericPdu.MESSAGE_TYPE_RETRIEVE_CONF) {
            message = new RetrieveConf();
        } else {
            return null;
        }
        message.messageType = type;
        pos = 2;
        while (pos < pdu.length) {
            int field = pdu[pos++] & 0x7F;
            switch (field) {
                case TRANSACTION_ID:
                    message.transactionId = textString();
                    break;
                case FROM: {
                    int end = valueLength();
                    end += pos;
                    if ((pdu[pos++] & 0xFF) == 0x80) {
                        message.from = encodedString();
                    }
                    pos = end;
                    break;
                }
                case DATE:
                    if (message instanceof RetrieveConf) ((RetrieveConf) message).date = longInteger();
                    else skipValue();
                    break;
                case SUBJECT:
                    if (message instanceof RetrieveConf) ((RetrieveConf) message).subject = encodedString();
                    else skipValue();
                    break;
                case EXPIRY: {
                    int end = valueLength();
                    end += pos;
                    pos++;
                    long expiry = longInteger();
                    if (message instanceof NotificationInd) ((NotificationInd) message).expiry = expiry;
                    pos = end;
                    break;
                }
                case CONTENT_LOCATION:
                    if (message instanceof NotificationInd) ((NotificationInd) message).contentLocation = textString();
                    else skipValue();
                    break;
                case CONTENT_TYPE:
                    contentType(null);
                    if (message instanceof RetrieveConf) ((RetrieveConf) message).body = multipartBody();
                    return message;
                default:
                    skipValue();
            }
        }
        return message;
    }

    private PduBody multipartBody() {
        PduBody body = new PduBody();
        int count = (int) uintvar();
        for (int i = 0; i < count; i++) {
            int headersLength = (int) uintvar();
            int dataLength = (int) uintvar();
            if (headersLength < 0 || headersLength > pdu.length - pos || dataLength < 0) throw new ArrayIndexOutOfBoundsException();
            int headersEnd = pos + headersLength;
            PduPart part = new PduPart();
            part.contentType = contentType(part);
            while (pos < headersEnd) {
                int b = pdu[pos] & 0xFF;
                if (b >= 0x80) {
                    pos++;
                    if ((b & 0x7F) == PART_CONTENT_ID) {
                        part.contentId = textString();
                    } else if ((b & 0x7F) == PART_CONTENT_LOCATION && part.filename == null) {
                        part.filename = textString();
                    } else {
                        skipValue();
                    }
                } else {
                    textString();
                    skipValue();
                }
            }
            pos = headersEnd;
            if (dataLength > pdu.length - pos) throw new ArrayIndexOutOfBoundsException();
            part.data = Arrays.copyOfRange(pdu, pos, pos + dataLength);
            pos += dataLength;
            body.parts.add(part);
        }
        return body;
    }

    /**
     * A Content-Type value; its name or filename parameter goes to the part, when one is given.
     */
    private byte[] contentType(PduPart part) {
        int b = pdu[pos] & 0xFF;
        if (b >= 0x80) {
            pos++;
            return media(b & 0x7F);
        }
        if (b >= 32) {
            return textString();
        }
        int end = valueLength();
        end += pos;
        byte[] type;
        b = pdu[pos] & 0xFF;
        if (b >= 0x80) {
            pos++;
            type = media(b & 0x7F);
        } else if (b >= 32) {
            type = textString();
        } else {
            type = media((int) longInteger());
        }
        while (pos < end) {
            b = pdu[pos] & 0xFF;
            if (b >= 0x80) {
                pos++;
                int parameter = b & 0x7F;
                if (parameter == 0x05 || parameter == 0x06 || parameter == 0x17 || parameter == 0x18) {
                    byte[] name = textString();
                    if (part != null) part.filename = name;
                } else {
                    skipValue();
                }
            } else {
                textString();
                skipValue();
            }
        }
        pos = end;
        return type;
    }

    private static byte[] media(int code) {
        String type = MEDIA.get(code);
        return (type == null ? "application/octet-stream" : type).getBytes(StandardCharsets.US_ASCII);
    }

    private EncodedStringValue encodedString() {
        int b = pdu[pos] & 0xFF;
        if (b > 31) {
            return new EncodedStringValue(textString(), StandardCharsets.UTF_8);
        }
        int end = valueLength();
        end += pos;
        int mib = (pdu[pos] & 0xFF) >= 0x80 ? pdu[pos++] & 0x7F : (int) longInteger();
        Charset charset = CHARSETS.get(mib);
        EncodedStringValue value = new EncodedStringValue(textString(), charset == null ? StandardCharsets.UTF_8 : charset);
        pos = end;
        return value;
    }

    /**
     * A NUL-terminated text, without its leading quote character when it has one.
     */
    private byte[] textString() {
        if (pdu[pos] == 0x7F || pdu[pos] == '"') {
            pos++;
        }
        int start = pos;
        while (pdu[pos] != 0) {
            pos++;
        }
        return Arrays.copyOfRange(pdu, start, pos++);
    }

    private long longInteger() {
        int length = pdu[pos++] & 0xFF;
        long value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (pdu[pos++] & 0xFF);
        }
        return value;
    }

    private int valueLength() {
        int b = pdu[pos++] & 0xFF;
        if (b < 31) return b;
        long length = uintvar();
        return length < 0 || length > pdu.length - pos ? pdu.length - pos : (int) length;
    }

    private long uintvar() {
        long value = 0;
        int b;
        do {
            b = pdu[pos++] & 0xFF;
            value = (value << 7) | (b & 0x7F);
        } while ((b & 0x80) != 0);
        return value;
    }

    /**
     * Steps over a header value of any kind: a length-prefixed value, a text or a short integer.
     */
    private void skipValue() {
        int b = pdu[pos] & 0xFF;
        if (b <= 31) {
            int length = valueLength();
            pos += length;
        } else if (b < 0x80) {
            textString();
        } else {
            pos++;
        }
    }
}
