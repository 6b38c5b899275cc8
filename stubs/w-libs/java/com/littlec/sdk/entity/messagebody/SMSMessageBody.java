// Replacement of the IM SDK's SMS body (com.littlec.sdk, not served): text the server also
// hands on as a short message.
package com.littlec.sdk.entity.messagebody;

public class SMSMessageBody extends TextMessageBody {

    public SMSMessageBody(String content) {
        super(content);
    }

    @Override
    public int getContentType() {
        return 8;
    }
}
