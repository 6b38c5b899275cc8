package com.solnedex.workbenck.data.parse.push.message;

import java.io.Serializable;

/**
 * 审批推送消息体：内容、类型与未读数
 */
public class ApproveBean implements Serializable {
    protected String content;
    protected int type;
    protected int num;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
