package com.solnedex.workbenck.data.parse.push.message;

import java.io.Serializable;

/**
 * 通讯录管理员身份变更推送消息体
 */
public class MasterFirmChangeBean implements Serializable {
    protected String master;
    protected String content;

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
