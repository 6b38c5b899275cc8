// Replacement of the IM SDK's rich text (link card) body (com.littlec.sdk, not served).
package com.littlec.sdk.entity.messagebody;

import com.alibaba.fastjson.JSONObject;

public class RichTextMessageBody extends MessageBody {

    private final String title;
    private final String url;
    private final String summary;
    private final String iconUrl;

    public RichTextMessageBody(String title, String url, String summary, String iconUrl) {
        this.title = title;
        this.url = url;
        this.summary = summary;
        this.iconUrl = iconUrl;
    }

    @Override
    public String getContent() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSummary() {
        return summary;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public int getContentType() {
        return 13;
    }

    @Override
    protected void write(JSONObject json) {
        json.put("title", title);
        json.put("url", url);
        json.put("summary", summary);
        json.put("iconUrl", iconUrl);
    }
}
