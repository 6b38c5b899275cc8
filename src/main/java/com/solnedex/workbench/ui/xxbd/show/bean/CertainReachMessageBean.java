package com.solnedex.workbench.ui.xxbd.show.bean;

/**
 * A must-reach (ding) message as the conversation list shows it: one row of CertainReachMessageTable.
 */
public class CertainReachMessageBean {

    private String id;
    private String content;
    private String createTime;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
