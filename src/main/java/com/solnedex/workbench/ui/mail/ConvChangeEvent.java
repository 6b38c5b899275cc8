/*
 * Event object carrying one of three change codes, insert 1, update 2 or delete 3, fixed at
 * construction.
 */
package com.solnedex.workbench.ui.mail;

/**
 * 使用EventBus传递的事件 会话列表变化
 * <p>
 */
public class ConvChangeEvent implements IEventType {

    public static final int TYPE_INSERT = 1;
    public static final int TYPE_UPDATE = 2;
    public static final int TYPE_DELETE = 3;

    private int type;

    public ConvChangeEvent(int type) {
        this.type = type;
    }

}
