/*
 * Holds shared integer constants: two thread type codes for selecting pools, plus a default core
 * size, keep-alive time and work queue size.
 */
package com.solnedex.workbench.ability.threadutils;

/**
 * 线程池管理器常量
 */
public class LCPoolConst {

    public static final int THREAD_TYPE_SIMPLE_HTTP = 1;
    public static final int THREAD_TYPE_OTHER = 4;

    //统一的默认参数
    public static final int DEFAULT_CORE_POOL_SIZE = 5;
    public static final long KEEP_ALIVE_TIME = 10;
    public static final int DEFAULT_WORK_QUEUE_SIZE = 10;

}
