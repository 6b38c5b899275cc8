package com.belrebex.qoffice.biz.im.model;

import java.io.Serializable;

/** A message to pass on into a chat: its kind (5: a disk file), its text and the file. */
public class ForwardMessageVo implements Serializable {
    private int type;
    private String content;
    private DiskVo disk;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public DiskVo getDisk() {
        return disk;
    }

    public void setDisk(DiskVo disk) {
        this.disk = disk;
    }
}
