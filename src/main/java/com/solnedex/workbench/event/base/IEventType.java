package com.solnedex.workbench.event.base;

/**
 * 界面与逻辑层交互事件的基类
 */

public interface IEventType {
}
