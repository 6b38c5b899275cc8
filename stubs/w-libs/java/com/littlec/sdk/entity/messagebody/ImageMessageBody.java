// Replacement of the IM SDK's image body (com.littlec.sdk, not served). The server keeps one
// copy, so the middle and small addresses are the original's.
package com.littlec.sdk.entity.messagebody;

import com.alibaba.fastjson.JSONObject;
import com.littlec.sdk.utils.SdkUtils;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

    private int width;
    private int height;

    public ImageMessageBody(File file) {
        super(file);
    }

    @Override
    public int getContentType() {
        return SdkUtils.isGifImage(getFileName()) ? -1 : 1;
    }

    public String getMiddleUri() {
        return getOriginalUri();
    }

    public String getSmallUri() {
        return getOriginalUri();
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected void write(JSONObject json) {
        super.write(json);
        json.put("width", width);
        json.put("height", height);
    }
}
