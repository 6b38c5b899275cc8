/*
 * Holds a single success flag, false by default, that subclasses set through setIsSucceed or write
 * straight into the protected field.
 */
package com.solnedex.workbench.event.base;

/**
 * 所有Event的基类，目前只提供一个触发Event的方法是否成功
 */
public class BaseEvent implements IEventType {

    protected boolean isSucceed;

    public boolean isSucceed() {
        return isSucceed;
    }

    public void setIsSucceed(boolean isSucceed) {
        this.isSucceed = isSucceed;
    }
}
