package com.solnedex.workbench.ui.mail;

/**
 * 邮件列表变化: type 1 加载更多完成(size 为之前的邮件数), type 2 刷新完成.
 */
public class MailListChangeEvent implements IEventType {
    private final int type;
    private final int size;

    public MailListChangeEvent(int type, int size) {
        this.type = type;
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public int getSize() {
        return size;
    }
}
