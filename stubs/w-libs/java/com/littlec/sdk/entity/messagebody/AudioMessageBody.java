// Replacement of the IM SDK's audio body (com.littlec.sdk, not served): a file with a duration.
package com.littlec.sdk.entity.messagebody;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class AudioMessageBody extends FileMessageBody {

    private int duration;

    public AudioMessageBody(File file, int duration) {
        super(file);
        this.duration = duration;
    }

    @Override
    public int getContentType() {
        return 2;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    protected void write(JSONObject json) {
        super.write(json);
        json.put("duration", duration);
    }
}
