package com.solnedex.workbench.ability.threadutils;

/**
 * 业务线程池的线程池管理器接口
 */
public interface ILCPoolManager {


    /**
     * 添加线程池任务,大部分情况下用不到
     *
     * @param task
     */
    void addTask(LCBaseTask task);

    /**
     * 移除线程池任务
     *
     * @param task
     */
    boolean removeTask(LCBaseTask task);

    /**
     * 获取相应类型的线程池
     *
     * @param type
     * @return
     */
    BaseThreadPool getThreadPool(int type);

    /**
     * 关闭特定类型的线程池<thread type should be defined in LCPoolConst>
     *
     * @param type
     */
    void stopGivenThreadPool(int type);

    /**
     * 关闭所有线程池
     */
    void stopAllTask();

}
