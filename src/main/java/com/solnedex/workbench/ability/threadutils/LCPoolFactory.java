/*
 * Hands out the pool manager as the ILCPoolManager interface by passing LCPoolManager.class to
 * LCSingletonFactory.getInstance.
 */
package com.solnedex.workbench.ability.threadutils;

/**
 * 获取对象的工厂类
 */
public class LCPoolFactory {


    /**
     * 获取线程池管理器
     * @return
     */
    public static ILCPoolManager getThreadPoolManager() {
        return LCSingletonFactory.getInstance(LCPoolManager.class);
    }

}
