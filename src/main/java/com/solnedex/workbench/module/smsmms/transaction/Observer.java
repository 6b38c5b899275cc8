package com.solnedex.workbench.module.smsmms.transaction;

/**
 * 将观察者定义为观察Transaction的状态
 */
public interface Observer {
    /**
     * Receives the Observable that changed, so one observer can watch several transactions.
     */
    public abstract void update(Observable observable);
}
