// Replacement of the IM SDK's text body (com.littlec.sdk, not served).
package com.littlec.sdk.entity.messagebody;

import com.alibaba.fastjson.JSONObject;

public class TextMessageBody extends MessageBody {

    private final String content;

    public TextMessageBody(String content) {
        this.content = content;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public int getContentType() {
        return 0;
    }

    @Override
    protected void write(JSONObject json) {
        json.put("content", content);
    }
}
