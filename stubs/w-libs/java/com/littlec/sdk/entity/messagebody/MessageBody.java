// Replacement of the IM SDK's message body (com.littlec.sdk, not served), with its JSON form on
// the wire to the IM server.
package com.littlec.sdk.entity.messagebody;

import com.alibaba.fastjson.JSONObject;

public abstract class MessageBody {

    /** The text, or for a file the local path. */
    public abstract String getContent();

    /** CMMessage content type of this body. */
    public abstract int getContentType();

    /** Writes this body's fields to json (one "type" name a body class). */
    protected abstract void write(JSONObject json);

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("type", getClass().getSimpleName());
        write(json);
        return json;
    }

    public static MessageBody fromJson(JSONObject json) {
        String type = json.getString("type");
        String content = json.getString("content");
        MessageBody body;
        if ("TextMessageBody".equals(type)) {
            body = new TextMessageBody(content);
        } else if ("AtTextMessageBody".equals(type)) {
            body = new AtTextMessageBody(content, json.getJSONArray("at").toJavaList(String.class));
        } else if ("SMSMessageBody".equals(type)) {
            body = new SMSMessageBody(content);
        } else if ("RichTextMessageBody".equals(type)) {
            body = new RichTextMessageBody(json.getString("title"), json.getString("url"),
                    json.getString("summary"), json.getString("iconUrl"));
        } else if ("ImageMessageBody".equals(type)) {
            ImageMessageBody image = new ImageMessageBody(null);
            image.setWidth(json.getIntValue("width"));
            image.setHeight(json.getIntValue("height"));
            body = image;
        } else if ("AudioMessageBody".equals(type)) {
            body = new AudioMessageBody(null, json.getIntValue("duration"));
        } else if ("VideoMessageBody".equals(type)) {
            body = new VideoMessageBody(null, json.getIntValue("duration"));
        } else if ("VoiceMailMessageBody".equals(type)) {
            body = new VoiceMailMessageBody(null, json.getIntValue("duration"));
        } else if ("LocationMessageBody".equals(type)) {
            LocationMessageBody location = new LocationMessageBody(json.getDoubleValue("latitude"),
                    json.getDoubleValue("longitude"), json.getString("address"), null);
            location.setWidth(json.getIntValue("width"));
            location.setHeight(json.getIntValue("height"));
            body = location;
        } else {
            body = new FileMessageBody(null);
        }
        if (body instanceof FileMessageBody) {
            FileMessageBody file = (FileMessageBody) body;
            file.setFileName(json.getString("fileName"));
            file.setFileLength(json.getLongValue("fileLength"));
            file.setOriginalUri(json.getString("originalUri"));
        }
        return body;
    }
}
