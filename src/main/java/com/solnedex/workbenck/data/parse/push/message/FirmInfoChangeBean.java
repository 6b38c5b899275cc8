package com.solnedex.workbenck.data.parse.push.message;

import java.io.Serializable;

/**
 * 集团信息变更推送消息体
 */
public class FirmInfoChangeBean implements Serializable {
    protected String jtid;
    protected String content;

    public String getJtid() {
        return jtid;
    }

    public void setJtid(String jtid) {
        this.jtid = jtid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
