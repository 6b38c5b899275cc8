// Replacement of the IM SDK's @-mention text body (com.littlec.sdk, not served).
package com.littlec.sdk.entity.messagebody;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AtTextMessageBody extends TextMessageBody {

    private final List<String> atMembers;

    public AtTextMessageBody(String content, List<String> atMembers) {
        super(content);
        this.atMembers = atMembers == null ? new ArrayList<String>() : new ArrayList<String>(atMembers);
    }

    public List<String> getAtMembers() {
        return atMembers;
    }

    @Override
    public int getContentType() {
        return 11;
    }

    @Override
    protected void write(JSONObject json) {
        super.write(json);
        json.put("at", atMembers);
    }
}
