package com.belrebex.qoffice.biz.task.model;

/** A sub-task as its parent's detail lists it; status 1 finished. */
public class SimpleTaskVO {
    private long taskId;
    private String content;
    private int status;
    private int subTaskCount;

    public long getTaskId() {
        return taskId;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubTaskCount() {
        return subTaskCount;
    }
}
